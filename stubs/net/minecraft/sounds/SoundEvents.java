// Stand-in for the Minecraft/Forge host, not shipped with the mod: the explosion sound.
package net.minecraft.sounds;

public enum SoundEvents { f_11913_ }
