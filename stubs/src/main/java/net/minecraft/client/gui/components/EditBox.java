// Stand-in for Minecraft's EditBox: drawn as "label: [text]suggestion".
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private String suggestion = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(message);
    }

    public void m_94199_(int maxLength) {
        // Leaves a longer current value untouched, whereas Minecraft's EditBox cuts it to the new
        // length and calls its responder.
        this.maxLength = maxLength;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94167_(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280056_(null, m_6035_().text() + ": [" + value + "]" + suggestion, 0, 0, 0, false);
    }
}
