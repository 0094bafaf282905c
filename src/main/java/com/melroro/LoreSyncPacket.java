/*
 * Carries a player's discovered lore positions from server to client.
 * LoreProgressManager.syncToClient builds it from the saved set. encode writes the count and then
 * each position, and the buffer constructor reads them back in that same order. handle then passes
 * the array to ClientLoreData.setDiscovered on the client's main work queue.
 */
package com.melroro;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: syncs the player's discovered lore page indices.
 * Sent on login and whenever the player's lore progress changes.
 */
public class LoreSyncPacket {

    private final int[] discovered;

    public LoreSyncPacket(int[] discovered) {
        this.discovered = discovered;
    }

    public LoreSyncPacket(FriendlyByteBuf buf) {
        int len = buf.m_130242_();
        // The count read first sizes the array, so the reads below must match encode exactly in
        // order and number.
        discovered = new int[len];
        for (int i = 0; i < len; i++) discovered[i] = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(discovered.length);
        for (int d : discovered) buf.m_130130_(d);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () -> ClientLoreData.setDiscovered(discovered)
                )
        );
        ctx.setPacketHandled(true);
    }
}
