/*
 * Declares the deferred registers for attributes and items and fills them with two ranged
 * attributes and twenty-one items, all placed in ModTabs.TEMPLATE_TAB. Every entry is a supplier,
 * so nothing is built until register() submits both registers, after which the RegistrySupplier
 * fields resolve through get(). The item lambdas read ModTabs.TEMPLATE_TAB while that tab's icon
 * reads SPEED_HEALTH_ITEM. This cycle works only because both sides are deferred until
 * registration.
 */
package com.example.template;

import com.example.template.item.AccessoryItem;
import com.example.template.item.ArmorReachItem;
import com.example.template.item.AttackSpeedDamageItem;
import com.example.template.item.CriticalDamageItem;
import com.example.template.item.ReshapingRingItem;
import com.example.template.item.SpeedHealthItem;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ModItems {
    /**
     * Items from the lambdas below are built only when this register is submitted in register(),
     * and each id is placed under CommonClass.MOD_ID.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(CommonClass.MOD_ID, Registries.f_256913_);

    /**
     * Holds the two RangedAttribute entries below, each given a translation key, default, minimum
     * and maximum. critical_damage defaults to 1.5 within 0.0 to 1024.0, and critical_chance
     * defaults to 0.0 within 0.0 to 1.0. A computed chance of 1.3 is clamped to 1.0, and a damage
     * value of 2000 is clamped to 1024.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(CommonClass.MOD_ID, Registries.f_256728_);

    // 注册自定义属性（暴击伤害）
    public static final RegistrySupplier<Attribute> CRITICAL_DAMAGE = ATTRIBUTES.register(
            "critical_damage", // ID
            () -> new RangedAttribute("attribute.name.reshapes.critical_damage", 1.5, 0.0, 1024.0)
                    .m_22084_(true)
    );

    // 注册暴击率属性
    public static final RegistrySupplier<Attribute> CRITICAL_CHANCE = ATTRIBUTES.register(
            "critical_chance", // ID
            () -> new RangedAttribute("attribute.name.reshapes.critical_chance", 0.0, 0.0, 1.0)
                    .m_22084_(true)
    );

    /**
     * The four items from here to CRITICAL_DAMAGE_ITEM are exactly the classes ClientClass tests
     * with instanceof. A new adjustable item type must also be added to that check, or the + and -
     * keys stay ignored while holding it.
     */
    public static final RegistrySupplier<Item> SPEED_HEALTH_ITEM = ITEMS.register("speed_health_item", () ->
            new SpeedHealthItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistrySupplier<Item> ATTACK_SPEED_DAMAGE_ITEM = ITEMS.register("attack_speed_damage_item", () ->
            new AttackSpeedDamageItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistrySupplier<Item> ARMOR_REACH_ITEM = ITEMS.register("armor_reach_item", () ->
            new ArmorReachItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE)));

    // 💥 注册暴击伤害饰品物品
    public static final RegistrySupplier<Item> CRITICAL_DAMAGE_ITEM = ITEMS.register("critical_damage_item", () ->
            new CriticalDamageItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * Sixteen AccessoryItem entries follow, differing only in id and in the string passed as the
     * second constructor argument. These strings repeat, with necklace on four items and ring on
     * three, so that string alone does not identify an item.
     */
    public static final RegistrySupplier<Item> ELF_NECKLACE = ITEMS.register("elf_necklace", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));

    public static final RegistrySupplier<Item> SEA_GOD_RING = ITEMS.register("sea_god_ring", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));
    public static final RegistrySupplier<Item> POWER_BELT = ITEMS.register("power_belt", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "belt"));
    public static final RegistrySupplier<Item> EMERALD_NECKLACE = ITEMS.register("emerald_necklace", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));
    public static final RegistrySupplier<Item> REBIRTH_MEDAL = ITEMS.register("rebirth_medal", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "charm"));

    public static final RegistrySupplier<Item> ASYLUM_RING = ITEMS.register("asylum_ring", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));
    public static final RegistrySupplier<Item> LIFE_HEART = ITEMS.register("life_heart", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "trinket"));
    public static final RegistrySupplier<Item> REVIVAL_NECKLACE = ITEMS.register("revival_necklace", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));
    public static final RegistrySupplier<Item> STAR_CROWN = ITEMS.register("star_crown", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "head"));
    public static final RegistrySupplier<Item> UNDEAD_SCABBARD = ITEMS.register("undead_scabbard", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "back"));
    public static final RegistrySupplier<Item> PAIN_RING = ITEMS.register("pain_ring", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));
    public static final RegistrySupplier<Item> VITALITY_CHARM = ITEMS.register("vitality_charm", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "charm"));
    public static final RegistrySupplier<Item> SCULK_BRACELET = ITEMS.register("sculk_bracelet", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "bracelet"));
    public static final RegistrySupplier<Item> BLAZE_BRACELET = ITEMS.register("blaze_bracelet", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "bracelet"));
    public static final RegistrySupplier<Item> POISON_NECKLACE = ITEMS.register("poison_necklace", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));
    public static final RegistrySupplier<Item> UNDEAD_MEDAL = ITEMS.register("undead_medal", () ->
            new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "charm"));

    /**
     * The only entry built with Rarity.EPIC instead of Rarity.RARE, and the only
     * ReshapingRingItem.
     */
    public static final RegistrySupplier<Item> RESHAPING_RING = ITEMS.register("reshaping_ring", () ->
            new ReshapingRingItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC)
    ));

    /**
     * Submits attributes before items; none of the RegistrySupplier fields above should be
     * resolved with get() before this has run.
     */
    public static void register() {
        ATTRIBUTES.register();
        ITEMS.register();
    }
}
