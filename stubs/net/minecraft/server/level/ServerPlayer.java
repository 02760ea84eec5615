// Stand-in for the Minecraft/Forge host, not shipped with the mod: the server's side of a player.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level, UUID uuid) { super(level, uuid); }
}
