// Stand-in for the Minecraft/Forge host, not shipped with the mod: the client's options; only the sneak key.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92090_ = new KeyMapping();
}
