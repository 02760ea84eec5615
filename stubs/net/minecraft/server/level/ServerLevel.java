// Stand-in for the Minecraft/Forge host, not shipped with the mod: a server level; it keeps what it sends so that the host can print it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final Map<ParticleTypes, Integer> sentParticles = new EnumMap<>(ParticleTypes.class);
    public int sounds;

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    public void m_8624_(ServerPlayer player, ParticleTypes particle, boolean force, double x, double y, double z,
                        int count, double dx, double dy, double dz, double speed) {
        // This stub only counts particles; Minecraft sends them to the given player.
        sentParticles.merge(particle, count, Integer::sum);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch) {
        sounds++;
    }

    /**
     * This stub just removes the block and ignores drop, with none of Minecraft's drops or
     * effects.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) { return blocks.remove(pos) != null; }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            // This stub checks only the entity's position and keeps spectators; Minecraft tests
            // bounding boxes and leaves spectators out.
            if (type.isInstance(entity) && box.contains(entity.x, entity.y, entity.z)) found.add(type.cast(entity));
        }
        return found;
    }

    public DamageSources m_269111_() { return new DamageSources(); }

    /** host: one game tick; each entity moves by its motion and lands on the first solid block under it. */
    public void tick() {
        gameTime++;
        for (Entity entity : entities) {
            Vec3 motion = entity.motion;
            double y = entity.y + motion.f_82480_;
            entity.x += motion.f_82479_;
            entity.z += motion.f_82481_;
            entity.onGround = false;
            for (int below = (int) Math.ceil(entity.y) - 1; below >= Math.ceil(y) - 1 && !entity.onGround; below--) {
                BlockPos pos = new BlockPos((int) Math.floor(entity.x), below, (int) Math.floor(entity.z));
                if (m_8055_(pos).m_60804_(this, pos)) {
                    y = below + 1;
                    entity.onGround = true;
                    entity.motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
                }
            }
            entity.y = y;
        }
    }
}
