// Stand-in for the Minecraft/Forge host, not shipped with the mod: a player's two hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
