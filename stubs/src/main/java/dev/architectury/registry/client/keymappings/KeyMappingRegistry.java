// Stand-in for Architectury's KeyMappingRegistry: the client's key list.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistry {
    /** Host: the registered mappings. */
    public static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    private KeyMappingRegistry() {
    }

    public static void register(KeyMapping mapping) {
        MAPPINGS.add(mapping);
    }
}
