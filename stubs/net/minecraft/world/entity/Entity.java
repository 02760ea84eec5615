// Stand-in for the Minecraft/Forge host, not shipped with the mod: an entity with a position, a motion and a look; nothing removes it.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final double EYE_HEIGHT = 1.62;

    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    public double x, y, z;
    public Vec3 motion = new Vec3(0, 0, 0);
    /** host: the unit look vector. */
    public Vec3 look = new Vec3(0, 0, 1);
    public boolean onGround;
    public boolean f_19862_;

    public Entity(Level level) { this.level = level; }

    public UUID m_20148_() { return uuid; }

    public Level m_9236_() { return level; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }

    public boolean m_6084_() { return true; }

    public boolean m_20096_() { return onGround; }

    public Vec3 m_20252_(float partialTick) { return look; }

    public Vec3 m_20154_() { return look; }

    /** Steps along the look from the eye to the first block that is not air; a miss ends at the ray's end. */
    public HitResult m_19907_(double distance, float partialTick, boolean fluids) {
        BlockPos pos = null;
        for (double d = 0; d <= distance; d += 0.05) {
            pos = new BlockPos((int) Math.floor(x + look.f_82479_ * d),
                    (int) Math.floor(y + EYE_HEIGHT + look.f_82480_ * d), (int) Math.floor(z + look.f_82481_ * d));
            if (!level.m_8055_(pos).m_60795_()) return new BlockHitResult(pos);
        }
        return BlockHitResult.m_82426_(pos);
    }
}
