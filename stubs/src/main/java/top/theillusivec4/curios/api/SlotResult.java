// Stand-in for Curios' SlotResult: a worn stack and the slot type it is in.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/**
 * Curios' SlotResult holds a SlotContext rather than a slot type string.
 */
public record SlotResult(String slotType, ItemStack stack) {
}
