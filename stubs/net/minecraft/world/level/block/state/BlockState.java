// Stand-in for the Minecraft/Forge host, not shipped with the mod: the state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
    public boolean m_60795_() { return block == Blocks.AIR; }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_60804_(Level level, BlockPos pos) { return block.solid; }
}
