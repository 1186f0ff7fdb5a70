// Stand-in for Minecraft's registries: id to entry and back, in registration order.
package net.minecraft.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft's registries, these never freeze, and of hands out an empty one for any key not
 * seen before.
 */
public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>());
    }

    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        byValue.put(value, id);
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    public Map<ResourceLocation, T> entries() {
        return Collections.unmodifiableMap(byId);
    }
}
