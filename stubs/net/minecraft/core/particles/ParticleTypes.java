// Stand-in for the Minecraft/Forge host, not shipped with the mod: the three particle kinds that the mod uses.
package net.minecraft.core.particles;

public enum ParticleTypes { f_123744_, f_123762_, f_123812_ }
