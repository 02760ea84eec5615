// Stand-in for the Minecraft/Forge host, not shipped with the mod: math helpers.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
