// Stand-in for Minecraft's BuiltInRegistries: a few vanilla entity types.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();

    static {
        // Only seven types here; Minecraft registers every vanilla entity type.
        for (String path : new String[] {"zombie", "zombie_villager", "skeleton", "creeper", "spider", "pillager", "witch"}) {
            ResourceLocation id = new ResourceLocation("minecraft", path);
            f_256780_.register(id, new EntityType<>(id));
        }
    }
}
