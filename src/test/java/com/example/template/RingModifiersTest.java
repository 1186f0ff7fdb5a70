/*
 * Checks the attribute modifiers of worn level rings: they follow each ring's stored level after a
 * tick, vanish when the ring comes off, stay apart when two rings touch one attribute, and come
 * back for a player who rejoins. The values read after all rings are removed are the bases the
 * other numbers are measured against.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.template.item.ArmorReachItem;
import com.example.template.item.AttackSpeedDamageItem;
import com.example.template.item.CriticalDamageItem;
import com.example.template.item.SpeedHealthItem;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class RingModifiersTest extends ModTest {
    private static final double E = 1e-6;

    @Test
    void wornRingsFollowTheirLevelAndGoWhenTakenOff() {
        SpeedHealthItem.setLevel(wear(player, "ring", ModItems.SPEED_HEALTH_ITEM), 10);
        AttackSpeedDamageItem.setLevel(wear(player, "ring", ModItems.ATTACK_SPEED_DAMAGE_ITEM), 20);
        ItemStack armor = wear(player, "ring", ModItems.ARMOR_REACH_ITEM);
        ArmorReachItem.setLevel(armor, -30);
        CriticalDamageItem.setLevel(wear(player, "ring", ModItems.CRITICAL_DAMAGE_ITEM), 20);
        game.tick();
        // Against those bases, level 10 takes f_22279_ from 0.1 to 0.11 and f_22276_ from 20 to
        // 18, and level 20 takes f_22283_ from 4.0 to 4.8 and CRITICAL_DAMAGE from 1.5 to 1.8;
        // f_22281_ 0.6 and f_22278_ 0.3 come from all the rings together.
        assertEquals(0.11, value(Attributes.f_22279_), E);
        assertEquals(18.0, value(Attributes.f_22276_), E);
        assertEquals(4.8, value(Attributes.f_22283_), E);
        assertEquals(0.6, value(Attributes.f_22281_), E);
        assertEquals(0.3, value(Attributes.f_22278_), E);
        assertEquals(1.8, value(ModItems.CRITICAL_DAMAGE.get()), E);

        // A new level on the stack already worn takes effect on the next tick, giving f_22284_
        // 2.0.
        ArmorReachItem.setLevel(armor, 10);
        game.tick();
        assertEquals(2.0, value(Attributes.f_22284_), E);

        // All four rings come off before a single tick, which brings every value back to its base.
        List.of(ModItems.SPEED_HEALTH_ITEM, ModItems.ATTACK_SPEED_DAMAGE_ITEM, ModItems.ARMOR_REACH_ITEM, ModItems.CRITICAL_DAMAGE_ITEM)
                .forEach(ring -> takeOff(player, ring));
        game.tick();
        assertEquals(0.1, value(Attributes.f_22279_), E);
        assertEquals(20.0, value(Attributes.f_22276_), E);
        assertEquals(4.0, value(Attributes.f_22283_), E);
        assertEquals(1.0, value(Attributes.f_22281_), E);
        assertEquals(0.0, value(Attributes.f_22284_), E);
        assertEquals(1.5, value(ModItems.CRITICAL_DAMAGE.get()), E);
    }

    @Test
    void painRingAndCriticalDamageRingEachKeepTheirOwnCritModifier() {
        CriticalDamageItem.setLevel(wear(player, "ring", ModItems.CRITICAL_DAMAGE_ITEM), 20);
        game.tick();
        assertEquals(1.8, value(ModItems.CRITICAL_DAMAGE.get()), E);
        wear(player, "ring", ModItems.PAIN_RING);
        game.tick();
        // The two bonuses add: 1.5 base + 0.3 from the crit ring + 0.75 from the pain ring = 2.55.
        assertEquals(2.55, value(ModItems.CRITICAL_DAMAGE.get()), E);
        takeOff(player, ModItems.CRITICAL_DAMAGE_ITEM);
        game.tick();
        // Without the crit ring, the pain ring's 0.75 remains: 2.25.
        assertEquals(2.25, value(ModItems.CRITICAL_DAMAGE.get()), E);
        // Wearing the crit ring again and removing the pain ring leaves 1.8, so each ring removes
        // only its own modifier.
        CriticalDamageItem.setLevel(wear(player, "ring", ModItems.CRITICAL_DAMAGE_ITEM), 20);
        takeOff(player, ModItems.PAIN_RING);
        game.tick();
        assertEquals(1.8, value(ModItems.CRITICAL_DAMAGE.get()), E);
    }

    @Test
    void modifiersAreRebuiltForAPlayerWhoQuitsAndRejoins() {
        ItemStack ring = wear(player, "ring", ModItems.SPEED_HEALTH_ITEM);
        SpeedHealthItem.setLevel(ring, 10);
        game.tick();
        game.quit(player);
        // Rejoining under the same UUID gives a player at the 0.1 base; the ring still has level
        // 10 in its tag, so equipping it and one tick bring back 0.11.
        ServerPlayer back = game.join(player.m_20148_());
        assertEquals(0.1, back.m_21133_(Attributes.f_22279_), E);
        assertTrue(CuriosApi.getCuriosHelper().equip(back, "ring", ring));
        game.tick();
        assertEquals(0.11, back.m_21133_(Attributes.f_22279_), E);
    }
}
