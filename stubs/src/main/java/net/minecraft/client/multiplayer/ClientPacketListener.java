// Stand-in for Minecraft's ClientPacketListener: hands commands to the integrated server's dispatcher as the player.
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class ClientPacketListener {
    private final CommandDispatcher<CommandSourceStack> dispatcher;
    private final CommandSourceStack source;

    public ClientPacketListener(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source) {
        this.dispatcher = dispatcher;
        this.source = source;
    }

    public void m_246623_(String command) {
        try {
            // Runs the command here, unlike Minecraft, which sends it to the server.
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }
}
