// Stand-in for the Minecraft/Forge host, not shipped with the mod: the kinds of config.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
