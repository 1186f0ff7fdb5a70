// Stand-in for Minecraft's ItemStack: an item with a count, a tag and a damage value.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    private final Item item;
    private final int count;
    private CompoundTag tag;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item);
        copy.tag = tag == null ? null : tag.copy();
        copy.damage = damage;
        return copy;
    }

    public boolean m_41763_() {
        return item != null && item.maxDamage > 0;
    }

    public boolean m_41768_() {
        return m_41763_() && damage > 0;
    }

    public void m_41721_(int damage) {
        // Minecraft stores damage in the tag under "Damage". Here it is a separate field, so the
        // tag from m_41783_ never shows it.
        this.damage = Math.max(0, damage);
    }

    /** Host. */
    public int getDamageValue() {
        return damage;
    }
}
