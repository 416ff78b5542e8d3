// Stand-in for MineColonies' ColonyEventTypeRegistryEntry: a colony event type and how it loads from NBT.
package com.minecolonies.api.colony.colonyEvents.registry;

import java.util.function.BiFunction;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.colonyEvents.IColonyEvent;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ColonyEventTypeRegistryEntry {
    private final BiFunction<IColony, CompoundTag, IColonyEvent> eventCreator;

    /**
     * The id and raid flag are dropped here, unlike MineColonies' entry, which keeps its id.
     */
    public ColonyEventTypeRegistryEntry(BiFunction<IColony, CompoundTag, IColonyEvent> eventCreator, ResourceLocation id, boolean raid) {
        this.eventCreator = eventCreator;
    }

    public BiFunction<IColony, CompoundTag, IColonyEvent> getEventCreator() {
        return eventCreator;
    }
}
