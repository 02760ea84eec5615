// Stand-in for the Minecraft/Forge host, not shipped with the mod: a screen that holds buttons; nothing is drawn.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public int f_96543_, f_96544_;
    public final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {}

    /** host: sizes the screen to the window and runs its init. */
    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        buttons.clear();
        m_7856_();
    }

    /** host: a mouse click at a point presses the button under it. */
    public void click(double x, double y) {
        for (Button button : buttons) {
            if (x >= button.x && x < button.x + button.width && y >= button.y && y < button.y + button.height) {
                button.onPress.onPress(button);
                return;
            }
        }
    }

    protected void m_7856_() {}

    protected Button m_142416_(Button button) {
        buttons.add(button);
        return button;
    }

    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }

    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTicks) {}

    public void m_280273_(GuiGraphics gfx) {}

    public boolean m_6913_() { return true; }
}
