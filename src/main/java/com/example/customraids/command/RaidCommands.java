/*
 * Runs the minecoloniescustomraids subcommands against DynamicRaidTypeManager. reload rereads the
 * raid type file and reports how many types it holds. force spawns a stored type's mob at the
 * source and sends the type's chat message as feedback. The value each handler returns is the
 * command's result.
 */
package com.example.customraids.command;

import com.example.customraids.config.DynamicRaidTypeManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/**
 * The commands RaidConfigScreen sends: reload after each change, force from its Test Raid button.
 */
public class RaidCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both arguments are single words. count must be at least 1, so 0 or a negative count is
        // refused before force runs.
        dispatcher.register(Commands.m_82127_("minecoloniescustomraids")
                .then(Commands.m_82127_("reload").executes(ctx -> reload(ctx.getSource())))
                .then(Commands.m_82127_("force")
                        .then(Commands.m_82129_("id", StringArgumentType.word())
                                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                        .executes(ctx -> force(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "id"),
                                                IntegerArgumentType.getInteger(ctx, "count")))))));
    }

    private static int reload(CommandSourceStack source) {
        DynamicRaidTypeManager.reload();
        // The types are counted after the reload, so the result is 0 when the file is absent or
        // holds no types.
        int count = DynamicRaidTypeManager.listAll().size();
        source.m_288197_(() -> Component.m_237113_("Reloaded " + count + " raid types."), true);
        return count;
    }

    /** Spawns count of the raid's mob at the source and shows its chat message. */
    private static int force(CommandSourceStack source, String id, int count) {
        // The id matches ignoring case. An unknown id reports a failure and spawns nothing.
        DynamicRaidTypeManager.RaidTypeDefinition def = DynamicRaidTypeManager.getById(id);
        if (def == null) {
            source.m_81352_(Component.m_237113_("Unknown raid type: " + id));
            return 0;
        }

        Optional<EntityType<?>> type = BuiltInRegistries.f_256780_.m_6612_(ResourceLocation.m_135820_(def.entityId));
        // An entity id with no registered type is reported as a failure and spawns nothing.
        if (type.isEmpty()) {
            source.m_81352_(Component.m_237113_("Unknown entity: " + def.entityId));
            return 0;
        }

        ServerLevel level = source.m_81372_();
        Vec3 pos = source.m_81371_();
        // Each pass creates a separate entity and adds it at the same spot, so force night_raid 3
        // stacks three mobs at the source.
        for (int i = 0; i < count; i++) {
            Entity entity = type.get().m_20615_(level);
            if (entity != null) {
                entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0);
                level.m_7967_(entity);
            }
        }

        // "Raid incoming: {raid}!" with the display name "Night" becomes "Raid incoming: Night!".
        String message = def.chatMessage.replace("{raid}", def.displayName);
        source.m_288197_(() -> Component.m_237113_(message), true);
        return count;
    }
}
