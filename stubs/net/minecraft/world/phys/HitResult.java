// Stand-in for the Minecraft/Forge host, not shipped with the mod: what a look ray hit, and whether it hit at all.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK }

    private final Type type;

    protected HitResult(Type type) { this.type = type; }

    public Type m_6662_() { return type; }
}
