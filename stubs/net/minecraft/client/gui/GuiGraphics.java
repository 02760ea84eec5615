// Stand-in for the Minecraft/Forge host, not shipped with the mod: there is no renderer, so nothing to draw with.
package net.minecraft.client.gui;

public class GuiGraphics {
}
