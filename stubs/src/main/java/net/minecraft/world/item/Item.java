// Stand-in for Minecraft's Item and Item.Properties (with Architectury's arch$tab).
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Supplier;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Item {
    final Supplier<CreativeModeTab> tab;
    final int maxDamage;
    private final Rarity rarity;

    public Item(Properties properties) {
        this.tab = properties.tab;
        this.maxDamage = properties.durability;
        this.rarity = properties.rarity;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public String m_5524_() {
        ResourceLocation id = Registry.of(Registries.f_256913_).getKey(this);
        // Unlike Minecraft's, this keeps any slash in the path instead of turning it into a dot,
        // and the id is not cached.
        return "item." + id.namespace() + "." + id.path();
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }

    public Rarity m_41460_(ItemStack stack) {
        // Minecraft raises the rarity of an enchanted stack; this stub ignores the stack.
        return rarity;
    }

    public static class Properties {
        private Supplier<CreativeModeTab> tab;
        private int durability;
        private Rarity rarity = Rarity.COMMON;

        /** Stack sizes are not kept: every stand-in stack holds one item. */
        public Properties m_41487_(int maxStackSize) {
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties arch$tab(RegistrySupplier<CreativeModeTab> tab) {
            this.tab = tab;
            return this;
        }

        /** Host: a damageable item, such as armour, with this many uses. */
        public Properties durability(int durability) {
            this.durability = durability;
            return this;
        }
    }
}
