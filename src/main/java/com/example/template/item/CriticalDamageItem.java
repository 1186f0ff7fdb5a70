/*
 * Keeps a clamped integer level on an item stack and derives four attribute-modifier entries from
 * it. Critical damage under CRIT_DAMAGE_ATTRIBUTE scales up with the level while attack damage
 * scales down, each in both "mainhand" and "ring" form. All four use MULTIPLY_BASE at one percent
 * per level. setLevel rewrites the level and the whole list together; getLevel reads the level
 * back for the gray tooltip line shown under the white "ring" header.
 */
package com.example.template.item;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CriticalDamageItem extends Item {
    /**
     * Four fixed UUIDs keyed by attribute and slot, so each rebuild writes the same identifiers
     * for the same entries.
     */
    private static final UUID CRIT_DAMAGE_MODIFIER_MAINHAND_UUID = UUID.fromString("f1e2d3c4-b5a6-4758-9900-112233445566");
    private static final UUID ATTACK_DAMAGE_MODIFIER_MAINHAND_UUID = UUID.fromString("a1b2c3d4-e5f6-4a5b-8c9d-0e1f2a3b4c5d");
    private static final UUID CRIT_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("11223344-5566-7788-9900-aabbccddeeff");
    private static final UUID ATTACK_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("22334455-6677-8899-0011-223344556677");

    /**
     * A namespaced id rather than a generic.* name, written verbatim into "AttributeName"; it is
     * public so other code can use the same string.
     */
    public static final String CRIT_DAMAGE_ATTRIBUTE = "reshapes:critical_damage";

    public CriticalDamageItem(Properties properties) {
        super(properties.m_41497_(Rarity.RARE));
    }

    public static int getLevel(ItemStack stack) {
        // Yields the stored "Level" int only when both checks pass; otherwise 0, matching what a
        // stack with no level should display.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("Level")) {
            return stack.m_41783_().m_128451_("Level");
        }
        return 0;
    }

    public static void setLevel(ItemStack stack, int level) {
        // Clamps to [-100, 100]. For example, level 40 gives critical damage +0.4 and attack
        // damage -0.4 per slot entry; -70 gives critical damage -0.7 and attack damage +0.7; and
        // 500 is treated as 100.
        int clampedLevel = Math.max(-100, Math.min(100, level));
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("Level", clampedLevel);

        // Built anew on each call, so the list holds exactly these four entries and reflects only
        // the clamped level.
        ListTag modifiers = new ListTag();
        modifiers.add(createModifierTag(CRIT_DAMAGE_ATTRIBUTE, "Critical damage bonus", clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, CRIT_DAMAGE_MODIFIER_MAINHAND_UUID, "mainhand"));
        modifiers.add(createModifierTag(CRIT_DAMAGE_ATTRIBUTE, "Critical damage bonus", clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, CRIT_DAMAGE_MODIFIER_RING_UUID, "ring"));
        
        // Attack damage moves opposite to the level
        modifiers.add(createModifierTag("generic.attack_damage", "Attack damage bonus", -clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, ATTACK_DAMAGE_MODIFIER_MAINHAND_UUID, "mainhand"));
        modifiers.add(createModifierTag("generic.attack_damage", "Attack damage bonus", -clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, ATTACK_DAMAGE_MODIFIER_RING_UUID, "ring"));

        tag.m_128365_("AttributeModifiers", modifiers);
    }

    private static CompoundTag createModifierTag(String attributeName, String name, double amount, AttributeModifier.Operation operation, UUID uuid, String slot) {
        CompoundTag compound = new CompoundTag();
        compound.m_128359_("AttributeName", attributeName);
        compound.m_128359_("Name", name);
        compound.m_128347_("Amount", amount);
        // Saved as the enum's ordinal, so the int in the tag follows AttributeModifier.Operation's
        // declaration order.
        compound.m_128405_("Operation", operation.ordinal());
        compound.m_128362_("UUID", uuid);
        compound.m_128359_("Slot", slot);
        return compound;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        tooltip.add(Component.m_237115_("tooltip.reshapes.when_equipped")
            .m_7220_(Component.m_237115_("tooltip.reshapes.slot.ring"))
            .m_7220_(Component.m_237113_(": "))
            .m_130940_(ChatFormatting.WHITE));

        // Read fresh on every call, so the tooltip always reflects the last setLevel.
        int currentLevel = getLevel(stack);
        tooltip.add(Component.m_237110_("item.reshapes.critical_damage_item.tooltip", currentLevel)
            .m_130940_(ChatFormatting.GRAY));

        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
