/*
 * Checks the mod's loading on each side, colony event registration, the config screen, the
 * commands and store persistence. All tests share DynamicRaidTypeManager's static list and JSON
 * file, so emptyStore clears them before each test. The helpers fill in a definition, post a
 * registry event, find a widget by its label and collect the strings a screen draws.
 */
package com.example.customraids;

import static org.junit.jupiter.api.Assertions.*;

import com.example.customraids.client.RaidConfigScreen;
import com.example.customraids.config.CustomRaidConfig;
import com.example.customraids.config.DynamicRaidTypeManager;
import com.example.customraids.config.DynamicRaidTypeManager.RaidTypeDefinition;
import com.minecolonies.api.colony.colonyEvents.registry.ColonyEventTypeRegistryEntry;
import com.minecolonies.core.colony.events.raid.norsemenevent.NorsemenRaidEvent;
import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CustomRaidsModTest {
    @BeforeEach
    void emptyStore() {
        // Each remove also saves, so the file holds an empty array afterwards. The copy from
        // listAll lets remove shrink the list during the loop.
        DynamicRaidTypeManager.listAll().forEach(def -> DynamicRaidTypeManager.remove(def.id));
    }

    private static ModLoadingContext load(Dist dist) throws Exception {
        // Set before loading so the mod loads as it would on that side.
        FMLEnvironment.dist = dist;
        return ModLoadingContext.load(CustomRaidsMod.class.getName());
    }

    /**
     * The other fields keep Java defaults, and addOrReplace writes the result to the file.
     */
    private static void store(String id) {
        RaidTypeDefinition def = new RaidTypeDefinition();
        def.id = id;
        def.displayName = "Night";
        def.entityId = "minecraft:zombie";
        def.chatMessage = "Raid incoming: {raid}!";
        DynamicRaidTypeManager.addOrReplace(def);
    }

    private static RegisterEvent post(ModLoadingContext mod, String registry) {
        // Returns the posted event so a test can read what was registered into it.
        return mod.modEventBus.post(new RegisterEvent(new ResourceKey<>(ResourceLocation.m_135820_(registry))));
    }

    private static AbstractWidget widget(Screen screen, String label) {
        // orElseThrow fails the test when no widget has that label.
        return screen.m_6702_().stream().filter(w -> w.m_6035_().text().equals(label)).findFirst().orElseThrow();
    }

    /**
     * A null label only renders, and the strings come back in drawing order.
     */
    private static List<String> press(Screen screen, String label) {
        if (label != null) {
            ((Button) widget(screen, label)).m_5691_();
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics.strings;
    }

    @Test
    void loadingRegistersTheConfigAndOnTheClientTheConfigScreen() throws Exception {
        ModLoadingContext client = load(Dist.CLIENT);
        assertSame(CustomRaidConfig.COMMON_SPEC, client.configs.get(ModConfig.Type.COMMON));
        // The client's factory must build a RaidConfigScreen even from null arguments, while the
        // server gets no factory.
        assertInstanceOf(RaidConfigScreen.class, client.extension(ConfigScreenFactory.class).screenFunction().apply(null, null));
        assertNull(load(Dist.DEDICATED_SERVER).extension(ConfigScreenFactory.class));
    }

    @Test
    void registersOneAliasPerValidStoredIdOnlyForColonyEventTypesAndOnce() throws Exception {
        // Three ids go in, yet only custom_raid and night_raid are expected as colony event keys,
        // each creating a NorsemenRaidEvent.
        store(" Night Raid ");
        store("raid!");
        store("night_raid");
        ModLoadingContext mod = load(Dist.CLIENT);
        assertTrue(post(mod, "minecraft:entity_type").registered.isEmpty());
        RegisterEvent event = post(mod, "minecolonies:colonyeventtypes");
        assertEquals("[minecolonies:custom_raid, minecolonies:night_raid]", event.registered.keySet().toString());
        for (Object entry : event.registered.values()) {
            assertInstanceOf(NorsemenRaidEvent.class, ((ColonyEventTypeRegistryEntry) entry).getEventCreator().apply(null, new CompoundTag()));
        }
        // A second post registers nothing, so the aliases are added only once per load.
        assertTrue(post(mod, "minecolonies:colonyeventtypes").registered.isEmpty());
    }

    @Test
    void screenCreatesPicksTheMobRenamesAndDeletesRaids() throws Exception {
        Minecraft minecraft = Minecraft.m_91087_();
        // Opening the screen through the factory sets it as the current screen and builds its
        // widgets.
        minecraft.m_91152_(load(Dist.CLIENT).extension(ConfigScreenFactory.class).screenFunction().apply(minecraft, null));
        Screen screen = minecraft.f_91080_;
        assertTrue(press(screen, null).contains("No raid types found. Click New Raid."));
        // Two presses append custom_raid_1 and then custom_raid_2, and the second is named "Custom
        // Raid 2".
        press(screen, "New Raid");
        press(screen, "New Raid");
        assertEquals("Custom Raid 2", DynamicRaidTypeManager.getById("custom_raid_2").displayName);
        assertEquals("custom_raid_1", DynamicRaidTypeManager.listAll().get(0).id);

        EditBox mob = (EditBox) widget(screen, "Mob ID (e.g. minecraft:zombie)");
        screen.m_7522_(mob);
        mob.m_94144_("zomb");
        // With the mob box focused, Enter must be handled and turn "zomb" into minecraft:zombie on
        // custom_raid_2, the raid created last.
        assertTrue(screen.m_7933_(GLFW.GLFW_KEY_ENTER, 0, 0));
        assertEquals("minecraft:zombie", DynamicRaidTypeManager.getById("custom_raid_2").entityId);

        ((EditBox) widget(screen, "Raid Name")).m_94144_("Night Raid!");
        // Saving as "Night Raid!" removes the id custom_raid_2. After Delete, night_raid is gone
        // and one raid is left, so the saved raid's id became night_raid.
        assertTrue(press(screen, "Save").contains("Selected Raid: Night Raid!"));
        assertNull(DynamicRaidTypeManager.getById("custom_raid_2"));
        press(screen, "Delete");
        assertNull(DynamicRaidTypeManager.getById("night_raid"));
        assertEquals(1, DynamicRaidTypeManager.listAll().size());
    }

    @Test
    void forceSpawnsTheRaidAtTheSourceAndReloadReadsTheFile() throws Exception {
        load(Dist.CLIENT);
        // The mod is loaded before RegisterCommandsEvent is posted, and the dispatcher is taken
        // from the posted event.
        CommandDispatcher<CommandSourceStack> dispatcher = MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(new CommandDispatcher<>())).getDispatcher();
        CommandSourceStack source = new CommandSourceStack(new ServerLevel(), new Vec3(1, 64, -2));
        store("night_raid");
        // force returns its count, and the unknown id returns 0 and spawns nothing, so exactly
        // three zombies stand at the source.
        assertEquals(3, dispatcher.execute("minecoloniescustomraids force night_raid 3", source));
        assertEquals(0, dispatcher.execute("minecoloniescustomraids force nope 3", source));
        assertEquals(Collections.nCopies(3, "minecraft:zombie at 1.0, 64.0, -2.0"), source.m_81372_().entities.stream().map(Object::toString).toList());
        // The {raid} placeholder in the message became the display name "Night".
        assertEquals(List.of("Raid incoming: Night!"), source.feedback);
        assertEquals(List.of("Unknown raid type: nope"), source.failures);

        // The file is written behind the store's back, so only the reload command can bring
        // "outside" into memory.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("customraidsintegration-raidtypes.json"), "[{\"id\": \"outside\"}]");
        dispatcher.execute("minecoloniescustomraids reload", source);
        assertNotNull(DynamicRaidTypeManager.getById("outside"));
    }

    @Test
    void storeKeepsWhatWasSavedAcrossAReload() {
        store("night_raid");
        // After the reload, the lookup by "NIGHT_RAID" finds the saved night_raid because ids
        // ignore case. Removing an unknown id gives false.
        DynamicRaidTypeManager.reload();
        assertEquals("Night", DynamicRaidTypeManager.getById("NIGHT_RAID").displayName);
        assertFalse(DynamicRaidTypeManager.remove("unknown"));
    }
}
