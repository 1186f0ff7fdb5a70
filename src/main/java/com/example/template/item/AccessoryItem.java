/*
 * Gives an item Rarity.RARE and a slot label, then builds its tooltip as a white header naming
 * that slot, a gray line keyed on m_5524_() plus ".tooltip", and then whatever the parent adds.
 * Subclasses choose the slot through the constructor; ReshapingRingItem passes "ring".
 */
package com.example.template.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class AccessoryItem extends Item {
    /**
     * Appended to "tooltip.reshapes.slot." to form the header key, so "ring" gives
     * "tooltip.reshapes.slot.ring"; the value is not checked here.
     */
    private final String slotType;

    public AccessoryItem(Properties properties, String slotType) {
        super(properties.m_41497_(Rarity.RARE));
        this.slotType = slotType;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        tooltip.add(Component.m_237115_("tooltip.reshapes.when_equipped")
            .m_7220_(Component.m_237115_("tooltip.reshapes.slot." + slotType))
            .m_7220_(Component.m_237113_(": "))
            .m_130940_(ChatFormatting.WHITE));
        tooltip.add(Component.m_237115_(this.m_5524_() + ".tooltip").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
