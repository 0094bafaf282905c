// Stand-in for Forge: picks who receives a packet.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketDistributor<T> {

    /** To one player: the bytes reach that player's client, when one is linked to him. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(ServerPlayer::getClient);

    private final Function<T, Minecraft> client;

    private PacketDistributor(Function<T, Minecraft> client) {
        this.client = client;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> client.apply(input.get()));
    }

    public static class PacketTarget {
        private final Supplier<Minecraft> client;

        PacketTarget(Supplier<Minecraft> client) {
            this.client = client;
        }

        public void send(SimpleChannel channel, FriendlyByteBuf bytes) {
            if (client.get() != null) channel.receive(bytes);
        }
    }
}
