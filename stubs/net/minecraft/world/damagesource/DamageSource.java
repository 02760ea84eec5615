// Stand-in for the Minecraft/Forge host, not shipped with the mod: a cause of damage.
package net.minecraft.world.damagesource;

public class DamageSource {
}
