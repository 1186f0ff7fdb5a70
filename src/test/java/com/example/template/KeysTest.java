/*
 * Checks the ring level keys: presses of = and - on the client change the level of an adjustable
 * ring the player holds or wears, rewrite its stored modifiers, show the level on the action bar
 * and heal when lowering. Each press call queues all its clicks and then runs one tick, so several
 * presses are handled within that single tick.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.template.item.AttackSpeedDamageItem;
import com.example.template.item.SpeedHealthItem;

import net.minecraft.client.KeyMapping;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class KeysTest extends ModTest {
    private void press(int key, int times) {
        for (int i = 0; i < times; i++) KeyMapping.click(key);
        game.tick();
    }

    @Test
    void equalsRaisesTheHeldRingOnTheServerAndMinusLowersItWithAHeal() {
        ItemStack ring = new ItemStack(ModItems.SPEED_HEALTH_ITEM.get());
        player.m_21008_(InteractionHand.MAIN_HAND, ring);
        press(GLFW.GLFW_KEY_EQUAL, 3);
        assertEquals(3, SpeedHealthItem.getLevel(player.m_21205_()));
        // Level 3 stores four modifiers under AttributeModifiers, the first with Amount 0.03, that
        // is 0.01 per level.
        ListTag modifiers = (ListTag) ring.m_41783_().get("AttributeModifiers");
        assertEquals(4, modifiers.size());
        assertEquals(0.03, (double) ((CompoundTag) modifiers.get(0)).get("Amount"), 1e-9);
        assertEquals("Speed/Health Ring level: 3", player.actionBar.getString());

        player.m_21153_(10.0F);
        // Lowering from 3 to 2 heals 0.2, from 10.0 to 10.2.
        press(GLFW.GLFW_KEY_MINUS, 1);
        assertEquals(2, SpeedHealthItem.getLevel(ring));
        assertEquals(10.2F, player.m_21223_(), 1e-5);
    }

    @Test
    void levelStopsAtOneHundredAndNoHealPastMinusOneHundred() {
        ItemStack ring = new ItemStack(ModItems.SPEED_HEALTH_ITEM.get());
        player.m_21008_(InteractionHand.MAIN_HAND, ring);
        SpeedHealthItem.setLevel(ring, 100);
        // At 100 a further raise keeps the level at 100 and shows no action bar message.
        press(GLFW.GLFW_KEY_EQUAL, 1);
        assertEquals(100, SpeedHealthItem.getLevel(ring));
        assertNull(player.actionBar);

        SpeedHealthItem.setLevel(ring, -100);
        player.m_21153_(10.0F);
        // At -100 a lowering changes neither the level nor the health.
        press(GLFW.GLFW_KEY_MINUS, 1);
        assertEquals(-100, SpeedHealthItem.getLevel(ring));
        assertEquals(10.0F, player.m_21223_());
    }

    @Test
    void nothingIsSentUntilAnAdjustableRingIsHeldAndTheWornSpeedRingComesFirst() {
        ItemStack worn = wear(player, "ring", ModItems.SPEED_HEALTH_ITEM);
        // Worn but not held, the ring stays at level 0 after two presses.
        press(GLFW.GLFW_KEY_EQUAL, 2);
        assertEquals(0, SpeedHealthItem.getLevel(worn));

        // The queued presses go out once a ring is held, and the server adjusts the first ring it
        // finds in its fixed order: the worn Speed/Health ring before the held attack ring.
        ItemStack held = new ItemStack(ModItems.ATTACK_SPEED_DAMAGE_ITEM.get());
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        game.tick();
        assertEquals(2, SpeedHealthItem.getLevel(worn));
        assertEquals(0, AttackSpeedDamageItem.getLevel(held));
    }
}
