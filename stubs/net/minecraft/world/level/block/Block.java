// Stand-in for the Minecraft/Forge host, not shipped with the mod: a block kind, solid or not.
package net.minecraft.world.level.block;

public class Block {
    public final boolean solid;

    public Block(boolean solid) { this.solid = solid; }
}
