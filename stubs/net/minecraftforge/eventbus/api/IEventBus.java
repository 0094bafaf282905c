// Stand-in for Forge: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** Listens for the event type named by the consumer's parameter. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Listens for exactly the given event type. */
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Registers every static @SubscribeEvent method of a class. */
    void register(Class<?> subscriber);

    /** Calls each listener whose event type is the event's class. */
    void post(Event event);
}
