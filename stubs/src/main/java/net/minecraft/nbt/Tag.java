// Stand-in for Minecraft's NBT Tag: a value stored in an item's data.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
