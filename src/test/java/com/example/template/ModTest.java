/*
 * Gives each test class a game with one joined player, loads the mod on the client once, and
 * offers helpers to equip, unequip and read attributes. A new Game per test keeps players, items
 * and level state from carrying over between tests.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.server.Game;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Loads the mod on the client through the stand-in host, as Forge does, and joins a fresh player
 * for each test.
 */
abstract class ModTest {
    protected Game game;
    protected ServerPlayer player;

    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        // Loading is skipped when a dist is already set, so test classes after the first reuse
        // that load.
        if (FMLEnvironment.dist == null) ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void joinPlayer() {
        game = new Game();
        player = game.join();
    }

    static ItemStack wear(LivingEntity entity, String slotType, RegistrySupplier<Item> item) {
        ItemStack stack = new ItemStack(item.get());
        // A refused slot fails the test here, at setup; the stack is returned so tests can set its
        // level or tags.
        assertTrue(CuriosApi.getCuriosHelper().equip(entity, slotType, stack));
        return stack;
    }

    static void takeOff(LivingEntity entity, RegistrySupplier<Item> item) {
        CuriosApi.getCuriosHelper().unequip(entity, item.get());
    }

    /**
     * Reads only the per-test player; tests on other players call m_21133_ directly.
     */
    double value(Attribute attribute) {
        return player.m_21133_(attribute);
    }
}
