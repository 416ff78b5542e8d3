/*
 * Holds the raid types in a list that definitions() reads lazily from a pretty-printed JSON array,
 * and every public method is synchronized on the class. indexOf serves getById, addOrReplace and
 * remove, so each of them acts on the first entry whose id equals the given one ignoring case.
 * addOrReplace and remove rewrite the whole file after changing the list, while reload drops the
 * memory copy and reads the file again.
 */
package com.example.customraids.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The raid types, in the order they were added. Ids match ignoring case. Every change is saved at
 * once to a JSON file in the config folder, which is read on first use and by reload().
 */
public class DynamicRaidTypeManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until first use; reload swaps in a freshly read list.
     */
    private static List<RaidTypeDefinition> definitions;

    /**
     * Gson fills these fields by name, and any field the JSON omits stays null, false or 0, so
     * [{"id": "outside"}] gives a type with only an id.
     */
    public static class RaidTypeDefinition {
        public String id;
        public String displayName;
        public String entityId;
        public String minecoloniesRaidType;
        public String chatMessage;
        public boolean enabled;
        public int minColonyRaidLevel;
        public int weight;
        public int minSpawnCount;
        public int maxSpawnCount;
    }

    public static synchronized List<RaidTypeDefinition> listAll() {
        // Returns a snapshot, so callers may remove entries while looping over it.
        return List.copyOf(definitions());
    }

    public static synchronized RaidTypeDefinition getById(String id) {
        int index = indexOf(id);
        return index < 0 ? null : definitions.get(index);
    }

    /** Replaces the definition with the same id where it stands, else appends it. */
    public static synchronized void addOrReplace(RaidTypeDefinition def) {
        int index = indexOf(def.id);
        if (index < 0) {
            definitions.add(def);
        } else {
            // Keeps the entry's position, and the new object's id spelling replaces the old one.
            definitions.set(index, def);
        }
        save();
    }

    public static synchronized boolean remove(String id) {
        int index = indexOf(id);
        if (index < 0) {
            return false;
        }
        definitions.remove(index);
        save();
        return true;
    }

    public static synchronized void reload() {
        definitions = read();
    }

    private static List<RaidTypeDefinition> definitions() {
        if (definitions == null) {
            definitions = read();
        }
        return definitions;
    }

    private static int indexOf(String id) {
        List<RaidTypeDefinition> all = definitions();
        for (int i = 0; i < all.size(); i++) {
            if (id != null && id.equalsIgnoreCase(all.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("customraidsintegration-raidtypes.json");
    }

    private static List<RaidTypeDefinition> read() {
        if (!Files.exists(file())) {
            // No file is created until the first change.
            return new ArrayList<>();
        }
        try {
            RaidTypeDefinition[] read = GSON.fromJson(Files.readString(file()), RaidTypeDefinition[].class);
            // Gson gives null for an empty file or for JSON null. The ArrayList copy is needed
            // because Arrays.asList is fixed-size, so add and remove would throw on it.
            return read == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(read));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(definitions));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
