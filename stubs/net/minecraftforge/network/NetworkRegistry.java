// Stand-in for Forge: creates the mod's network channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {

    /** The integrated client and server run the same version, so both sides must accept it. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        String own = version.get();
        if (!clientAcceptedVersions.test(own) || !serverAcceptedVersions.test(own)) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + own);
        }
        return new SimpleChannel(name);
    }
}
