// Stand-in for Minecraft's GuiGraphics: keeps the strings drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
        return x;
    }
}
