// Stand-in for the Minecraft/Forge host, not shipped with the mod: a channel that sends a client's packet, as bytes, to the integrated server.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Channel that loops a client's packet through encode and decode straight into its handler, on the
 * caller's thread, rather than over a connection.
 */
public class SimpleChannel {
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    /** host: how many packets a handler marked as handled. */
    public int handledPackets;

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    /**
     * The direction is ignored here, whereas Forge drops a packet that arrives the wrong way.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M msg) {
        Message<M> out = (Message<M>) byType.get(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(out.index());
        out.encoder().accept(msg, buf);
        receive(byIndex.get(buf.readInt()), buf);
    }

    private <M> void receive(Message<M> in, FriendlyByteBuf buf) {
        M msg = in.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender());
        in.handler().accept(msg, () -> context);
        if (context.getPacketHandled()) handledPackets++;
    }

    private static ServerPlayer sender() {
        Minecraft mc = Minecraft.m_91087_();
        UUID id = mc.f_91074_.m_20148_();
        for (ServerLevel level : mc.server.m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                if (player.m_20148_().equals(id)) return player;
            }
        }
        return null;
    }
}
