/*
 * Checks how worn accessories change the player's attribute values and effects once a game tick
 * runs, and how those changes go away when an item comes off or its condition stops holding. Each
 * test equips items through wear from ModTest, sets fields on the player or level, calls
 * game.tick(), then reads results through value or assertEffect. Several tests first wear the
 * armor ring at level 10 so that f_22284_ has a nonzero value for the other items to change.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.template.item.ArmorReachItem;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class AccessoryTickTest extends ModTest {
    /**
     * Tolerance for comparing attribute doubles, since derived values such as 31.5 or 2.9 may
     * carry floating-point rounding error.
     */
    private static final double E = 1e-6;

    /**
     * RingModifiersTest reads 0.0 for f_22284_ with no rings on, so a change to it by another ring
     * only shows once this ring gives it a value.
     */
    private void armorRingAtLevelTen() {
        ArmorReachItem.setLevel(wear(player, "ring", ModItems.ARMOR_REACH_ITEM), 10);
    }

    /**
     * assertNotNull runs first, so a missing effect fails as an assertion and not as a
     * NullPointerException; duration and amplifier must both match exactly.
     */
    private void assertEffect(MobEffect effect, int duration, int amplifier) {
        MobEffectInstance instance = player.getEffect(effect);
        assertNotNull(instance);
        assertEquals(duration, instance.getDuration());
        assertEquals(amplifier, instance.getAmplifier());
    }

    @Test
    void elfNecklaceCutsMeleeDamageUntilTakenOff() {
        wear(player, "necklace", ModItems.ELF_NECKLACE);
        game.tick();
        // 0.75 here against 1.0 after takeOff means the necklace alone takes a quarter off
        // f_22281_, and a single tick after takeOff is enough to remove that.
        assertEquals(0.75, value(Attributes.f_22281_), E);
        takeOff(player, ModItems.ELF_NECKLACE);
        game.tick();
        assertEquals(1.0, value(Attributes.f_22281_), E);
    }

    @Test
    void seaGodRingSwapsArmorForAttackAndSpeedInWaterOrRain() {
        armorRingAtLevelTen();
        wear(player, "ring", ModItems.SEA_GOD_RING);
        game.tick();
        // Dry, the sea god ring lowers f_22284_ from the armor ring's 2.0 to 1.5 and leaves
        // f_22281_ at 1.0.
        assertEquals(1.5, value(Attributes.f_22284_), E);
        assertEquals(1.0, value(Attributes.f_22281_), E);
        player.inWaterOrRain = true;
        game.tick();
        // In water or rain f_22284_ goes back to 2.0, f_22281_ rises to 1.25, and f_22279_ goes
        // from its 0.1 base to 0.125, a quarter more.
        assertEquals(2.0, value(Attributes.f_22284_), E);
        assertEquals(1.25, value(Attributes.f_22281_), E);
        assertEquals(0.125, value(Attributes.f_22279_), E);
    }

    @Test
    void emeraldNecklaceGivesLuckAndCritChancePausedByAHarmfulEffect() {
        wear(player, "necklace", ModItems.EMERALD_NECKLACE);
        game.tick();
        assertEquals(3.0, value(Attributes.f_22286_), E);
        assertEquals(0.2, value(ModItems.CRITICAL_CHANCE.get()), E);
        // With the f_19614_ effect added, both values fall to 0.0 on the next tick while the
        // necklace stays on.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        game.tick();
        assertEquals(0.0, value(Attributes.f_22286_), E);
        assertEquals(0.0, value(ModItems.CRITICAL_CHANCE.get()), E);
    }

    @Test
    void asylumRingLifeHeartAndPainRingReshapeArmorAndHealth() {
        armorRingAtLevelTen();
        wear(player, "ring", ModItems.ASYLUM_RING);
        wear(player, "trinket", ModItems.LIFE_HEART);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 100, 0));
        game.tick();
        // With both effects on, f_22284_ is 2.2, a tenth above the armor ring's 2.0, and f_22276_
        // reads 31.5 against its 20.0 base.
        assertEquals(2.2, value(Attributes.f_22284_), E);
        assertEquals(31.5, value(Attributes.f_22276_), E);
        takeOff(player, ModItems.LIFE_HEART);
        wear(player, "ring", ModItems.PAIN_RING);
        // Set to 599 so that the next tick is the one on which the test expects the pain ring to
        // act; after it, with the Life Heart off, f_22276_ is 16.0 and f_19604_ lasts 60 ticks.
        player.f_19797_ = 599;
        game.tick();
        assertEquals(16.0, value(Attributes.f_22276_), E);
        assertEffect(MobEffects.f_19604_, 60, 0);
    }

    @Test
    void starCrownBuffsOnlyAtNight() {
        wear(player, "head", ModItems.STAR_CROWN);
        // At dayTime 14000 the crown raises f_22281_ from 1.0 to 6.0 and gives f_19611_ for 210
        // ticks; at 23500 the test expects no boost.
        game.level.dayTime = 14000;
        game.tick();
        assertEquals(6.0, value(Attributes.f_22281_), E);
        assertEffect(MobEffects.f_19611_, 210, 0);
        game.level.dayTime = 23500;
        game.tick();
        assertEquals(1.0, value(Attributes.f_22281_), E);
    }

    @Test
    void charmAndBraceletsActOnTheirTicksAndConditions() {
        wear(player, "charm", ModItems.VITALITY_CHARM);
        wear(player, "bracelet", ModItems.SCULK_BRACELET);
        wear(player, "bracelet", ModItems.BLAZE_BRACELET);
        player.m_21153_(10.0F);
        player.remainingFireTicks = 100;
        // With health 10 and the counter at 598, the first tick changes nothing and gives no
        // f_19609_, so neither the charm nor the bracelets act on that tick.
        player.f_19797_ = 598;
        game.tick();
        assertEquals(10.0F, player.m_21223_());
        assertNull(player.getEffect(MobEffects.f_19609_));
        player.shiftKeyDown = true;
        game.tick();
        // With shiftKeyDown set, the second tick heals one point to 11 and adds f_19605_ at
        // amplifier 1 for 100 ticks and f_19609_ for 20.
        assertEquals(11.0F, player.m_21223_());
        assertEffect(MobEffects.f_19605_, 100, 1);
        assertEffect(MobEffects.f_19609_, 20, 0);
    }

    @Test
    void undeadMedalBurnsTheWearerInDaylightUnderOpenSky() {
        wear(player, "charm", ModItems.UNDEAD_MEDAL);
        game.level.dayTime = 1000;
        // At dayTime 1000 with the counter at 39, the next tick takes one point, 20 to 19, and
        // sets remainingFireTicks to 40.
        player.f_19797_ = 39;
        game.tick();
        assertEquals(19.0F, player.m_21223_());
        assertEquals(40, player.remainingFireTicks);
        // Once the player's block position is marked roofed, the same step at 79 leaves health at
        // 19.
        game.level.roofed.add(player.m_20183_());
        player.f_19797_ = 79;
        game.tick();
        assertEquals(19.0F, player.m_21223_());
    }

    @Test
    void reshapingRingFollowsDeathsEffectsExperienceAndDimension() {
        armorRingAtLevelTen();
        wear(player, "ring", ModItems.RESHAPING_RING).m_41784_().m_128405_("DeathCount", 10);
        player.f_36078_ = 5;
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
        ItemStack helmet = new ItemStack(new Item(new Item.Properties().durability(100)));
        // The helmet gets 30 through m_41721_, and the tick is expected to leave its
        // getDamageValue at 0 while it sits in slot 39.
        helmet.m_41721_(30);
        player.m_150109_().m_6836_(39, helmet);
        game.tick();
        // Both values scale by the same 1.45 here, with death count 10, f_36078_ 5 and the two
        // effects on: f_22284_ goes from the armor ring's 2.0 to 2.9 and f_22276_ reads 36.25.
        assertEquals(25 * 1.45, value(Attributes.f_22276_), E);
        assertEquals(2 * 1.45, value(Attributes.f_22284_), E);
        assertEquals(0, helmet.getDamageValue());

        // In THE_NETHER the factor on f_22276_ becomes 1.2, giving 30.0, and f_22281_ drops to
        // 0.75.
        player.setLevel(new Level(Level.THE_NETHER, false));
        game.tick();
        assertEquals(25 * 1.2, value(Attributes.f_22276_), E);
        assertEquals(0.75, value(Attributes.f_22281_), E);
    }
}
