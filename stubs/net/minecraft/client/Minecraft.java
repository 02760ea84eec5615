// Stand-in for the Minecraft/Forge host, not shipped with the mod: the client, with its player, level, options and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Level f_91073_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    /** host: the integrated server, and the window's size in GUI pixels. */
    public MinecraftServer server;
    public int width = 427, height = 240;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(width, height);
    }
}
