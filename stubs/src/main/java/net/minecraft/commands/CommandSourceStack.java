// Stand-in for Minecraft's CommandSourceStack: a level, a position, and the feedback sent back to it.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    public final List<String> feedback = new ArrayList<>();
    public final List<String> failures = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // Ignores broadcastToOps and never goes silent, unlike Minecraft, which can also tell
        // operators.
        feedback.add(message.get().text());
    }

    public void m_81352_(Component message) {
        failures.add(message.text());
    }
}
