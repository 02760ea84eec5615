// Stand-in for the Minecraft/Forge host, not shipped with the mod: the blocks that the mod and its host use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(false), STONE = new Block(true);
    public static final Block f_49990_ = new Block(false), f_49991_ = new Block(false);
}
