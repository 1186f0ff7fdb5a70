// Stand-in for Architectury's DeferredRegister: entries are made, under modId:name, when the
// mod's bus (registered with EventBuses) posts registration.
package dev.architectury.registry.registries;

import dev.architectury.platform.forge.EventBuses;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Unlike Forge, which matches each RegisterEvent to its registry key, the listener here makes and
 * registers every entry on each RegisterEvent posted to the mod's bus, whatever registry the event
 * is for.
 */
public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final Map<RegistrySupplier<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public RegistrySupplier<T> register(String name, Supplier<? extends T> supplier) {
        RegistrySupplier<T> entry = new RegistrySupplier<>(new ResourceLocation(modId, name));
        entries.put(entry, supplier);
        return entry;
    }

    public void register() {
        EventBuses.getModEventBus(modId)
                .orElseThrow(() -> new IllegalStateException("No mod event bus registered with EventBuses for " + modId))
                .addListener(RegisterEvent.class, event -> entries.forEach((entry, supplier) -> {
                    entry.value = supplier.get();
                    Registry.of(key).register(entry.getId(), entry.value);
                }));
    }
}
