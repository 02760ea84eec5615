// Stand-in for the Minecraft/Forge host, not shipped with the mod: the physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
