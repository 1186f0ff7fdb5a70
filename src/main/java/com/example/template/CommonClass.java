/*
 * Sets up the common side of the mod. It registers tabs, items and networking, adds one extra pool
 * to a single built-in loot table, and hooks a player-quit event and a per-player post-tick event.
 * The tick handler returns at once when the level's f_46443_ flag is set. Otherwise it first
 * writes back any inventory waiting in SAVED_INVENTORIES. Then, for each item found through
 * ModNetworking.findItemInCurios, it adds or removes attribute modifiers keyed by fixed UUIDs, or
 * applies periodic effects, heals or damage. Four leveled items cache their last applied level in
 * per-player maps so they rebuild only on change, and the quit handler clears all of that
 * per-player state.
 */
package com.example.template;

import com.example.template.item.ArmorReachItem;
import com.example.template.item.AttackSpeedDamageItem;
import com.example.template.item.CriticalDamageItem;
import com.example.template.item.SpeedHealthItem;
import com.example.template.network.ModNetworking;

import dev.architectury.event.events.common.LootEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonClass {
    public static final String MOD_ID = "reshapes";
    public static final String MOD_NAME = "Reshapes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);
    /**
     * Holds one list of stacks per player UUID. The tick handler consumes an entry with remove
     * once the player qualifies, writing element i into slot i, and the quit handler drops any
     * entry still pending, so each saved list is written back at most once.
     */
    public static final Map<UUID, List<ItemStack>> SAVED_INVENTORIES = new HashMap<>();

    // UUIDs for stat modifiers
    private static final UUID SPEED_MODIFIER_RING_UUID = UUID.fromString("f3b2a1c0-d9e8-4756-b5a4-3210fedcba98");
    /**
     * Each UUID identifies one modifier on one attribute, so later ticks can look it up, replace
     * it or remove it. Sources on the same attribute must keep distinct UUIDs: if two shared one,
     * removing either would strip the other, and a presence check for one would skip adding the
     * other.
     */
    private static final UUID HEALTH_MODIFIER_RING_UUID = UUID.fromString("e2a1b0c9-d8f7-4645-a4b3-210fedcba987");
    private static final UUID ATTACK_SPEED_MODIFIER_RING_UUID = UUID.fromString("c3d4e5f6-a7b8-4c7d-0e1f-2a3b4c5d6e7f");
    private static final UUID ATTACK_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("d4e5f6a7-b8c9-4d8e-1f2a-3b4c5d6e7f8a");
    private static final UUID ARMOR_MODIFIER_RING_UUID = UUID.fromString("0a1b2c3d-4e5f-6a7b-8c9d-0e1f2a3b4c5d");
    private static final UUID KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID = UUID.fromString("1b2c3d4e-5f6a-7b8c-9d0e-1f2a3b4c5d6e");
    private static final UUID CRIT_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("11223344-5566-7788-9900-aabbccddeeff");
    private static final UUID CRIT_ATTACK_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("22334455-6677-8899-0011-223344556677");
    private static final UUID ELF_NECKLACE_MELEE_UUID = UUID.fromString("12345678-1234-1234-1234-1234567890ab");
    private static final UUID SEA_GOD_ATTACK_UUID = UUID.fromString("22345678-1234-1234-1234-1234567890ab");
    private static final UUID SEA_GOD_SPEED_UUID = UUID.fromString("32345678-1234-1234-1234-1234567890ab");
    private static final UUID SEA_GOD_ARMOR_UUID = UUID.fromString("42345678-1234-1234-1234-1234567890ab");
    private static final UUID EMERALD_LUCK_UUID = UUID.fromString("52345678-1234-1234-1234-1234567890ab");
    private static final UUID EMERALD_CRIT_UUID = UUID.fromString("62345678-1234-1234-1234-1234567890ab");
    private static final UUID ASYLUM_ARMOR_UUID = UUID.fromString("72345678-1234-1234-1234-1234567890ab");
    private static final UUID LIFE_HEART_FIXED_UUID = UUID.fromString("82345678-1234-1234-1234-1234567890ab");
    private static final UUID LIFE_HEART_PERCENT_UUID = UUID.fromString("92345678-1234-1234-1234-1234567890ab");

    // Rebirth Medal UUIDs
    private static final UUID REBIRTH_ATTACK_SPEED_UUID = UUID.fromString("a2345678-1234-1234-1234-1234567890ab");
    private static final UUID REBIRTH_SPEED_UUID = UUID.fromString("b2345678-1234-1234-1234-1234567890ab");
    private static final UUID REBIRTH_ATTACK_DAMAGE_UUID = UUID.fromString("c2345678-1234-1234-1234-1234567890ab");
    private static final UUID REBIRTH_ARMOR_UUID = UUID.fromString("d2345678-1234-1234-1234-1234567890ab");

    // Star Crown UUID
    private static final UUID STAR_CROWN_ATTACK_UUID = UUID.fromString("e2345678-1234-1234-1234-1234567890ab");

    // Pain Ring UUIDs
    private static final UUID PAIN_RING_HEALTH_UUID = UUID.fromString("f2345678-1234-1234-1234-1234567890ab");
    private static final UUID PAIN_RING_CRIT_UUID = UUID.fromString("f3345678-1234-1234-1234-1234567890ab");

    // Reshaping Ring UUIDs
    private static final UUID RESHAPING_HP_UUID = UUID.fromString("a1b2c3d4-e5f6-4123-8123-112233445566");
    private static final UUID RESHAPING_ARMOR_UUID = UUID.fromString("b2c3d4e5-f6a7-4123-8123-223344556677");
    private static final UUID RESHAPING_EP_HP_UUID = UUID.fromString("c3d4e5f6-a7b8-4123-8123-334455667788");
    private static final UUID RESHAPING_EP_ARMOR_UUID = UUID.fromString("d4e5f6a7-b8c9-4123-8123-445566778899");
    private static final UUID RESHAPING_ASC_HP_UUID = UUID.fromString("e5f6a7b8-c9d0-4123-8123-556677889900");
    private static final UUID RESHAPING_BLAS_HP_UUID = UUID.fromString("f6a7b8c9-d0e1-4123-8123-667788990011");
    private static final UUID RESHAPING_BLAS_ATTACK_UUID = UUID.fromString("0a1b2c3d-4e5f-4123-8123-778899001122");

    // Track last known stats for change detection
    private static final Map<UUID, Integer> lastSpeedHealthLevel = new HashMap<>();
    /**
     * These four maps cover only the four leveled items. A key is put when that item's modifiers
     * are rebuilt and removed when the item is gone. A missing key therefore both forces a rebuild
     * and signals that nothing is left to clear.
     */
    private static final Map<UUID, Integer> lastAttackSpeedLevel = new HashMap<>();
    private static final Map<UUID, Integer> lastArmorKnockbackLevel = new HashMap<>();
    private static final Map<UUID, Integer> lastCriticalLevel = new HashMap<>();

    /**
     * Must run once at startup. Each call registers the loot, quit and tick handlers again, so a
     * second call would, for example, add the extra loot pool twice to the matching table.
     */
    public static void init() {
        LOGGER.info("Initializing {} common...", MOD_NAME);
        ModTabs.register();
        ModItems.register();
        ModNetworking.register();

        // region Register loot table modification
        LootEvent.MODIFY_LOOT_TABLE.register((lootTables, id, context, builtin) -> {
            // Only the table whose id equals BuiltInLootTables.f_78741_ is changed; for every
            // other id the lambda returns without touching the context.
            if (BuiltInLootTables.f_78741_.equals(id)) {
                // One roll, gated by a 5% chance, then one pick among equally weighted entries.
                // With 17 entries of weight 1, each item drops in about 0.05 / 17 ≈ 0.29% of loot
                // generations.
                LootPool.Builder poolBuilder = LootPool.m_79043_()
                        .m_165133_(ConstantValue.m_165692_(1.0f))
                        .m_79080_(LootItemRandomChanceCondition.m_81927_(0.05f))
                        .m_79076_(LootItem.m_79579_(ModItems.SPEED_HEALTH_ITEM.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.ATTACK_SPEED_DAMAGE_ITEM.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.ARMOR_REACH_ITEM.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.CRITICAL_DAMAGE_ITEM.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.ELF_NECKLACE.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.SEA_GOD_RING.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.POWER_BELT.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.EMERALD_NECKLACE.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.REBIRTH_MEDAL.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.ASYLUM_RING.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.LIFE_HEART.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.REVIVAL_NECKLACE.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.STAR_CROWN.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.UNDEAD_SCABBARD.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.PAIN_RING.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.VITALITY_CHARM.get()).m_79707_(1))
                        .m_79076_(LootItem.m_79579_(ModItems.RESHAPING_RING.get()).m_79707_(1));
                // The pool is added beside the table's own pools rather than replacing them, so
                // its 5% roll is made independently of the table's usual loot.
                context.addPool(poolBuilder);
            }
        });

        // Dropping the player's entries on quit keeps these static maps from accumulating every
        // player who has joined. After a rejoin, the missing keys make each leveled item rebuild
        // its modifiers on the first tick. A saved inventory still pending at quit is discarded,
        // not written back.
        PlayerEvent.PLAYER_QUIT.register((player) -> {
            UUID uuid = player.m_20148_();
            SAVED_INVENTORIES.remove(uuid);
            lastSpeedHealthLevel.remove(uuid);
            lastAttackSpeedLevel.remove(uuid);
            lastArmorKnockbackLevel.remove(uuid);
            lastCriticalLevel.remove(uuid);
        });

        TickEvent.PLAYER_POST.register((player) -> {
            // Everything below runs only when the level's f_46443_ flag is false; when it is true,
            // this handler touches neither the player nor the shared maps.
            if (player.m_9236_().f_46443_) return;

            final UUID playerUUID = player.m_20148_();

            // region Inventory Restore Logic
            if (SAVED_INVENTORIES.containsKey(playerUUID)) {
                // Writing back waits until m_6084_ holds and the player's f_19797_ counter exceeds
                // 10. Until then the entry stays in the map and the check repeats each tick. For
                // example, at f_19797_ 10 nothing happens; at 11 the list is written.
                if (player.m_6084_() && player.f_19797_ > 10) {
                    List<ItemStack> saved = SAVED_INVENTORIES.remove(playerUUID);
                    // Element i goes to slot i of m_150109_, so the saved list's order must match
                    // slot order; slots beyond the list's size keep whatever they already hold.
                    for (int i = 0; i < saved.size(); i++) {
                        player.m_150109_().m_6836_(i, saved.get(i));
                    }
                }
            }
            // endregion

            ItemStack speedHealthStack = ModNetworking.findItemInCurios(player, ModItems.SPEED_HEALTH_ITEM);
            // Later sections fetch the same attribute objects again under other names (seaGodSpeed
            // and rebirthSpeed read the same field as speedAttr). Every source on one attribute
            // therefore relies on its own UUID to stay separate.
            var speedAttr = player.m_21051_(Attributes.f_22279_);
            var healthAttr = player.m_21051_(Attributes.f_22276_);

            if (!speedHealthStack.m_41619_() && speedHealthStack.m_41720_() instanceof SpeedHealthItem) {
                int level = SpeedHealthItem.getLevel(speedHealthStack);
                // Modifiers are rebuilt in three cases: no cached level, a cached level that
                // differs from the stack's level, or a speed attribute that no longer holds the
                // modifier under its UUID. The get runs only after containsKey has returned true,
                // so it never unboxes a null. Otherwise nothing happens, and an unchanged item
                // costs only the lookups.
                if (!lastSpeedHealthLevel.containsKey(playerUUID) || lastSpeedHealthLevel.get(playerUUID) != level || (speedAttr != null && speedAttr.m_22111_(SPEED_MODIFIER_RING_UUID) == null)) {
                    // Level 10 gives amount 0.10: speed gains 0.10 of base and health loses 0.10
                    // of base, both as MULTIPLY_BASE. Level 0 yields zero-valued modifiers that
                    // are still added and cached.
                    double amount = level * 0.01;
                    if (speedAttr != null) {
                        // Removing under the same UUID before adding keeps at most one modifier
                        // with that UUID on the attribute, and lets the amount follow a changed
                        // level.
                        speedAttr.m_22120_(SPEED_MODIFIER_RING_UUID);
                        speedAttr.m_22118_(new AttributeModifier(SPEED_MODIFIER_RING_UUID, "Curios Speed Bonus", amount, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (healthAttr != null) {
                        healthAttr.m_22120_(HEALTH_MODIFIER_RING_UUID);
                        healthAttr.m_22118_(new AttributeModifier(HEALTH_MODIFIER_RING_UUID, "Curios Health Bonus", -amount, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    // The level is cached even when either attribute was missing, so the rebuild
                    // does not repeat every tick. The presence test in the condition watches only
                    // the speed modifier, not the health one.
                    lastSpeedHealthLevel.put(playerUUID, level);
                }
            } else {
                // Cleanup runs once, on the first tick after the item is gone, because the cached
                // key is what marks the modifiers as applied; later ticks skip it.
                if (lastSpeedHealthLevel.containsKey(playerUUID)) {
                    if (speedAttr != null) speedAttr.m_22120_(SPEED_MODIFIER_RING_UUID);
                    if (healthAttr != null) healthAttr.m_22120_(HEALTH_MODIFIER_RING_UUID);
                    lastSpeedHealthLevel.remove(playerUUID);
                }
            }

            ItemStack attackSpeedStack = ModNetworking.findItemInCurios(player, ModItems.ATTACK_SPEED_DAMAGE_ITEM);
            var attackSpeedAttr = player.m_21051_(Attributes.f_22283_);
            var attackDamageAttr = player.m_21051_(Attributes.f_22281_);

            if (!attackSpeedStack.m_41619_() && attackSpeedStack.m_41720_() instanceof AttackSpeedDamageItem) {
                int level = AttackSpeedDamageItem.getLevel(attackSpeedStack);
                // Same three-case rebuild test as the speed and health item, here keyed on the
                // attack speed modifier's presence.
                if (!lastAttackSpeedLevel.containsKey(playerUUID) || lastAttackSpeedLevel.get(playerUUID) != level || (attackSpeedAttr != null && attackSpeedAttr.m_22111_(ATTACK_SPEED_MODIFIER_RING_UUID) == null)) {
                    // Level 25 gives 0.25 of base added to attack speed and 0.25 of base taken
                    // from attack damage.
                    double amount = level * 0.01;
                    if (attackSpeedAttr != null) {
                        attackSpeedAttr.m_22120_(ATTACK_SPEED_MODIFIER_RING_UUID);
                        attackSpeedAttr.m_22118_(new AttributeModifier(ATTACK_SPEED_MODIFIER_RING_UUID, "Curios Attack Speed Bonus", amount, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (attackDamageAttr != null) {
                        attackDamageAttr.m_22120_(ATTACK_DAMAGE_MODIFIER_RING_UUID);
                        attackDamageAttr.m_22118_(new AttributeModifier(ATTACK_DAMAGE_MODIFIER_RING_UUID, "Curios Attack Damage Bonus", -amount, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    lastAttackSpeedLevel.put(playerUUID, level);
                }
            } else {
                if (lastAttackSpeedLevel.containsKey(playerUUID)) {
                    if (attackSpeedAttr != null) attackSpeedAttr.m_22120_(ATTACK_SPEED_MODIFIER_RING_UUID);
                    if (attackDamageAttr != null) attackDamageAttr.m_22120_(ATTACK_DAMAGE_MODIFIER_RING_UUID);
                    lastAttackSpeedLevel.remove(playerUUID);
                }
            }

            ItemStack armorKnockbackStack = ModNetworking.findItemInCurios(player, ModItems.ARMOR_REACH_ITEM);
            var armorAttr = player.m_21051_(Attributes.f_22284_);
            var knockbackAttr = player.m_21051_(Attributes.f_22278_);

            if (!armorKnockbackStack.m_41619_() && armorKnockbackStack.m_41720_() instanceof ArmorReachItem) {
                int level = ArmorReachItem.getLevel(armorKnockbackStack);
                // Same rebuild test again; the armor modifier is the one whose presence is
                // watched.
                if (!lastArmorKnockbackLevel.containsKey(playerUUID) || lastArmorKnockbackLevel.get(playerUUID) != level || (armorAttr != null && armorAttr.m_22111_(ARMOR_MODIFIER_RING_UUID) == null)) {
                    if (armorAttr != null) {
                        armorAttr.m_22120_(ARMOR_MODIFIER_RING_UUID);
                        // Armor gains a flat 0.2 per level and knockback resistance loses a flat
                        // 0.01 per level: level 5 gives +1.0 armor and -0.05 knockback resistance.
                        armorAttr.m_22118_(new AttributeModifier(ARMOR_MODIFIER_RING_UUID, "Curios Armor Bonus", level * 0.2, AttributeModifier.Operation.ADDITION));
                    }
                    if (knockbackAttr != null) {
                        knockbackAttr.m_22120_(KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID);
                        knockbackAttr.m_22118_(new AttributeModifier(KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID, "Curios Knockback Resistance Bonus", -level * 0.01, AttributeModifier.Operation.ADDITION));
                    }
                    lastArmorKnockbackLevel.put(playerUUID, level);
                }
            } else {
                if (lastArmorKnockbackLevel.containsKey(playerUUID)) {
                    if (armorAttr != null) armorAttr.m_22120_(ARMOR_MODIFIER_RING_UUID);
                    if (knockbackAttr != null) knockbackAttr.m_22120_(KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID);
                    lastArmorKnockbackLevel.remove(playerUUID);
                }
            }

            ItemStack criticalStack = ModNetworking.findItemInCurios(player, ModItems.CRITICAL_DAMAGE_ITEM);
            // critAttr reads the mod's own attribute from ModItems.CRITICAL_DAMAGE; the Pain Ring
            // section later reads the same attribute under PAIN_RING_CRIT_UUID.
            var critAttr = player.m_21051_(ModItems.CRITICAL_DAMAGE.get());
            var attackDamageAttrForCrit = player.m_21051_(Attributes.f_22281_);

            if (!criticalStack.m_41619_() && criticalStack.m_41720_() instanceof CriticalDamageItem) {
                int level = CriticalDamageItem.getLevel(criticalStack);
                if (!lastCriticalLevel.containsKey(playerUUID) || lastCriticalLevel.get(playerUUID) != level || (critAttr != null && critAttr.m_22111_(CRIT_DAMAGE_MODIFIER_RING_UUID) == null)) {
                    if (critAttr != null) {
                        critAttr.m_22120_(CRIT_DAMAGE_MODIFIER_RING_UUID);
                        // Level 20 gives 0.20 of base on the critical damage attribute and -0.20
                        // of base on attack damage. That penalty sits under a UUID separate from
                        // the attack speed item's damage penalty, so the two stack.
                        critAttr.m_22118_(new AttributeModifier(CRIT_DAMAGE_MODIFIER_RING_UUID, "Curios Critical Damage Bonus", level * 0.01, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (attackDamageAttrForCrit != null) {
                        attackDamageAttrForCrit.m_22120_(CRIT_ATTACK_DAMAGE_MODIFIER_RING_UUID);
                        attackDamageAttrForCrit.m_22118_(new AttributeModifier(CRIT_ATTACK_DAMAGE_MODIFIER_RING_UUID, "Curios Attack Damage Penalty", -level * 0.01, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    lastCriticalLevel.put(playerUUID, level);
                }
            } else {
                if (lastCriticalLevel.containsKey(playerUUID)) {
                    if (critAttr != null) critAttr.m_22120_(CRIT_DAMAGE_MODIFIER_RING_UUID);
                    if (attackDamageAttrForCrit != null) attackDamageAttrForCrit.m_22120_(CRIT_ATTACK_DAMAGE_MODIFIER_RING_UUID);
                    lastCriticalLevel.remove(playerUUID);
                }
            }

            // Elf Necklace Logic
            ItemStack elfNecklaceStack = ModNetworking.findItemInCurios(player, ModItems.ELF_NECKLACE);
            // Attack damage carries several independent modifiers, one from each item, all
            // under distinct UUIDs, and they sum within MULTIPLY_BASE.
            var attackDamageAttrForElf = player.m_21051_(Attributes.f_22281_);

            // Unlike the leveled items, this item has no cache. While the stack is present, the
            // penalty is added only if absent, so it goes on once and then stays; while absent,
            // removal runs every tick. Only a non-empty stack is required, with no item-type
            // check. When the Sea God attack bonus of 0.25 is also present, the two cancel to zero
            // within MULTIPLY_BASE.
            if (!elfNecklaceStack.m_41619_()) {
                if (attackDamageAttrForElf != null && attackDamageAttrForElf.m_22111_(ELF_NECKLACE_MELEE_UUID) == null) {
                    attackDamageAttrForElf.m_22118_(new AttributeModifier(ELF_NECKLACE_MELEE_UUID, "Elf Necklace Melee Penalty", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            } else {
                if (attackDamageAttrForElf != null) attackDamageAttrForElf.m_22120_(ELF_NECKLACE_MELEE_UUID);
            }

            // region Sea God's Ring Logic
            ItemStack seaGodStack = ModNetworking.findItemInCurios(player, ModItems.SEA_GOD_RING);
            var seaGodAttack = player.m_21051_(Attributes.f_22281_);
            var seaGodSpeed = player.m_21051_(Attributes.f_22279_);
            var seaGodArmor = player.m_21051_(Attributes.f_22284_);

            if (!seaGodStack.m_41619_()) {
                // m_20070_ selects one of two exclusive states. While it is true, the attack and
                // speed bonuses are present and the armor penalty is removed; while it is false,
                // the reverse holds. Each tick removes whichever side does not apply, so a flip
                // swaps the modifiers on the next tick.
                boolean active = player.m_20070_();
                if (active) {
                    if (seaGodAttack != null && seaGodAttack.m_22111_(SEA_GOD_ATTACK_UUID) == null) {
                        seaGodAttack.m_22118_(new AttributeModifier(SEA_GOD_ATTACK_UUID, "Sea God Attack Bonus", 0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (seaGodSpeed != null && seaGodSpeed.m_22111_(SEA_GOD_SPEED_UUID) == null) {
                        seaGodSpeed.m_22118_(new AttributeModifier(SEA_GOD_SPEED_UUID, "Sea God Speed Bonus", 0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (seaGodArmor != null) seaGodArmor.m_22120_(SEA_GOD_ARMOR_UUID);
                } else {
                    if (seaGodAttack != null) seaGodAttack.m_22120_(SEA_GOD_ATTACK_UUID);
                    if (seaGodSpeed != null) seaGodSpeed.m_22120_(SEA_GOD_SPEED_UUID);
                    if (seaGodArmor != null && seaGodArmor.m_22111_(SEA_GOD_ARMOR_UUID) == null) {
                        seaGodArmor.m_22118_(new AttributeModifier(SEA_GOD_ARMOR_UUID, "Sea God Armor Penalty", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                }
            } else {
                // Without the ring, all three are removed every tick, whichever state was last
                // applied.
                if (seaGodAttack != null) seaGodAttack.m_22120_(SEA_GOD_ATTACK_UUID);
                if (seaGodSpeed != null) seaGodSpeed.m_22120_(SEA_GOD_SPEED_UUID);
                if (seaGodArmor != null) seaGodArmor.m_22120_(SEA_GOD_ARMOR_UUID);
            }
            // endregion

            // region Emerald Necklace Logic
            ItemStack emeraldStack = ModNetworking.findItemInCurios(player, ModItems.EMERALD_NECKLACE);
            var luckAttr = player.m_21051_(Attributes.f_22286_);
            var critChanceAttr = player.m_21051_(ModItems.CRITICAL_CHANCE.get());

            if (!emeraldStack.m_41619_()) {
                // hasNegative is true if any active effect fails m_19486_, and then both bonuses
                // are removed. They return on the first tick with no such effect, since each add
                // is guarded by a presence check. An empty effect list counts as having no failing
                // effect.
                boolean hasNegative = player.m_21220_().stream().anyMatch(e -> !e.m_19544_().m_19486_());
                if (!hasNegative) {
                    if (luckAttr != null && luckAttr.m_22111_(EMERALD_LUCK_UUID) == null) {
                        // Luck gains a flat +3.0, and critChanceAttr, read from
                        // ModItems.CRITICAL_CHANCE, gains a flat +0.2.
                        luckAttr.m_22118_(new AttributeModifier(EMERALD_LUCK_UUID, "Emerald Necklace Luck", 3.0, AttributeModifier.Operation.ADDITION));
                    }
                    if (critChanceAttr != null && critChanceAttr.m_22111_(EMERALD_CRIT_UUID) == null) {
                        critChanceAttr.m_22118_(new AttributeModifier(EMERALD_CRIT_UUID, "Emerald Necklace Crit Chance", 0.2, AttributeModifier.Operation.ADDITION));
                    }
                } else {
                    if (luckAttr != null) luckAttr.m_22120_(EMERALD_LUCK_UUID);
                    if (critChanceAttr != null) critChanceAttr.m_22120_(EMERALD_CRIT_UUID);
                }
            } else {
                if (luckAttr != null) luckAttr.m_22120_(EMERALD_LUCK_UUID);
                if (critChanceAttr != null) critChanceAttr.m_22120_(EMERALD_CRIT_UUID);
            }
            // endregion

            // region Asylum Ring Logic
            ItemStack asylumStack = ModNetworking.findItemInCurios(player, ModItems.ASYLUM_RING);
            var asylumArmor = player.m_21051_(Attributes.f_22284_);
            if (!asylumStack.m_41619_()) {
                // Counts the active effects that pass m_19486_, the opposite test to the Emerald
                // Necklace's, and grants 0.05 of base armor for each: three such effects give
                // +0.15.
                long positiveCount = player.m_21220_().stream().filter(e -> e.m_19544_().m_19486_()).count();
                double amount = positiveCount * 0.05;
                if (asylumArmor != null) {
                    // The modifier is removed and re-added every tick because its amount follows
                    // the effect count. With zero qualifying effects it stays removed, since no
                    // zero-valued modifier is added.
                    asylumArmor.m_22120_(ASYLUM_ARMOR_UUID);
                    if (amount > 0) {
                        asylumArmor.m_22118_(new AttributeModifier(ASYLUM_ARMOR_UUID, "Asylum Ring Armor", amount, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                }
            } else {
                if (asylumArmor != null) asylumArmor.m_22120_(ASYLUM_ARMOR_UUID);
            }
            // endregion

            // region Life Heart Logic
            ItemStack lifeHeartStack = ModNetworking.findItemInCurios(player, ModItems.LIFE_HEART);
            var maxHealthAttr = player.m_21051_(Attributes.f_22276_);
            if (!lifeHeartStack.m_41619_()) {
                if (maxHealthAttr != null) {
                    // Each of the two modifiers is checked on its own, so if only one is missing,
                    // only that one is re-added. The flat 10 adds before the multiplier applies,
                    // so base 20 alone yields (20 + 10) × 1.05 = 31.5.
                    if (maxHealthAttr.m_22111_(LIFE_HEART_FIXED_UUID) == null)
                        maxHealthAttr.m_22118_(new AttributeModifier(LIFE_HEART_FIXED_UUID, "Life Heart Fixed", 10.0, AttributeModifier.Operation.ADDITION));
                    if (maxHealthAttr.m_22111_(LIFE_HEART_PERCENT_UUID) == null)
                        maxHealthAttr.m_22118_(new AttributeModifier(LIFE_HEART_PERCENT_UUID, "Life Heart Percent", 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            } else {
                if (maxHealthAttr != null) {
                    maxHealthAttr.m_22120_(LIFE_HEART_FIXED_UUID);
                    maxHealthAttr.m_22120_(LIFE_HEART_PERCENT_UUID);
                }
            }
            // endregion

            // region Rebirth Medal Logic
            ItemStack rebirthStack = ModNetworking.findItemInCurios(player, ModItems.REBIRTH_MEDAL);
            var rebirthAttackSpeed = player.m_21051_(Attributes.f_22283_);
            var rebirthSpeed = player.m_21051_(Attributes.f_22279_);
            var rebirthAttackDamage = player.m_21051_(Attributes.f_22281_);
            var rebirthArmor = player.m_21051_(Attributes.f_22284_);

            // The buff is active while the stack has a tag and the long stored under BuffEndTime
            // exceeds the level's m_46467_ value. A stack without a tag, or a stored value that is
            // not greater, takes the removal branch. All four modifiers come off on the tick the
            // current value reaches the stored one.
            if (!rebirthStack.m_41619_() && rebirthStack.m_41782_() && rebirthStack.m_41783_().m_128454_("BuffEndTime") > player.m_9236_().m_46467_()) {
                // Presence of the attack speed modifier stands for the whole set; all four are
                // added together, each at 0.20 of base.
                if (rebirthAttackSpeed != null && rebirthAttackSpeed.m_22111_(REBIRTH_ATTACK_SPEED_UUID) == null) {
                    rebirthAttackSpeed.m_22118_(new AttributeModifier(REBIRTH_ATTACK_SPEED_UUID, "Rebirth Attack Speed", 0.20, AttributeModifier.Operation.MULTIPLY_BASE));
                    rebirthSpeed.m_22118_(new AttributeModifier(REBIRTH_SPEED_UUID, "Rebirth Speed", 0.20, AttributeModifier.Operation.MULTIPLY_BASE));
                    rebirthAttackDamage.m_22118_(new AttributeModifier(REBIRTH_ATTACK_DAMAGE_UUID, "Rebirth Attack Damage", 0.20, AttributeModifier.Operation.MULTIPLY_BASE));
                    rebirthArmor.m_22118_(new AttributeModifier(REBIRTH_ARMOR_UUID, "Rebirth Armor", 0.20, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            } else {
                if (rebirthAttackSpeed != null) rebirthAttackSpeed.m_22120_(REBIRTH_ATTACK_SPEED_UUID);
                if (rebirthSpeed != null) rebirthSpeed.m_22120_(REBIRTH_SPEED_UUID);
                if (rebirthAttackDamage != null) rebirthAttackDamage.m_22120_(REBIRTH_ATTACK_DAMAGE_UUID);
                if (rebirthArmor != null) rebirthArmor.m_22120_(REBIRTH_ARMOR_UUID);
            }
            // endregion

            // region Star Crown Logic
            ItemStack starCrownStack = ModNetworking.findItemInCurios(player, ModItems.STAR_CROWN);
            var starCrownAttack = player.m_21051_(Attributes.f_22281_);
            if (!starCrownStack.m_41619_()) {
                // Only the time modulo 24000 matters, and the window 13000 to 23000 is inclusive
                // at both ends. For example, 37000 gives 13000, which counts as night; 47500 gives
                // 23500, which does not.
                long time = player.m_9236_().m_46468_() % 24000L;
                boolean isNight = time >= 13000L && time <= 23000L;
                if (isNight) {
                    // Offered again on every night tick with length 210 and amplifier 0. The two
                    // false arguments are the constructor's ambient and visible flags.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 210, 0, false, false));
                    if (starCrownAttack != null && starCrownAttack.m_22111_(STAR_CROWN_ATTACK_UUID) == null) {
                        // A flat +5.0 to attack damage, added once per night and removed on the
                        // first tick outside the window or without the crown.
                        starCrownAttack.m_22118_(new AttributeModifier(STAR_CROWN_ATTACK_UUID, "Star Crown Attack", 5.0, AttributeModifier.Operation.ADDITION));
                    }
                } else {
                    if (starCrownAttack != null) starCrownAttack.m_22120_(STAR_CROWN_ATTACK_UUID);
                }
            } else {
                if (starCrownAttack != null) starCrownAttack.m_22120_(STAR_CROWN_ATTACK_UUID);
            }
            // endregion

            // region Pain Ring Logic
            ItemStack painRingStack = ModNetworking.findItemInCurios(player, ModItems.PAIN_RING);
            var painRingHealth = player.m_21051_(Attributes.f_22276_);
            var painRingCrit = player.m_21051_(ModItems.CRITICAL_DAMAGE.get());
            if (!painRingStack.m_41619_()) {
                // Health loses 0.20 of base under its own UUID. Combined with the Life Heart on
                // base 20, the multiplier becomes 1 + 0.05 - 0.20, giving 30 × 0.85 = 25.5.
                if (painRingHealth != null && painRingHealth.m_22111_(PAIN_RING_HEALTH_UUID) == null) {
                    painRingHealth.m_22118_(new AttributeModifier(PAIN_RING_HEALTH_UUID, "Pain Ring Health Penalty", -0.20, AttributeModifier.Operation.MULTIPLY_BASE));
                }
                // This modifier has its own UUID, so it sums with the critical damage item's
                // modifier, and the removal in the else branch leaves that one in place.
                if (painRingCrit != null && painRingCrit.m_22111_(PAIN_RING_CRIT_UUID) == null) {
                    painRingCrit.m_22118_(new AttributeModifier(PAIN_RING_CRIT_UUID, "Pain Ring Crit Bonus", 0.50, AttributeModifier.Operation.MULTIPLY_BASE));
                }
                // Fires when f_19797_ is a multiple of 600 (600, 1200, and so on), applying a
                // 60-long effect at amplifier 0. Nothing keeps the effect up between those points.
                if (player.f_19797_ % 600 == 0) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0));
                }
            } else {
                if (painRingHealth != null) painRingHealth.m_22120_(PAIN_RING_HEALTH_UUID);
                if (painRingCrit != null) painRingCrit.m_22120_(PAIN_RING_CRIT_UUID);
            }
            // endregion

            // region Vitality Charm Logic
            ItemStack vitalityStack = ModNetworking.findItemInCurios(player, ModItems.VITALITY_CHARM);
            // Same 600 cadence as the Pain Ring, here with a 100-long effect at amplifier 1. Both
            // read the player's own counter, so when both items are worn they fire on the same
            // tick.
            if (!vitalityStack.m_41619_() && player.f_19797_ % 600 == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
            }
            // endregion

            // region Sculk Bracelet Logic
            ItemStack sculkBracelet = ModNetworking.findItemInCurios(player, ModItems.SCULK_BRACELET);
            // Applied on each tick that m_6144_ holds, 20 long at a time with both flags false, so
            // it runs out within 20 once the condition stops.
            if (!sculkBracelet.m_41619_() && player.m_6144_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 20, 0, false, false));
            }
            // endregion

            // region Blaze Bracelet Logic
            ItemStack blazeBracelet = ModNetworking.findItemInCurios(player, ModItems.BLAZE_BRACELET);
            // Heals 1.0 through m_5634_ when f_19797_ is a multiple of 20 and either m_6060_ or
            // m_20077_ holds. A tick off the multiple does nothing even when the condition holds.
            if (!blazeBracelet.m_41619_() && (player.m_6060_() || player.m_20077_()) && player.f_19797_ % 20 == 0) {
                player.m_5634_(1.0f);
            }
            // endregion

            // region Undead Medal Logic
            ItemStack undeadMedal = ModNetworking.findItemInCurios(player, ModItems.UNDEAD_MEDAL);
            // Requires the medal, m_46461_ on the level, m_45527_ at the player's m_20183_
            // position, and f_19797_ a multiple of 40, all on the same tick.
            if (!undeadMedal.m_41619_() && player.m_9236_().m_46461_() && player.m_9236_().m_45527_(player.m_20183_()) && player.f_19797_ % 40 == 0) {
                player.m_20254_(2);
                // Damage is 5% of m_21233_: a value of 20 gives 1.0 every 40 of f_19797_, using a
                // source taken from the player's m_269291_ sources.
                player.m_6469_(player.m_269291_().m_269549_(), player.m_21233_() * 0.05f);
            }
            // endregion

            // region Reshaping Ring Logic
            ItemStack reshapingRing = ModNetworking.findItemInCurios(player, ModItems.RESHAPING_RING);
            var reshapingHealthAttr = player.m_21051_(Attributes.f_22276_);
            var reshapingArmorAttr = player.m_21051_(Attributes.f_22284_);
            var reshapingAttackAttr = player.m_21051_(Attributes.f_22281_);

            if (!reshapingRing.m_41619_()) {
                CompoundTag tag = reshapingRing.m_41784_();
                int deaths = tag.m_128451_("DeathCount");
                // The clamp keeps the death-based bonus from dropping below zero however large
                // DeathCount grows.
                if (deaths > 50) deaths = 50;

                // Base bonus shrinks with each recorded death (capped at 50)
                double reshapeBonus = 0.5 - (deaths * 0.01);
                // 0 deaths gives +0.50 of base health and armor, 20 deaths give +0.30, and 50 or
                // more give 0.0, which is still added as a zero-valued modifier. Both are removed
                // and re-added every tick so the amount follows the count.
                if (reshapingHealthAttr != null) {
                    reshapingHealthAttr.m_22120_(RESHAPING_HP_UUID);
                    reshapingHealthAttr.m_22118_(new AttributeModifier(RESHAPING_HP_UUID, "Reshaping HP", reshapeBonus, AttributeModifier.Operation.MULTIPLY_BASE));
                }
                if (reshapingArmorAttr != null) {
                    reshapingArmorAttr.m_22120_(RESHAPING_ARMOR_UUID);
                    reshapingArmorAttr.m_22118_(new AttributeModifier(RESHAPING_ARMOR_UUID, "Reshaping Armor", reshapeBonus, AttributeModifier.Operation.MULTIPLY_BASE));
                }

                // Epiphyte Logic
                long negCount = player.m_21220_().stream().filter(e -> !e.m_19544_().m_19486_()).count();
                // negCount and posCount split the active effects by m_19486_, so each effect
                // counts exactly once. Every failing effect adds 0.05 of base health and every
                // passing one adds 0.05 of base armor: two failing and one passing give +0.10
                // health and +0.05 armor.
                long posCount = player.m_21220_().stream().filter(e -> e.m_19544_().m_19486_()).count();
                if (reshapingHealthAttr != null) {
                    reshapingHealthAttr.m_22120_(RESHAPING_EP_HP_UUID);
                    if (negCount > 0) reshapingHealthAttr.m_22118_(new AttributeModifier(RESHAPING_EP_HP_UUID, "Epiphyte HP", negCount * 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
                }
                if (reshapingArmorAttr != null) {
                    reshapingArmorAttr.m_22120_(RESHAPING_EP_ARMOR_UUID);
                    if (posCount > 0) reshapingArmorAttr.m_22118_(new AttributeModifier(RESHAPING_EP_ARMOR_UUID, "Epiphyte Armor", posCount * 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
                }

                // Ascension, periodic heal and armor repair
                if (reshapingHealthAttr != null) {
                    // Adds the player's f_36078_ value directly as flat health, so 30 gives +30.
                    // At 0 or below nothing is added after the removal.
                    reshapingHealthAttr.m_22120_(RESHAPING_ASC_HP_UUID);
                    int xpLevel = player.f_36078_;
                    if (xpLevel > 0) reshapingHealthAttr.m_22118_(new AttributeModifier(RESHAPING_ASC_HP_UUID, "Ascension HP", xpLevel, AttributeModifier.Operation.ADDITION));
                }
                // Every 600 of f_19797_, heals 10% of m_21233_, for example 2.0 when it is 20.
                if (player.f_19797_ % 600 == 0) player.m_5634_(player.m_21233_() * 0.1f);
                // Runs every tick over the stacks from m_6168_, calling m_41721_(0) on each one
                // that passes both m_41763_ and m_41768_.
                player.m_6168_().forEach(stack -> {
                    if (stack.m_41763_() && stack.m_41768_()) stack.m_41721_(0);
                });

                // Blasphemy (Nether/End Penalty)
                boolean isOverworld = player.m_9236_().m_46472_() == Level.f_46428_;
                // The penalties are added once, guarded by presence, while the m_46472_ key
                // differs from Level.f_46428_, and are removed on the first tick it matches. They
                // sum with the ring's other health terms: at 0 deaths with no effects, health gets
                // 0.5 - 0.25 = +0.25 of base.
                if (!isOverworld) {
                    if (reshapingHealthAttr != null && reshapingHealthAttr.m_22111_(RESHAPING_BLAS_HP_UUID) == null) reshapingHealthAttr.m_22118_(new AttributeModifier(RESHAPING_BLAS_HP_UUID, "Blasphemy HP Penalty", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                    if (reshapingAttackAttr != null && reshapingAttackAttr.m_22111_(RESHAPING_BLAS_ATTACK_UUID) == null) reshapingAttackAttr.m_22118_(new AttributeModifier(RESHAPING_BLAS_ATTACK_UUID, "Blasphemy Attack Penalty", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                } else {
                    if (reshapingHealthAttr != null) reshapingHealthAttr.m_22120_(RESHAPING_BLAS_HP_UUID);
                    if (reshapingAttackAttr != null) reshapingAttackAttr.m_22120_(RESHAPING_BLAS_ATTACK_UUID);
                }
            } else {
                // Taking the ring off removes all seven of its UUIDs, including the ones that were
                // added only conditionally. Removing a UUID that is not present is expected to be
                // harmless here.
                if (reshapingHealthAttr != null) {
                    reshapingHealthAttr.m_22120_(RESHAPING_HP_UUID);
                    reshapingHealthAttr.m_22120_(RESHAPING_EP_HP_UUID);
                    reshapingHealthAttr.m_22120_(RESHAPING_ASC_HP_UUID);
                    reshapingHealthAttr.m_22120_(RESHAPING_BLAS_HP_UUID);
                }
                if (reshapingArmorAttr != null) {
                    reshapingArmorAttr.m_22120_(RESHAPING_ARMOR_UUID);
                    reshapingArmorAttr.m_22120_(RESHAPING_EP_ARMOR_UUID);
                }
                if (reshapingAttackAttr != null) reshapingAttackAttr.m_22120_(RESHAPING_BLAS_ATTACK_UUID);
            }
            // endregion
        });
    }
}
