/*
 * A ring accessory shown with epic rarity and a light-purple name, built on AccessoryItem with
 * slot "ring". Its tooltip keeps the parent's white header but replaces the rest: the text under
 * m_5524_() plus ".tooltip" is resolved to a plain string and split into red bulleted lines. No
 * parent tooltip method is called, so only the header and the bullets appear.
 */
package com.example.template.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ReshapingRingItem extends AccessoryItem {
    public ReshapingRingItem(Properties properties) {
        super(properties.m_41497_(Rarity.EPIC), "ring");
    }

    /**
     * Returns Rarity.EPIC for every stack, whatever the properties hold.
     */
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.EPIC;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Copy the name so the style can be applied
        return super.m_7626_(stack).m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        tooltip.add(Component.m_237115_("tooltip.reshapes.when_equipped")
            .m_7220_(Component.m_237115_("tooltip.reshapes.slot.ring"))
            .m_7220_(Component.m_237113_(": "))
            .m_130940_(ChatFormatting.WHITE));

        String fullTooltip = Component.m_237115_(this.m_5524_() + ".tooltip").getString();
        
        // Split on newlines if present, otherwise on semicolons
        String[] lines;
        // A newline takes priority: any "\n" makes the split newline-only, so semicolons inside a
        // line stay except one trailing ";" removed below. For example, "Faster;\nWeaker" gives
        // "Faster" and "Weaker".
        if (fullTooltip.contains("\n")) {
            lines = fullTooltip.split("\n");
        } else {
            lines = fullTooltip.split(";");
        }
        
        for (String line : lines) {
            String trimmed = line.trim();
            // Blank pieces are skipped, so "A;;B" yields just two bullets.
            if (!trimmed.isEmpty()) {
                if (trimmed.endsWith(";")) {
                    trimmed = trimmed.substring(0, trimmed.length() - 1);
                }
                
                tooltip.add(Component.m_237113_("● ").m_130940_(ChatFormatting.DARK_RED)
                    .m_7220_(Component.m_237113_(trimmed).m_130940_(ChatFormatting.RED)));
            }
        }
    }
}
