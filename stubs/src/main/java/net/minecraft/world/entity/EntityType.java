// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(ResourceLocation id) {
    @SuppressWarnings("unchecked")
    public T m_20615_(Level level) {
        // Always a plain Entity, unlike Minecraft.
        return (T) new Entity(this);
    }
}
