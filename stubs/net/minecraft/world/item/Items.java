// Stand-in for the Minecraft/Forge host, not shipped with the mod: the spyglass.
package net.minecraft.world.item;

public class Items {
    public static final Item f_151059_ = new Item();
}
