// Stand-in for Minecraft's Entity: its type and position.
package net.minecraft.world.entity;

public class Entity {
    private final EntityType<?> type;
    private double x, y, z;

    public Entity(EntityType<?> type) {
        this.type = type;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        // Drops both rotations, which Minecraft also stores.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return type.id() + " at " + x + ", " + y + ", " + z;
    }
}
