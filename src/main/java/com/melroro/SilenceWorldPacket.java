package com.melroro;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: mutes every sound on the client for the given number of ticks.
 */
public class SilenceWorldPacket {

    private final int durationTicks;

    public SilenceWorldPacket(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public SilenceWorldPacket(FriendlyByteBuf buf) {
        // Reads exactly what encode writes.
        durationTicks = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(durationTicks);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // As in LoreSyncPacket: on the main thread, and ClientSilenceHandler stays off a dedicated
        // server.
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () -> ClientSilenceHandler.startSilence(durationTicks)
                )
        );
        ctx.setPacketHandled(true);
    }
}
