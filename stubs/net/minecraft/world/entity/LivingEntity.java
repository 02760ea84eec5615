// Stand-in for the Minecraft/Forge host, not shipped with the mod: an entity with health.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(Level level) { super(level); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = health; }

    public boolean m_6469_(DamageSource source, float amount) {
        health = Math.max(0, health - amount);
        return true;
    }
}
