// Stand-in for the Minecraft/Forge host, not shipped with the mod: a stack of one item; null is the empty hand.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public boolean m_150930_(Item other) { return item == other; }
}
