// Stand-in for Minecraft's CreativeModeTab: a title, an icon, and the items that name it as
// their tab (Architectury's arch$tab), in registration order.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;

    public CreativeModeTab(Component title, Supplier<ItemStack> icon) {
        this.title = title;
        this.icon = icon;
    }

    /** Host. */
    public Component getDisplayName() {
        return title;
    }

    /** Host: the icon, made when the tab is drawn. */
    public ItemStack getIconItem() {
        // The supplier runs on each call; Minecraft builds the icon once.
        return icon.get();
    }

    /** Host: the tab's contents. */
    public List<Item> getDisplayItems() {
        return Registry.of(Registries.f_256913_).entries().values().stream()
                .filter(item -> item.tab != null && item.tab.get() == this).toList();
    }
}
