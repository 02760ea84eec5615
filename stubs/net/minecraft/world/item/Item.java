// Stand-in for the Minecraft/Forge host, not shipped with the mod: an item.
package net.minecraft.world.item;

public class Item {
}
