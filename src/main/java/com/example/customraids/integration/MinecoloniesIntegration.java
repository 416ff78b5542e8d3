package com.example.customraids.integration;

public class MinecoloniesIntegration {
    /** MineColonies' raider cultures, cycled after "none" by the config screen's Native Raid button. */
    public static final String[] DEFAULT_MINECOLONIES_RAID_TYPES = {
            "barbarian", "pirate", "egyptian", "norsemen", "amazon", "drownedpirate"
    };
}
