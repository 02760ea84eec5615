// Stand-in for the Minecraft/Forge host, not shipped with the mod: the level's damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource m_269036_(Entity source, Entity attacker) { return new DamageSource(); }
}
