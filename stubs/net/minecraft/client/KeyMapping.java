// Stand-in for the Minecraft/Forge host, not shipped with the mod: a key; the host presses and releases it.
package net.minecraft.client;

public class KeyMapping {
    public boolean down;

    public boolean m_90857_() { return down; }
}
