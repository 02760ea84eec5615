// Stand-in for the Minecraft/Forge host, not shipped with the mod: which way a packet goes.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
