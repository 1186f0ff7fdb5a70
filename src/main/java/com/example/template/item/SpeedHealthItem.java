/*
 * Keeps a clamped integer level on an item stack and turns it into four attribute-modifier entries
 * that trade maximum health for movement speed, each written for both "mainhand" and "ring". All
 * entries use MULTIPLY_BASE at one percent per level, so amounts act as fractions of each base
 * value. setLevel writes the level and rebuilds the list together; getLevel reads the level back
 * for the gray tooltip line beneath the white "ring" header.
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

public class SpeedHealthItem extends Item {
    /**
     * One fixed UUID per attribute and slot, so every rebuild writes identical identifiers for the
     * same four entries.
     */
    private static final UUID SPEED_MODIFIER_MAINHAND_UUID = UUID.fromString("6d7e9b8a-1c2d-4e5f-8a9b-0c1d2e3f4a5b");
    private static final UUID HEALTH_MODIFIER_MAINHAND_UUID = UUID.fromString("7e8f0a9b-2d3e-5f6a-9b0c-1d2e3f4a5b6c");
    private static final UUID SPEED_MODIFIER_RING_UUID = UUID.fromString("f3b2a1c0-d9e8-4756-b5a4-3210fedcba98");
    private static final UUID HEALTH_MODIFIER_RING_UUID = UUID.fromString("e2a1b0c9-d8f7-4645-a4b3-210fedcba987");

    public SpeedHealthItem(Properties properties) {
        super(properties.m_41497_(Rarity.RARE));
    }

    public static int getLevel(ItemStack stack) {
        // Returns 0 unless both checks succeed, so an unleveled stack still shows a number in the
        // tooltip.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("Level")) {
            return stack.m_41783_().m_128451_("Level");
        }
        return 0;
    }

    public static void setLevel(ItemStack stack, int level) {
        // Clamps to [-100, 100]. For example, level 10 gives movement speed +0.1 and max health
        // -0.1 per slot entry; -50 gives speed -0.5 and health +0.5; and at 100 each health entry
        // carries -1.0.
        int clampedLevel = Math.max(-100, Math.min(100, level));
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("Level", clampedLevel);

        // The list is rebuilt on each call, so its contents follow only the clamped level just
        // stored.
        ListTag modifiers = new ListTag();
        modifiers.add(createModifierTag("generic.movement_speed", "Speed bonus", clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, SPEED_MODIFIER_MAINHAND_UUID, "mainhand"));
        modifiers.add(createModifierTag("generic.movement_speed", "Speed bonus", clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, SPEED_MODIFIER_RING_UUID, "ring"));
        modifiers.add(createModifierTag("generic.max_health", "Health bonus", -clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, HEALTH_MODIFIER_MAINHAND_UUID, "mainhand"));
        modifiers.add(createModifierTag("generic.max_health", "Health bonus", -clampedLevel * 0.01, AttributeModifier.Operation.MULTIPLY_BASE, HEALTH_MODIFIER_RING_UUID, "ring"));

        tag.m_128365_("AttributeModifiers", modifiers);
    }

    private static CompoundTag createModifierTag(String attributeName, String name, double amount, AttributeModifier.Operation operation, UUID uuid, String slot) {
        CompoundTag compound = new CompoundTag();
        compound.m_128359_("AttributeName", attributeName);
        compound.m_128359_("Name", name);
        compound.m_128347_("Amount", amount);
        // Stored as the enum's ordinal, tying the saved int to AttributeModifier.Operation's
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

        // Read on every call, so the tooltip reflects the most recent setLevel.
        int currentLevel = getLevel(stack);
        tooltip.add(Component.m_237110_("item.reshapes.speed_health_item.tooltip", currentLevel)
            .m_130940_(ChatFormatting.GRAY));

        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
