/*
 * Declares one creative tab in a deferred register, titled by the translation key
 * category.reshapes.tab, and register() submits it.
 */
package com.example.template;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(CommonClass.MOD_ID, Registries.f_279569_);


    /**
     * The icon supplier resolves ModItems.SPEED_HEALTH_ITEM only when the icon is requested, so
     * the item register must have run by then.
     */
    public static final RegistrySupplier<CreativeModeTab> TEMPLATE_TAB = TABS.register("template_tab", () -> CreativeTabRegistry.create(
            // Set the tab name
            Component.m_237115_("category.reshapes.tab"),
            // Set the tab's icon
            () -> new ItemStack(ModItems.SPEED_HEALTH_ITEM.get())
    ));

    public static void register(){
        TABS.register();
    }
}
