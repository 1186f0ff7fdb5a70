/*
 * Loads the mod as a dedicated server, without ModTest, and checks that the same 21 items register
 * while no key mapping does.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class ServerLoadTest {
    @Test
    void dedicatedServerLoadRegistersNoKeys() throws ReflectiveOperationException {
        ModLoader.load(Dist.DEDICATED_SERVER);
        assertEquals(21, Registry.of(Registries.f_256913_).entries().size());
        assertTrue(KeyMappingRegistry.MAPPINGS.isEmpty());
    }
}
