package com.example.customraids.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The COMMON config, registered by CustomRaidsMod. It declares no values: the raid types live in
 * DynamicRaidTypeManager's own file.
 */
public class CustomRaidConfig {
    public static final ForgeConfigSpec COMMON_SPEC = new ForgeConfigSpec.Builder().build();
}
