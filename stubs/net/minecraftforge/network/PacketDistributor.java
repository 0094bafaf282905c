// Stand-in for Forge: picks who receives a packet.
package net.minecraftforge.network;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketDistributor<T> {

    /** To one player: the bytes reach that player's client, when one is linked to him. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> (channel, bytes) -> {
        Minecraft client = player.get().getClient();
        if (client != null) client.receivePacket(channel, bytes);
    });

    private final Function<Supplier<T>, BiConsumer<SimpleChannel, FriendlyByteBuf>> sender;

    private PacketDistributor(Function<Supplier<T>, BiConsumer<SimpleChannel, FriendlyByteBuf>> sender) {
        this.sender = sender;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(sender.apply(input));
    }

    public static class PacketTarget {
        private final BiConsumer<SimpleChannel, FriendlyByteBuf> sender;

        PacketTarget(BiConsumer<SimpleChannel, FriendlyByteBuf> sender) {
            this.sender = sender;
        }

        public void send(SimpleChannel channel, FriendlyByteBuf bytes) {
            sender.accept(channel, bytes);
        }
    }
}
