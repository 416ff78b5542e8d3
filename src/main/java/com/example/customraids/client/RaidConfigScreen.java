/*
 * Client screen for editing the raid type definitions held by DynamicRaidTypeManager, one selected
 * definition at a time. Every edit goes through the same cycle: it mutates the selected
 * definition, stores it with addOrReplace, sends the "minecoloniescustomraids reload" command,
 * reloads the list and rebuilds every widget. refreshWidgets recreates all buttons and text fields
 * from the stored values, so unsaved text in the name or chat field is lost on any other action.
 * The mob field shows an autocomplete suggestion from all registered entity ids, and Enter commits
 * the best match.
 */
package com.example.customraids.client;

import com.example.customraids.config.DynamicRaidTypeManager;
import com.example.customraids.integration.MinecoloniesIntegration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

public class RaidConfigScreen extends Screen {
    /**
     * Both refreshWidgets and render center the panel with (f_96543_ - 420) / 2 and (f_96544_ -
     * 350) / 2; for example, 854 by 480 gives a corner at 217, 65.
     */
    private static final int PANEL_WIDTH = 420;
    private static final int PANEL_HEIGHT = 350;

    private List<DynamicRaidTypeManager.RaidTypeDefinition> raidTypes = new ArrayList<>();
    /**
     * Wrapped with floorMod whenever the list is nonempty; it stays 0 when the list is empty.
     */
    private int selectedIndex = 0;

    private EditBox mobSearchField;
    private EditBox raidNameField;
    private EditBox chatMessageField;

    public RaidConfigScreen() {
        super(Component.m_237113_("Minecolonies CustomRaids Config"));
    }

    @Override
    protected void m_7856_() {
        // The list is reloaded before the widgets are built, so the selection is wrapped into the
        // current list first.
        loadRaidTypes();
        refreshWidgets();
    }

    private void loadRaidTypes() {
        raidTypes = DynamicRaidTypeManager.listAll();
        if (raidTypes.isEmpty()) {
            selectedIndex = 0;
        } else {
            // Wraps a stale index after the list shrinks, rather than clamping it; for example,
            // index 3 with 2 raids becomes 1.
            selectedIndex = Math.floorMod(selectedIndex, raidTypes.size());
        }
    }

    private void refreshWidgets() {
        this.m_169413_();
        // The fields are nulled so that, when the list is empty, the key handler and the
        // suggestion code see no field.
        this.mobSearchField = null;
        this.raidNameField = null;
        this.chatMessageField = null;

        int panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        int x = panelX + 12;
        int y = panelY + 86;
        int contentWidth = PANEL_WIDTH - 24;

        this.m_142416_(Button.m_253074_(Component.m_237113_("< Raid"), b -> {
            if (!raidTypes.isEmpty()) {
                // floorMod keeps the index non-negative; for example, going back from index 0 with
                // 3 raids gives 2.
                selectedIndex = Math.floorMod(selectedIndex - 1, raidTypes.size());
                refreshWidgets();
            }
        }).m_252987_(x, y, 70, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Raid >"), b -> {
            if (!raidTypes.isEmpty()) {
                // Plain modulo is enough here because the index is never negative.
                selectedIndex = (selectedIndex + 1) % raidTypes.size();
                refreshWidgets();
            }
        }).m_252987_(x + 78, y, 70, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("New Raid"), b -> {
            DynamicRaidTypeManager.RaidTypeDefinition created = createDefaultRaid();
            DynamicRaidTypeManager.addOrReplace(created);
            requestServerReload();
            loadRaidTypes();
            // Selects the last entry, on the basis that the new definition appears at the end of
            // listAll().
            selectedIndex = Math.max(0, raidTypes.size() - 1);
            refreshWidgets();
        }).m_252987_(x + 158, y, 92, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> m_7379_())
                .m_252987_(x + 336, y, 72, 20)
                .m_253136_());

        // With no raids, only the navigation, New Raid and Close buttons exist.
        if (raidTypes.isEmpty()) {
            return;
        }

        // The Test Raid and Delete lambdas capture this instance, so they act on the raid that was
        // selected when the widgets were built.
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();

        int row2 = y + 34;
        int row3 = row2 + 26;
        int row4 = row3 + 26;
        int row5 = row4 + 26;
        int row6 = row5 + 26;
        int row7 = row6 + 26;
        int row8 = row7 + 26;

        this.m_142416_(Button.m_253074_(Component.m_237113_(selected.enabled ? "Disable" : "Enable"), b ->
                applyToSelected(def -> def.enabled = !def.enabled)
        ).m_252987_(x, row2, 92, 20).m_253136_());

        mobSearchField = new EditBox(this.f_96547_, x, row3, contentWidth, 20, Component.m_237113_("Mob ID (e.g. minecraft:zombie)"));
        mobSearchField.m_94199_(128);
        mobSearchField.m_94144_(selected.entityId == null ? "" : selected.entityId);
        // Computes the suggestion once for the initial text, before the responder is attached.
        updateEntitySuggestion(mobSearchField.m_94155_());
        mobSearchField.m_94151_(this::updateEntitySuggestion);
        this.m_142416_(mobSearchField);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Qtd -"), b -> applyToSelected(def -> {
            // Lowers both bounds by one, with min floored at 1 and max never below min. Min 1, max
            // 2 becomes 1 and 1, and a further press keeps 1 and 1.
            def.minSpawnCount = Math.max(1, def.minSpawnCount - 1);
            def.maxSpawnCount = Math.max(def.minSpawnCount, def.maxSpawnCount - 1);
        })).m_252987_(x + 316, row2, 36, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Qtd +"), b -> applyToSelected(def -> {
            // Raises both bounds, so the gap between min and max is preserved.
            def.minSpawnCount += 1;
            def.maxSpawnCount += 1;
        })).m_252987_(x + 356, row2, 36, 20).m_253136_());

        raidNameField = new EditBox(this.f_96547_, x + 56, row4, 270, 20, Component.m_237113_("Raid Name"));
        raidNameField.m_94199_(64);
        raidNameField.m_94144_(selected.displayName == null ? "" : selected.displayName);
        this.m_142416_(raidNameField);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Save"), b -> saveTextFields())
                .m_252987_(x + 332, row4, 76, 20)
                .m_253136_());

        chatMessageField = new EditBox(this.f_96547_, x + 56, row5, 270, 20, Component.m_237113_("Chat Message"));
        chatMessageField.m_94199_(200);
        chatMessageField.m_94144_(selected.chatMessage == null ? "" : selected.chatMessage);
        this.m_142416_(chatMessageField);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Test Raid"), b -> {
            if (f_96541_ != null && f_96541_.f_91074_ != null && f_96541_.f_91074_.f_108617_ != null) {
                // Sends a force command with the raid id and its minimum spawn count; nothing is
                // sent without a connected player.
                f_96541_.f_91074_.f_108617_.m_246623_("minecoloniescustomraids force " + selected.id + " " + selected.minSpawnCount);
            }
        }).m_252987_(x, row6, 120, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Delete"), b -> {
            if (DynamicRaidTypeManager.remove(selected.id)) {
                requestServerReload();
                loadRaidTypes();
                // loadRaidTypes first wraps the index into the shorter list, then the index steps
                // back one, floored at 0. For example, deleting index 1 of 3 selects index 0.
                selectedIndex = Math.max(0, selectedIndex - 1);
                refreshWidgets();
            }
        }).m_252987_(x + 126, row6, 120, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Level -"), b ->
                applyToSelected(def -> def.minColonyRaidLevel = Math.max(0, def.minColonyRaidLevel - 5))
        ).m_252987_(x, row7, 92, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Level +"), b ->
                applyToSelected(def -> def.minColonyRaidLevel += 5)
        ).m_252987_(x + 100, row7, 92, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Weight -"), b ->
                applyToSelected(def -> def.weight = Math.max(1, def.weight - 1))
        ).m_252987_(x + 198, row7, 92, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Weight +"), b ->
                applyToSelected(def -> def.weight += 1)
        ).m_252987_(x + 296, row7, 92, 20).m_253136_());

        // A null native type is shown and cycled as "none". Clicking always advances by one step.
        String nativeRaidLabel = selected.minecoloniesRaidType == null ? "none" : selected.minecoloniesRaidType;
        this.m_142416_(Button.m_253074_(Component.m_237113_("Native Raid: " + nativeRaidLabel), b ->
                cycleMinecoloniesRaidType(1)
        ).m_252987_(x, row8, 408, 20).m_253136_());
    }

    /**
     * Wraps selectedIndex on every read. Returns null only when the list is empty, and every
     * caller checks for that.
     */
    private DynamicRaidTypeManager.RaidTypeDefinition getSelected() {
        if (raidTypes.isEmpty()) {
            return null;
        }
        selectedIndex = Math.floorMod(selectedIndex, raidTypes.size());
        return raidTypes.get(selectedIndex);
    }

    /**
     * Shared save path for the buttons: mutate, store, ask the server to reload, then rebuild so
     * the labels show the new values.
     */
    private void applyToSelected(Consumer<DynamicRaidTypeManager.RaidTypeDefinition> mutator) {
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected == null) {
            return;
        }
        mutator.accept(selected);
        DynamicRaidTypeManager.addOrReplace(selected);
        requestServerReload();
        loadRaidTypes();
        refreshWidgets();
    }

    /**
     * Searches in three tiers over the sorted list. A blank query returns the first id; otherwise
     * it returns the first id that starts with the query, then the first that contains it, and
     * otherwise an empty string. Because ids include their namespace, "zom" fails the prefix tier
     * and is matched by the contains tier, while "Minecraft:Z" can match as a prefix.
     */
    private String findBestMatch(List<String> values, String query) {
        if (values.isEmpty()) {
            return "";
        }

        String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (normalized.isEmpty()) {
            return values.get(0);
        }

        for (String value : values) {
            if (value.toLowerCase(Locale.ROOT).startsWith(normalized)) {
                return value;
            }
        }

        for (String value : values) {
            if (value.toLowerCase(Locale.ROOT).contains(normalized)) {
                return value;
            }
        }

        return "";
    }

    private void updateEntitySuggestion(String query) {
        if (mobSearchField == null) {
            return;
        }

        String best = findBestMatch(getAllEntities(), query);
        if (best.isEmpty()) {
            mobSearchField.m_94167_("");
            return;
        }

        String typed = query == null ? "" : query;
        // If the typed text is a case-insensitive prefix of the match, only the untyped tail is
        // shown; for example, "minecraft:zo" against "minecraft:zombie" shows "mbie". Otherwise
        // the full id is shown after an arrow.
        if (best.regionMatches(true, 0, typed, 0, Math.min(best.length(), typed.length()))) {
            mobSearchField.m_94167_(best.substring(Math.min(typed.length(), best.length())));
        } else {
            mobSearchField.m_94167_(" -> " + best);
        }
    }

    private void commitEntitySearch() {
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected == null || mobSearchField == null) {
            return;
        }

        // Stores the best match rather than the raw text; with no match, the definition is left
        // unchanged.
        String best = findBestMatch(getAllEntities(), mobSearchField.m_94155_());
        if (best.isEmpty()) {
            return;
        }

        selected.entityId = best;
        DynamicRaidTypeManager.addOrReplace(selected);
        requestServerReload();
        loadRaidTypes();
        refreshWidgets();
    }

    private void cycleMinecoloniesRaidType(int direction) {
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected == null) {
            return;
        }

        // The options are "none" followed by
        // MinecoloniesIntegration.DEFAULT_MINECOLONIES_RAID_TYPES, in that order.
        List<String> list = new ArrayList<>();
        list.add("none");
        list.addAll(Arrays.asList(MinecoloniesIntegration.DEFAULT_MINECOLONIES_RAID_TYPES));

        String current = selected.minecoloniesRaidType == null ? "none" : selected.minecoloniesRaidType;
        int idx = list.indexOf(current);
        // An unknown stored value restarts at "none", so one forward step selects the first listed
        // type.
        if (idx < 0) {
            idx = 0;
        }

        int next = Math.floorMod(idx + direction, list.size());
        selected.minecoloniesRaidType = list.get(next);

        DynamicRaidTypeManager.addOrReplace(selected);
        requestServerReload();
        loadRaidTypes();
        refreshWidgets();
    }

    private DynamicRaidTypeManager.RaidTypeDefinition createDefaultRaid() {
        // The number is the current count plus one. For example, with 2 raids the name is "Custom
        // Raid 3" and the id is custom_raid_3, with a suffix added if that id is taken.
        int next = raidTypes.size() + 1;
        DynamicRaidTypeManager.RaidTypeDefinition def = new DynamicRaidTypeManager.RaidTypeDefinition();
        def.displayName = "Custom Raid " + next;
        def.id = resolveUniqueRaidId(slugifyRaidId(def.displayName), null);
        def.entityId = firstEntity();
        def.enabled = true;
        def.minColonyRaidLevel = 75;
        def.weight = 5;
        def.minSpawnCount = 1;
        def.maxSpawnCount = 2;
        def.minecoloniesRaidType = "none";
        def.chatMessage = "Raid incoming: {raid}!";
        return def;
    }

    private void saveTextFields() {
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected == null || raidNameField == null || chatMessageField == null) {
            return;
        }

        String oldId = selected.id;
        // The id follows the name field. Passing oldId lets a raid keep its own id without gaining
        // a suffix.
        String desiredId = resolveUniqueRaidId(slugifyRaidId(raidNameField.m_94155_()), oldId);

        if (!desiredId.equals(oldId)) {
            // The entry under the old id is removed before the definition is stored again under
            // the new one, so a rename leaves no leftover entry.
            DynamicRaidTypeManager.remove(oldId);
            selected.id = desiredId;
        }

        // The display name is the trimmed raw text, while the id above is its slug.
        selected.displayName = raidNameField.m_94155_().trim();
        selected.chatMessage = chatMessageField.m_94155_().trim();
        DynamicRaidTypeManager.addOrReplace(selected);
        requestServerReload();
        loadRaidTypes();
        refreshWidgets();
    }

    /**
     * Each run of characters that are not letters or digits becomes one underscore, then leading
     * and trailing underscores are stripped. For example, "  Ice--Age! " becomes ice_age. Input
     * with no letters or digits gives custom_raid.
     */
    private String slugifyRaidId(String input) {
        if (input == null) {
            return "";
        }

        String normalized = input.trim().toLowerCase(Locale.ROOT);

        StringBuilder builder = new StringBuilder();
        boolean lastWasUnderscore = false;
        for (int i = 0; i < normalized.length(); i++) {
            char ch = normalized.charAt(i);
            if (Character.isLetterOrDigit(ch)) {
                builder.append(ch);
                lastWasUnderscore = false;
            } else if (!lastWasUnderscore) {
                builder.append('_');
                lastWasUnderscore = true;
            }
        }

        String slug = builder.toString().replaceAll("^_+|_+$", "");
        return slug.isBlank() ? "custom_raid" : slug;
    }

    /**
     * Tries baseId, then baseId_1, baseId_2 and so on until getById finds nothing, or the
     * candidate equals currentId ignoring case. For example, if custom_raid and custom_raid_1
     * exist, the result is custom_raid_2.
     */
    private String resolveUniqueRaidId(String baseId, @Nullable String currentId) {
        String normalizedBase = baseId == null || baseId.isBlank() ? "custom_raid" : baseId.trim().toLowerCase(Locale.ROOT);
        String candidate = normalizedBase;
        int suffix = 0;

        while (true) {
            DynamicRaidTypeManager.RaidTypeDefinition existing = DynamicRaidTypeManager.getById(candidate);
            if (existing == null || candidate.equalsIgnoreCase(currentId)) {
                return candidate;
            }
            suffix++;
            candidate = normalizedBase + "_" + suffix;
        }
    }

    private String firstEntity() {
        List<String> entities = getAllEntities();
        if (!entities.isEmpty()) {
            return entities.get(0);
        }
        // Used only when the registry yields no keys.
        return "minecraft:zombie";
    }

    private List<String> getAllEntities() {
        List<String> entities = new ArrayList<>();
        // Each key of BuiltInRegistries.f_256780_ as a namespace:path string, sorted so that the
        // default entity and the best matches are the earliest alphabetically.
        for (ResourceLocation id : BuiltInRegistries.f_256780_.m_6566_()) {
            entities.add(id.toString());
        }
        Collections.sort(entities);
        return entities;
    }

    private void requestServerReload() {
        Minecraft mc = Minecraft.m_91087_();
        // Without a player connection no command is sent, and the edit is only stored through
        // DynamicRaidTypeManager.
        if (mc.f_91074_ != null && mc.f_91074_.f_108617_ != null) {
            mc.f_91074_.f_108617_.m_246623_("minecoloniescustomraids reload");
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter commits the autocomplete only while the mob field is focused, and
        // consumes the key; all other keys go to Screen.
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)
                && mobSearchField != null
                && mobSearchField.m_93696_()) {
            commitEntitySearch();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first, then the panel and text, and the widgets last so they
        // appear on top.
        m_280273_(guiGraphics);
        int panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        guiGraphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC0A0A0A);
        // The title bar covers the top 26 pixels of the panel, inside a 1-pixel border.
        guiGraphics.m_280509_(panelX + 1, panelY + 1, panelX + PANEL_WIDTH - 1, panelY + 26, 0xCC202C3A);
        guiGraphics.m_280056_(this.f_96547_, "Minecolonies CustomRaids Config", panelX + 10, panelY + 4, 0xFFF6D58B, false);
        guiGraphics.m_280056_(this.f_96547_, "Type mob id and press Enter to autocomplete (all modpack mobs).", panelX + 10, panelY + 15, 0xFFB8C7D9, false);

        // Reads through getSelected so a shrunken list cannot index out of range while rendering.
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected != null) {
            guiGraphics.m_280056_(this.f_96547_, "Selected Raid: " + selected.displayName, panelX + 12, panelY + 34, 0xFFFFFFFF, false);
            guiGraphics.m_280056_(this.f_96547_,
                    "Entity: " + shortEntityName(selected.entityId) + " | Count: " + selected.minSpawnCount + "-" + selected.maxSpawnCount + " | Status: " + (selected.enabled ? "Enabled" : "Disabled"),
                    panelX + 12, panelY + 50, 0xFFD9EFFC, false);
            guiGraphics.m_280056_(this.f_96547_,
                    "Level: " + selected.minColonyRaidLevel + " | Weight: " + selected.weight + " | Native: " + (selected.minecoloniesRaidType == null ? "none" : selected.minecoloniesRaidType),
                    panelX + 12, panelY + 66, 0xFFC7FFC7, false);
        } else {
            guiGraphics.m_280056_(this.f_96547_, "No raid types found. Click New Raid.", panelX + 12, panelY + 42, 0xFFFFB3B3, false);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Strips the namespace for display, so "minecraft:zombie" shows as "zombie". An id without a
     * colon is returned as is, and a null or blank id shows as "unknown".
     */
    private String shortEntityName(String entityId) {
        if (entityId == null || entityId.isBlank()) {
            return "unknown";
        }
        int colonIndex = entityId.indexOf(':');
        return colonIndex >= 0 ? entityId.substring(colonIndex + 1) : entityId;
    }
}
