// Stand-in for the Minecraft/Forge host, not shipped with the mod: a sound's category.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS }
