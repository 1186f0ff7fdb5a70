/*
 * Keeps a clamped integer level on an item stack and turns it into four attribute-modifier entries
 * that trade attack damage for attack speed. Each pair is written for both "mainhand" and "ring"
 * with separate UUIDs. The entries use MULTIPLY_BASE, so amounts act as fractions of each
 * attribute's base value rather than flat additions. setLevel writes both the level and the list;
 * getLevel reads the level back for the gray tooltip line, which sits beneath a white "ring"
 * header.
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

public class AttackSpeedDamageItem extends Item {
    /**
     * Fixed identifiers, one per attribute and slot, so repeated setLevel calls keep writing the
     * same four UUIDs.
     */
    private static final UUID ATTACK_SPEED_MODIFIER_MAINHAND_UUID = UUID.fromString("a1b2c3d4-e5f6-4a5b-8c9d-0e1f2a3b4c5d");
    private static final UUID ATTACK_DAMAGE_MODIFIER_MAINHAND_UUID = UUID.fromString("b2c3d4e5-f6a7-4b6c-9d0e-1f2a3b4c5d6e");
    private static final UUID ATTACK_SPEED_MODIFIER_RING_UUID = UUID.fromString("c3d4e5f6-a7b8-4c7d-0e1f-2a3b4c5d6e7f");
    private static final UUID ATTACK_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("d4e5f6a7-b8c9-4d8e-1f2a-3b4c5d6e7f8a");

    public AttackSpeedDamageItem(Properties properties) {
        super(properties.m_41497_(Rarity.RARE));
    }

    public static int getLevel(ItemStack stack) {
        // Falls back to 0 unless both checks succeed, which keeps the tooltip usable on stacks
        // with no stored level.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("Level")) {
            return stack.m_41783_().m_128451_("Level");
        }
        return 0;
    }

    public static void setLevel(ItemStack stack, int level) {
        // Clamps to [-100, 100], so one percent per level caps at ±1.0. For example, level 25
        // gives attack speed +0.25 and attack damage -0.25 in each slot entry, while -100 gives
        // speed -1.0 and damage +1.0.
        int clampedLevel = Math.max(-100, Math.min(100, level));
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("Level", clampedLevel);

        // A fresh list each call means the stored entries always match the clamped level just
        // written under "Level".
        ListTag modifiers = new ListTag();
        modifiers.add(createModifierTag("generic.attack_speed", "Attack speed bonus", clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, ATTACK_SPEED_MODIFIER_MAINHAND_UUID, "mainhand"));
        modifiers.add(createModifierTag("generic.attack_speed", "Attack speed bonus", clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, ATTACK_SPEED_MODIFIER_RING_UUID, "ring"));
        modifiers.add(createModifierTag("generic.attack_damage", "Attack damage bonus", -clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, ATTACK_DAMAGE_MODIFIER_MAINHAND_UUID, "mainhand"));
        modifiers.add(createModifierTag("generic.attack_damage", "Attack damage bonus", -clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, ATTACK_DAMAGE_MODIFIER_RING_UUID, "ring"));

        tag.m_128365_("AttributeModifiers", modifiers);
    }

    private static CompoundTag createModifierTag(String attributeName, String name, double amount, AttributeModifier.Operation operation, UUID uuid, String slot) {
        CompoundTag compound = new CompoundTag();
        compound.m_128359_("AttributeName", attributeName);
        compound.m_128359_("Name", name);
        compound.m_128347_("Amount", amount);
        // The ordinal is what gets saved, so the stored number for MULTIPLY_BASE depends on
        // AttributeModifier.Operation's declaration order.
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

        // Re-read on every call, so the displayed number tracks the most recent setLevel.
        int currentLevel = getLevel(stack);
        tooltip.add(Component.m_237110_("item.reshapes.attack_speed_damage_item.tooltip", currentLevel)
            .m_130940_(ChatFormatting.GRAY));

        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
