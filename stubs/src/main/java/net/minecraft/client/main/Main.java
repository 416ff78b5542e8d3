// Stand-in for the game: loads the mod named on the command line as Forge does, joins a world, then reads console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        FMLEnvironment.dist = Dist.CLIENT;
        // Takes a mod class name from the first argument and loads only that mod, whereas the
        // game's Main reads named options and Forge discovers mods itself.
        ModLoadingContext mod = ModLoadingContext.load(args[0]);
        // Posts RegisterEvent for just these two registries, whereas Forge posts one for every
        // registry.
        for (String registry : new String[] {"minecraft:entity_type", "minecolonies:colonyeventtypes"}) {
            RegisterEvent event = mod.modEventBus.post(new RegisterEvent(new ResourceKey<>(ResourceLocation.m_135820_(registry))));
            System.out.println("Registered to " + registry + ": " + event.registered);
        }
        mod.modEventBus.post(new FMLCommonSetupEvent());

        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posts RegisterCommandsEvent once, whereas the game posts it each time a server builds
        // its command set, as on start and on /reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        ServerLevel level = new ServerLevel();
        CommandSourceStack player = new CommandSourceStack(level, new Vec3(100.5, 64, -20.5));
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = new LocalPlayer(new ClientPacketListener(dispatcher, player));
        System.out.println("Joined a world at 100.5, 64.0, -20.5.");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int shownEntities = 0;
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            Screen screen = minecraft.f_91080_;
            String[] words = line.split(" ", 3);
            try {
                if (line.startsWith("/")) {
                    minecraft.f_91074_.f_108617_.m_246623_(line.substring(1));
                } else if (line.equals("config")) {
                    minecraft.m_91152_(mod.extension(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(minecraft, screen));
                } else if (screen == null) {
                    System.out.println("No screen is open.");
                } else if (words[0].equals("click")) {
                    String label = line.substring(6);
                    ((Button) screen.m_6702_().stream().filter(w -> w.m_6035_().text().equals(label)).findFirst().orElseThrow()).m_5691_();
                } else if (words[0].equals("type")) {
                    AbstractWidget box = screen.m_6702_().stream().filter(EditBox.class::isInstance).toList().get(Integer.parseInt(words[1]) - 1);
                    screen.m_7522_(box);
                    ((EditBox) box).m_94144_(words.length > 2 ? words[2] : "");
                } else if (line.equals("key enter")) {
                    screen.m_7933_(GLFW.GLFW_KEY_ENTER, 0, 0);
                } else {
                    System.out.println("Unknown line.");
                }
            } catch (RuntimeException e) {
                System.out.println("Could not do that: " + e);
            }

            if (minecraft.f_91080_ != null) {
                GuiGraphics graphics = new GuiGraphics();
                minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
                graphics.strings.forEach(s -> System.out.println("  | " + s));
            }
            player.feedback.forEach(s -> System.out.println("[chat] " + s));
            player.failures.forEach(s -> System.out.println("[chat, failed] " + s));
            player.feedback.clear();
            player.failures.clear();
            level.entities.subList(shownEntities, level.entities.size()).forEach(e -> System.out.println("Spawned " + e));
            shownEntities = level.entities.size();
        }
    }
}
