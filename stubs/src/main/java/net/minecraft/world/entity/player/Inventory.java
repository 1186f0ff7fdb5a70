// Stand-in for Minecraft's Inventory: 36 slots, 4 armour slots (36..39), the off hand (40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int OFF_HAND = 40;
    /** Host: the hotbar slot in the main hand. */
    public int selected;
    private final ItemStack[] slots = new ItemStack[41];

    public Inventory() {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return slots.length;
    }

    public ItemStack m_8020_(int slot) {
        // A slot past 40 throws here; Minecraft gives the empty stack.
        return slots[slot];
    }

    public void m_6836_(int slot, ItemStack stack) {
        slots[slot] = stack;
    }
}
