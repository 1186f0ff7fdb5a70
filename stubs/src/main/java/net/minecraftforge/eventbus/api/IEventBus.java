// Stand-in for Forge's IEventBus: listeners by event type, and post.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T> void addListener(Class<T> type, Consumer<T> listener);

    void post(Object event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Consumer<Object>> listeners = new ArrayList<>();

            @Override
            public <T> void addListener(Class<T> type, Consumer<T> listener) {
                listeners.add(event -> {
                    if (type.isInstance(event)) listener.accept(type.cast(event));
                });
            }

            @Override
            public void post(Object event) {
                // Unlike Forge's, this bus has no listener priorities and no cancellation, and
                // post returns nothing.
                List.copyOf(listeners).forEach(listener -> listener.accept(event));
            }
        };
    }
}
