// Stand-in for the Minecraft/Forge host, not shipped with the mod: a player with a game mode, two hands and the messages it received.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** host: the game mode and what the hands hold. */
    public boolean creative, spectator;
    public ItemStack mainHand = new ItemStack(null), offHand = new ItemStack(null);
    public final List<String> messages = new ArrayList<>();

    public Player(Level level, UUID uuid) {
        super(level);
        this.uuid = uuid;
    }

    public boolean m_7500_() { return creative; }

    public boolean m_5833_() { return spectator; }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    public void m_213846_(Component message) { messages.add(message.getString()); }
}
