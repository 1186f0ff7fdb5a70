// Stand-in for Architectury's RegistrySupplier: a registry entry, present once registration ran.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistrySupplier<T> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    RegistrySupplier(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }

    /** Host. */
    public ResourceLocation getId() {
        return id;
    }
}
