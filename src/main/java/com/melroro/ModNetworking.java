/*
 * Creates the mod's one network channel and registers both message types on it. Ids are numbered
 * in call order, so SilenceWorldPacket gets 0 and LoreSyncPacket gets 1.
 */
package com.melroro;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {

    /**
     * The client check and the server check both accept only this exact string. A peer using a
     * different value fails the channel's version check.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(PreviousPlayerMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Both sides must call register in the same order for the numbers to line up.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(
                packetId++,
                SilenceWorldPacket.class,
                SilenceWorldPacket::encode,
                SilenceWorldPacket::new,
                SilenceWorldPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                LoreSyncPacket.class,
                LoreSyncPacket::encode,
                LoreSyncPacket::new,
                LoreSyncPacket::handle
        );
    }
}
