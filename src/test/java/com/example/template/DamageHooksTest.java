/*
 * Checks how worn items change damage as it is dealt or taken, and what they do on lethal hits,
 * mob targeting and healing. Some tests attack with m_5706_, while others call m_6469_ directly
 * through hit and measure the health lost for a set amount. Damage sources are built by hand, so a
 * test can pick both entities or leave them null.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class DamageHooksTest extends ModTest {
    private LivingEntity mob(EntityType<LivingEntity> type) {
        return new LivingEntity(type, game.level);
    }

    /**
     * Returns health lost, so scaling shows as a plain number: 4 in and 5 lost means a quarter
     * more.
     */
    private static float hit(LivingEntity target, DamageSource source, float amount) {
        float before = target.m_21223_();
        target.m_6469_(source, amount);
        return before - target.m_21223_();
    }

    private DamageSource byPlayer() {
        return new DamageSource(player, player);
    }

    @Test
    void powerBeltDoublesHitsOnFullHealthTargetsAndCutsTheRest() {
        wear(player, "belt", ModItems.POWER_BELT);
        LivingEntity cow = mob(EntityType.COW);
        player.m_5706_(cow);
        // A cow at 20 loses 2 from the first attack, double the single point a plain attack takes
        // in the crit test; at 18 the next one loses 0.75, leaving 17.25.
        assertEquals(18.0F, cow.m_21223_());
        player.m_5706_(cow);
        assertEquals(17.25F, cow.m_21223_());
    }

    @Test
    void elfNecklaceSculkBraceletAndUndeadScabbardScaleTheirOwnCases() {
        wear(player, "necklace", ModItems.ELF_NECKLACE);
        wear(player, "bracelet", ModItems.SCULK_BRACELET);
        wear(player, "back", ModItems.UNDEAD_SCABBARD);
        // Each case deals 4. A projectile shot by the player takes 5 from a cow, a quarter more,
        // while a direct hit by the player stays at 4.
        assertEquals(5.0F, hit(mob(EntityType.COW), new Projectile(game.level, player).damageSource(), 4.0F));
        assertEquals(4.0F, hit(mob(EntityType.COW), byPlayer(), 4.0F));
        // A warden loses 6, half again as much, and a zombie 5.
        assertEquals(6.0F, hit(mob(EntityType.WARDEN), byPlayer(), 4.0F));
        LivingEntity zombie = mob(EntityType.ZOMBIE);
        assertEquals(5.0F, hit(zombie, byPlayer(), 4.0F));
        // A zombie hitting the wearer deals 3, a quarter less, but a cow source with null as its
        // second entity leaves the 4 unchanged.
        assertEquals(3.0F, hit(player, new DamageSource(zombie, zombie), 4.0F));
        assertEquals(4.0F, hit(player, new DamageSource(mob(EntityType.COW), null), 4.0F));
    }

    @Test
    void poisonNecklacePoisonsTheTargetAndSometimesTheWearer() {
        wear(player, "necklace", ModItems.POISON_NECKLACE);
        LivingEntity cow = mob(EntityType.COW);
        // A hit of 1 gives the cow f_19614_ for 200 ticks.
        hit(cow, byPlayer(), 1.0F);
        assertEquals(200, cow.getEffect(MobEffects.f_19614_).getDuration());
        // f_19796_ is swapped for a fixed draw: 0.2 leaves the hit wearer without f_19614_ and
        // 0.05 gives it, so the chance lies between the two.
        player.f_19796_ = () -> 0.2F;
        hit(player, new DamageSource(cow, cow), 1.0F);
        assertNull(player.getEffect(MobEffects.f_19614_));
        player.f_19796_ = () -> 0.05F;
        hit(player, new DamageSource(cow, cow), 1.0F);
        assertNotNull(player.getEffect(MobEffects.f_19614_));
    }

    @Test
    void blazeBraceletStopsFireDamageOnly() {
        wear(player, "bracelet", ModItems.BLAZE_BRACELET);
        // A source from m_269549_ of m_269291_ loses nothing of 5, while a source with no entities
        // loses the full 5.
        assertEquals(0.0F, hit(player, player.m_269291_().m_269549_(), 5.0F));
        assertEquals(5.0F, hit(player, new DamageSource(null, null), 5.0F));
    }

    @Test
    void reshapingRingCapsHitsAtHalfMaxHealthWithMoreOutsideTheOverworld() {
        wear(player, "ring", ModItems.RESHAPING_RING);
        // 30 against a target at 20 health is capped at 10, half, both when the wearer hits and
        // when the wearer is hit.
        assertEquals(10.0F, hit(mob(EntityType.COW), byPlayer(), 30.0F));
        assertEquals(10.0F, hit(player, new DamageSource(null, null), 30.0F));
        // Health goes back to 20 after the first hit took 10; in THE_NETHER the cap rises to 12.5.
        player.m_21153_(20.0F);
        player.setLevel(new Level(Level.THE_NETHER, false));
        assertEquals(12.5F, hit(player, new DamageSource(null, null), 30.0F));
    }

    @Test
    void rebirthMedalCancelsOneLethalHitADay() {
        ItemStack medal = wear(player, "charm", ModItems.REBIRTH_MEDAL);
        game.level.gameTime = 1000;
        // 25 against 20 health kills, as the last hit shows, but the medal makes m_6469_ return
        // false, leaves health at 4 and sends entity event 35 once.
        assertFalse(player.m_6469_(new DamageSource(null, null), 25.0F));
        assertEquals(4.0F, player.m_21223_());
        assertEquals(List.of((byte) 35), game.level.entityEvents);
        // BuffEndTime is gameTime 1000 plus 600.
        assertEquals(1600L, medal.m_41783_().m_128454_("BuffEndTime"));
        game.tick();
        // Until then f_22283_ reads 4.8, a fifth above its 4.0 base; at gameTime 1600 it is back
        // to 4.0.
        assertEquals(4.8, value(Attributes.f_22283_), 1e-6);
        game.level.gameTime = 1600;
        game.tick();
        assertEquals(4.0, value(Attributes.f_22283_), 1e-6);

        // A second lethal hit at 1600 goes through, so the medal does not act again after only 600
        // ticks.
        assertTrue(player.m_6469_(new DamageSource(null, null), 25.0F));
        assertFalse(player.m_6084_());
    }

    @Test
    void undeadMedalKeepsUndeadFromAttackingTheWearer() {
        LivingEntity zombie = mob(EntityType.ZOMBIE);
        // m_6779_ is true for a zombie before the medal is worn and false after, while a cow stays
        // true.
        assertTrue(zombie.m_6779_(player));
        wear(player, "charm", ModItems.UNDEAD_MEDAL);
        assertFalse(zombie.m_6779_(player));
        assertTrue(mob(EntityType.COW).m_6779_(player));
    }

    @Test
    void revivalNecklaceGivesResistanceOnHeal() {
        wear(player, "necklace", ModItems.REVIVAL_NECKLACE);
        player.m_5634_(1.0F);
        assertEquals(100, player.getEffect(MobEffects.f_19606_).getDuration());
    }

    @Test
    void critsUseCriticalDamageAndCriticalChanceMakesPlainHitsCrit() {
        LivingEntity cow = mob(EntityType.COW);
        // A plain attack takes 1 point: 20 to 19.
        player.m_5706_(cow);
        assertEquals(19.0F, cow.m_21223_());

        // Adding 0.5 to CRITICAL_DAMAGE over its 1.5 base gives 2.0; off the ground after a fall
        // of 1, the attack takes 2, 19 to 17.
        player.m_21051_(ModItems.CRITICAL_DAMAGE.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "test", 0.5, AttributeModifier.Operation.ADDITION));
        player.onGround = false;
        player.fallDistance = 1.0F;
        player.m_5706_(cow);
        assertEquals(17.0F, cow.m_21223_());

        player.onGround = true;
        // Back on the ground and sprinting, the 1.0 CRITICAL_CHANCE still makes the attack take
        // the doubled 2: 17 to 15.
        player.sprinting = true;
        player.m_21051_(ModItems.CRITICAL_CHANCE.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "test", 1.0, AttributeModifier.Operation.ADDITION));
        player.m_5706_(cow);
        assertEquals(15.0F, cow.m_21223_());
    }
}
