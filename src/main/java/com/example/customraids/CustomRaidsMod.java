/*
 * Mod entry point that registers the common config, the client config screens (client side only),
 * command registration and two mod-bus listeners, then logs a start-up banner. Its main work runs
 * when Forge fires RegisterEvent for the MineColonies colony event type registry. There it
 * resolves MineColonies classes by name, builds a deserializer around the Norsemen raid loader,
 * and registers one registry entry for each alias id. The alias ids are a fixed
 * minecolonies:custom_raid plus each definition from DynamicRaidTypeManager.listAll() that passes
 * the filter. A static flag stops any further registration once every alias has been registered.
 */
package com.example.customraids;

import com.example.customraids.client.ClientConfigScreens;
import com.example.customraids.command.RaidCommands;
import com.example.customraids.config.CustomRaidConfig;
import com.example.customraids.config.DynamicRaidTypeManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("customraidsintegration")
public class CustomRaidsMod {
    public static final String MOD_ID = "customraidsintegration";
    public static final String MOD_VERSION = "1.0.2";
    private static final String COMMON_CONFIG_NAME = MOD_ID + "-common.toml";
    private static final Logger LOGGER = LogManager.getLogger();
    private static final ResourceLocation MINECOLONIES_EVENT_TYPES = new ResourceLocation("minecolonies", "colonyeventtypes");
    /**
     * Set only after the whole alias loop finishes without throwing; a failure leaves it false.
     */
    private static boolean customRaidTypesRegistered = false;

    public CustomRaidsMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CustomRaidConfig.COMMON_SPEC);
        // Screen registration happens only on the client dist.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ClientConfigScreens::register);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onRegisterEvent);
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> RaidCommands.register(event.getDispatcher()));

        LOGGER.info("=".repeat(50));
        LOGGER.info("CustomRaids Integration v{} initializing...", MOD_VERSION);
        LOGGER.info("=".repeat(50));
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("=".repeat(50));
        LOGGER.info("CustomRaids Integration loaded successfully!");
        LOGGER.info("Custom raid types are active for MineColonies settlements.");
        LOGGER.info("Configuration: {}", COMMON_CONFIG_NAME);
        LOGGER.info("=".repeat(50));
    }

    private void onRegisterEvent(RegisterEvent event) {
        if (customRaidTypesRegistered) {
            return;
        }

        ResourceKey<? extends Registry<?>> key = event.getRegistryKey();
        // RegisterEvent fires once per registry, so every registry other than the MineColonies
        // colony event types is ignored here.
        if (!MINECOLONIES_EVENT_TYPES.equals(key.m_135782_())) {
            return;
        }

        try {
            // Classes are resolved by name at run time. If MineColonies is absent or a class or
            // method is not found, the exception reaches the catch below and only a warning is
            // logged.
            Class<?> iColonyClass = Class.forName("com.minecolonies.api.colony.IColony");
            Class<?> iColonyEventClass = Class.forName("com.minecolonies.api.colony.colonyEvents.IColonyEvent");
            Class<?> entryClass = Class.forName("com.minecolonies.api.colony.colonyEvents.registry.ColonyEventTypeRegistryEntry");
            Class<?> backingRaidClass = Class.forName("com.minecolonies.core.colony.events.raid.norsemenevent.NorsemenRaidEvent");

            // The method is invoked below with a null receiver, so it must be static and take
            // (IColony, CompoundTag).
            Method loadFromNbt = backingRaidClass.getMethod("loadFromNBT", iColonyClass, CompoundTag.class);
            Constructor<?> ctor = entryClass.getConstructor(BiFunction.class, ResourceLocation.class, boolean.class);

            // Adapts the reflective call to the BiFunction that the entry constructor expects.
            // Checked reflection exceptions are rethrown unchecked because apply cannot declare
            // them.
            BiFunction<Object, CompoundTag, Object> deserializer = (colony, nbt) -> {
                try {
                    return loadFromNbt.invoke(null, colony, nbt);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            };

            Set<ResourceLocation> raidTypeIds = getRaidTypeAliasesToRegister();
            for (ResourceLocation raidTypeId : raidTypeIds) {
                // The unchecked cast lets a wildcard registry key be passed to register. The
                // supplier is called when Forge wants the value, so the constructor call happens
                // then, once per alias, always with true as the third argument.
                event.register((ResourceKey<Registry<Object>>) key, raidTypeId, () -> {
                try {
                    Object entry = ctor.newInstance(deserializer, raidTypeId, true);
                    // This check only logs a warning; the entry is returned either way.
                    if (!iColonyEventClass.isAssignableFrom(backingRaidClass)) {
                        LOGGER.warn("Backing raid class does not implement IColonyEvent as expected.");
                    }
                    return entry;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
            }

            customRaidTypesRegistered = true;
            LOGGER.info("Registered MineColonies custom raid type aliases: {}", raidTypeIds);
        } catch (Throwable t) {
            LOGGER.warn("Could not register MineColonies custom raid type aliases: {}", t.getMessage());
        }
    }

    /**
     * Normalizes each id by trimming, lowercasing and turning spaces into underscores, so " Frost
     * Giants " becomes minecolonies:frost_giants. LinkedHashSet keeps insertion order and drops
     * duplicates, so a definition that normalizes to custom_raid adds nothing.
     */
    private static Set<ResourceLocation> getRaidTypeAliasesToRegister() {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        ids.add(new ResourceLocation("minecolonies", "custom_raid"));
        for (DynamicRaidTypeManager.RaidTypeDefinition def : DynamicRaidTypeManager.listAll()) {
            if (def == null || def.id == null || def.id.isBlank()) {
                continue;
            }
            String normalized = def.id.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
            ResourceLocation customId = ResourceLocation.m_135820_("minecolonies:" + normalized);
            // A null parse result skips that id instead of failing the whole registration.
            if (customId != null) {
                ids.add(customId);
            }
        }
        return ids;
    }
}
