// Stand-in for Forge: events of the client's connection to a world.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {

    /** Posted on the client when the player leaves the world he is in. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
