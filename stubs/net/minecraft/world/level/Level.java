// Stand-in for the Minecraft/Forge host, not shipped with the mod: a level: blocks by position (air where none is set), entities and game time; it keeps what it draws.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final Map<BlockPos, Block> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Blast> explosions = new ArrayList<>();
    public int particles;
    protected long gameTime;

    public BlockState m_8055_(BlockPos pos) { return new BlockState(blocks.getOrDefault(pos, Blocks.AIR)); }

    public void m_6493_(ParticleTypes particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        particles++;
    }

    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(new Blast(x, y, z, radius));
    }

    public long m_46467_() { return gameTime; }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public enum ExplosionInteraction { BLOCK }

    /** host: an explosion that was set off. */
    public record Blast(double x, double y, double z, float radius) {}
}
