/*
 * Carries a skill id and a target block from the client to the server, where it runs
 * SkillManager.runSkill for the sending player.
 */
package com.calnovia.tacticalcommander.network;

import com.calnovia.tacticalcommander.skill.SkillManager;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SkillPacket {
    public final int skillId;
    public final BlockPos pos;

    public SkillPacket(int skillId, BlockPos pos) {
        this.skillId = skillId;
        this.pos = pos;
    }

    /**
     * Reads in the same order encode writes: the int id, then the position through m_130135_.
     */
    public SkillPacket(FriendlyByteBuf buf) {
        skillId = buf.readInt();
        pos = buf.m_130135_();
    }

    public static void encode(SkillPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.skillId);
        buf.m_130064_(msg.pos);
    }

    public static void handle(SkillPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Queued onto the server's main thread; a null sender skips the skill.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                SkillManager.runSkill(player, msg.skillId, msg.pos);
            }
        });
        // Marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
    }
}
