// Stand-in for Forge's FMLPaths: the config folder of the game folder named by -Dforge.gameDir (default run).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("forge.gameDir", "run"), "config");
    }
}
