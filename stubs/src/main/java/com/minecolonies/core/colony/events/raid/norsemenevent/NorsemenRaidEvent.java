// Stand-in for MineColonies' NorsemenRaidEvent.
package com.minecolonies.core.colony.events.raid.norsemenevent;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.colonyEvents.IColonyEvent;
import net.minecraft.nbt.CompoundTag;

public class NorsemenRaidEvent implements IColonyEvent {
    /**
     * Ignores both arguments and returns an empty event, unlike MineColonies, which builds the
     * event for the colony and reads its state from the tag.
     */
    public static NorsemenRaidEvent loadFromNBT(IColony colony, CompoundTag compound) {
        return new NorsemenRaidEvent();
    }
}
