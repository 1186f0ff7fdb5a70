/*
 * Checks death while wearing the reshaping ring: the ring's DeathCount and f_36078_ change, the
 * inventory is kept instead of dropped and comes back after respawn, and quitting throws the kept
 * inventory away.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class DeathTest extends ModTest {
    private ItemStack ring;

    /**
     * Dies with DeathCount 3, f_36078_ 7 and the power belt in slot 0; coin fixes f_19796_, so
     * each test picks which way the count moves.
     */
    private void dieWearingTheRing(float coin) {
        ring = wear(player, "ring", ModItems.RESHAPING_RING);
        ring.m_41784_().m_128405_("DeathCount", 3);
        player.m_150109_().m_6836_(0, new ItemStack(ModItems.POWER_BELT.get()));
        player.f_36078_ = 7;
        player.f_19796_ = () -> coin;
        player.m_21153_(1.0F);
        player.m_6469_(new DamageSource(null, null), 5.0F);
        assertFalse(player.m_6084_());
    }

    @Test
    void reshapingRingKeepsTheInventoryAndGivesItBackTenTicksAfterRespawn() {
        dieWearingTheRing(0.3F);
        // With 0.3 the count drops from 3 to 2, f_36078_ from 7 to 3, and nothing drops.
        assertEquals(2, ring.m_41783_().m_128451_("DeathCount"));
        assertEquals(3, player.f_36078_);
        assertTrue(game.level.droppedItems.isEmpty());

        ServerPlayer respawned = game.respawn(player);
        // Ten ticks after respawn, slot 0 is still empty; the belt is back on the eleventh.
        for (int i = 0; i < 10; i++) game.tick();
        assertTrue(respawned.m_150109_().m_8020_(0).m_41619_());
        game.tick();
        assertEquals(ModItems.POWER_BELT.get(), respawned.m_150109_().m_8020_(0).m_41720_());
    }

    @Test
    void deathCountRisesByTwoOnTheOtherSideOfTheCoin() {
        dieWearingTheRing(0.7F);
        // With 0.7 the count goes from 3 to 5.
        assertEquals(5, ring.m_41783_().m_128451_("DeathCount"));
    }

    @Test
    void withoutTheRingTheInventoryDrops() {
        player.m_150109_().m_6836_(0, new ItemStack(ModItems.POWER_BELT.get()));
        player.m_6469_(new DamageSource(null, null), 50.0F);
        assertEquals(1, game.level.droppedItems.size());
        assertFalse(CommonClass.SAVED_INVENTORIES.containsKey(player.m_20148_()));
    }

    @Test
    void quittingDropsTheSavedInventory() {
        dieWearingTheRing(0.3F);
        game.quit(player);
        assertFalse(CommonClass.SAVED_INVENTORIES.containsKey(player.m_20148_()));
        ServerPlayer back = game.join(player.m_20148_());
        // Eleven ticks after rejoining, slot 0 stays empty because the quit removed the saved
        // entry.
        for (int i = 0; i < 11; i++) game.tick();
        assertTrue(back.m_150109_().m_8020_(0).m_41619_());
    }
}
