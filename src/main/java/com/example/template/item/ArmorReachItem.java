/*
 * Keeps a clamped integer level on an item stack and, from that level alone, builds four
 * attribute-modifier entries under "AttributeModifiers": armor rises with the level while
 * knockback resistance falls, each written once for "mainhand" and once for "ring". setLevel is
 * the only writer; getLevel reads the value back, and the tooltip shows it beneath a white slot
 * header. A stack never passed to setLevel reads as level 0 and gets no entries from this class.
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

public class ArmorReachItem extends Item {
    /**
     * One fixed UUID per attribute-and-slot pair, so each setLevel call writes the same
     * identifiers and rebuilt entries line up with the ones they replace.
     */
    private static final UUID ARMOR_MODIFIER_MAINHAND_UUID = UUID.fromString("e5f6a7b8-c9d0-4e1f-2a3b-4c5d6e7f8a9b");
    private static final UUID KNOCKBACK_RESISTANCE_MODIFIER_MAINHAND_UUID = UUID.fromString("f6a7b8c9-d0e1-4f2a-3b4c-5d6e7f8a9b0c");
    private static final UUID ARMOR_MODIFIER_RING_UUID = UUID.fromString("0a1b2c3d-4e5f-6a7b-8c9d-0e1f2a3b4c5d");
    private static final UUID KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID = UUID.fromString("1b2c3d4e-5f6a-7b8c-9d0e-1f2a3b4c5d6e");

    public ArmorReachItem(Properties properties) {
        super(properties.m_41497_(Rarity.RARE));
    }

    /**
     * Returns the int under "Level" only when both checks pass, and 0 otherwise, so the tooltip
     * shows 0 instead of failing on a stack with no level.
     */
    public static int getLevel(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_("Level")) {
            return stack.m_41783_().m_128451_("Level");
        }
        return 0;
    }

    public static void setLevel(ItemStack stack, int level) {
        // Clamps to [-100, 100]. For example, 150 becomes 100, which gives armor 100 * 0.2 = 20.0
        // and knockback resistance -1.0 in each slot's entry. An input of -30 gives armor -6.0 and
        // knockback resistance +0.3.
        int clampedLevel = Math.max(-100, Math.min(100, level));
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("Level", clampedLevel);

        // The list is rebuilt from scratch on each call, so its four entries depend only on the
        // clamped level and never on earlier values.
        ListTag modifiers = new ListTag();
        modifiers.add(createModifierTag("generic.armor", "Armor bonus", clampedLevel * 0.2, AttributeModifier.Operation.ADDITION, ARMOR_MODIFIER_MAINHAND_UUID, "mainhand"));
        modifiers.add(createModifierTag("generic.armor", "Armor bonus", clampedLevel * 0.2, AttributeModifier.Operation.ADDITION, ARMOR_MODIFIER_RING_UUID, "ring"));
        modifiers.add(createModifierTag("generic.knockback_resistance", "Knockback resistance bonus", -clampedLevel * 0.01, AttributeModifier.Operation.ADDITION, KNOCKBACK_RESISTANCE_MODIFIER_MAINHAND_UUID, "mainhand"));
        modifiers.add(createModifierTag("generic.knockback_resistance", "Knockback resistance bonus", -clampedLevel * 0.01, AttributeModifier.Operation.ADDITION, KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID, "ring"));

        tag.m_128365_("AttributeModifiers", modifiers);
    }

    private static CompoundTag createModifierTag(String attributeName, String name, double amount, AttributeModifier.Operation operation, UUID uuid, String slot) {
        CompoundTag compound = new CompoundTag();
        compound.m_128359_("AttributeName", attributeName);
        compound.m_128359_("Name", name);
        compound.m_128347_("Amount", amount);
        // Operation is stored as its enum ordinal, so the saved int follows the declaration order
        // of AttributeModifier.Operation.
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

        // Read from the stack on every call rather than cached, so the line always reflects the
        // latest setLevel.
        int currentLevel = getLevel(stack);
        tooltip.add(Component.m_237110_("item.reshapes.armor_reach_item.tooltip", currentLevel)
            .m_130940_(ChatFormatting.GRAY));

        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
