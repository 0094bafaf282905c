// Stand-in for Forge: a channel of indexed messages, encoded to bytes and decoded on arrival.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {

        void handle(FriendlyByteBuf bytes) {
            M message = decoder.apply(bytes);
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(message, () -> context);
        }
    }

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Index " + index + " taken on " + name);
        Codec<M> codec = new Codec<>(index, type, encoder, decoder, handler);
        byIndex.put(index, codec);
        byType.put(type, codec);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf bytes = new FriendlyByteBuf(Unpooled.buffer());
        bytes.m_130130_(codec.index());
        codec.encoder().accept(message, bytes);
        // Delivery here is a direct call into receive on this same channel, so the handler has
        // already run when send returns; Forge instead writes the packet to the target player's
        // network connection.
        target.send(this, bytes);
    }

    /** Decodes a packet that arrived and hands it to its handler. */
    public void receive(FriendlyByteBuf bytes) {
        Codec<?> codec = byIndex.get(bytes.m_130242_());
        if (codec == null) throw new IllegalStateException("Unknown message index on " + name);
        codec.handle(bytes);
    }

    public Class<?> messageType(int index) {
        Codec<?> codec = byIndex.get(index);
        return codec == null ? null : codec.type();
    }
}
