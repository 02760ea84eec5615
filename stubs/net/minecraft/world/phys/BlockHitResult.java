// Stand-in for the Minecraft/Forge host, not shipped with the mod: a look ray that hit a block or, as a miss, ended at one.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) { this(Type.BLOCK, pos); }

    private BlockHitResult(Type type, BlockPos pos) {
        super(type);
        this.pos = pos;
    }

    /** A miss: the ray ended at pos without hitting a block. */
    public static BlockHitResult m_82426_(BlockPos pos) { return new BlockHitResult(Type.MISS, pos); }

    public BlockPos m_82425_() { return pos; }
}
