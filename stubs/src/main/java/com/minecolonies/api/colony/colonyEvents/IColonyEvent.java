// Stand-in for MineColonies' IColonyEvent.
package com.minecolonies.api.colony.colonyEvents;

public interface IColonyEvent {
}
