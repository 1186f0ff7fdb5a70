/*
 * Checks what loading the mod on the client sets up: items, attributes, creative tab, network
 * receiver and key mappings, then English texts, tooltips, slot rules and the extra loot pool.
 * Registries are read through Registry.of with the Registries keys as they stand, and texts are
 * compared as plain strings produced by tooltip and english. Equipping uses the same Curios helper
 * as ModTest.wear.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.template.item.AccessoryItem;
import com.example.template.network.ModNetworking;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class LoadTest extends ModTest {
    @Test
    void clientLoadRegistersItemsAttributesTabReceiverAndKeys() {
        // ServerLoadTest expects the same 21 entries on a dedicated server.
        assertEquals(21, Registry.of(Registries.f_256913_).entries().size());
        // Keys are compared as a list, so the two attributes must register in this order.
        assertEquals(List.of(new ResourceLocation("reshapes", "critical_damage"), new ResourceLocation("reshapes", "critical_chance")),
                List.copyOf(Registry.of(Registries.f_256728_).entries().keySet()));
        assertNotNull(Registry.of(Registries.f_279569_).get(new ResourceLocation("reshapes", "template_tab")));
        assertTrue(NetworkManager.C2S_RECEIVERS.containsKey(ModNetworking.KEY_PRESS_PACKET_ID));
        // List equality also fixes the order: raise before lower.
        assertEquals(List.of(ClientClass.INCREASE_KEY, ClientClass.DECREASE_KEY), KeyMappingRegistry.MAPPINGS);
        // Name and category are joined with " in " so one string checks both translations.
        assertEquals("Raise ring level in Reshapes", english(ClientClass.INCREASE_KEY.getName()) + " in " + english(ClientClass.INCREASE_KEY.getCategory()));
        assertEquals("Lower ring level", english(ClientClass.DECREASE_KEY.getName()));
        // PlayerMixin puts both attributes on every new player.
        assertEquals(1.5, value(ModItems.CRITICAL_DAMAGE.get()));
        assertEquals(0.0, game.join().m_21133_(ModItems.CRITICAL_CHANCE.get()));
    }

    @Test
    void creativeTabListsEveryItemUnderTheSpeedHealthIcon() {
        CreativeModeTab tab = ModTabs.TEMPLATE_TAB.get();
        // Display items must equal every registered item, in registry order.
        assertEquals(List.copyOf(Registry.of(Registries.f_256913_).entries().values()), tab.getDisplayItems());
        assertEquals(ModItems.SPEED_HEALTH_ITEM.get(), tab.getIconItem().m_41720_());
        assertEquals("Reshapes", tab.getDisplayName().getString());
    }

    @Test
    void tooltipsShowSlotAndLevelOrText() {
        ItemStack ring = new ItemStack(ModItems.ATTACK_SPEED_DAMAGE_ITEM.get());
        com.example.template.item.AttackSpeedDamageItem.setLevel(ring, 7);
        // At level 7 the ring shows its slot line and one line naming the level and the keys.
        assertEquals(List.of("When worn in the Ring slot: ", "Level 7: +1% attack speed and -1% attack damage per level. Hold it and press = or - to change the level"),
                tooltip(ring));
        assertEquals(List.of("When worn in the Belt slot: ", "Your hits deal double damage to a target at full health, and 75% damage otherwise"),
                tooltip(new ItemStack(ModItems.POWER_BELT.get())));

        ItemStack reshaping = new ItemStack(ModItems.RESHAPING_RING.get());
        List<String> lines = tooltip(reshaping);
        // The reshaping ring has seven lines; the second states the reshape rule.
        assertEquals(7, lines.size());
        assertEquals("● Reshape: +50% max health and armor, 1% less for each death counted (at most 50)", lines.get(1));
        Component name = reshaping.m_41720_().m_7626_(reshaping);
        assertEquals("Reshaping Ring", name.getString());
        assertEquals(ChatFormatting.LIGHT_PURPLE, name.getStyle());
        assertEquals(Rarity.EPIC, reshaping.m_41720_().m_41460_(reshaping));
    }

    @Test
    void everyItemReadsInEnglishAndGoesOnlyInItsOwnSlotType() throws ReflectiveOperationException {
        // slotType is private in AccessoryItem, so reflection reads it to learn each item's slot
        // type.
        var slotType = AccessoryItem.class.getDeclaredField("slotType");
        slotType.setAccessible(true);
        for (Item item : Registry.of(Registries.f_256913_).entries().values()) {
            ItemStack stack = new ItemStack(item);
            List<String> text = new ArrayList<>(tooltip(stack));
            text.add(item.m_7626_(stack).getString());
            // Items that are not AccessoryItem also have action bar text, read with argument 1
            // under their m_5524_ key plus ".actionbar".
            if (!(item instanceof AccessoryItem)) text.add(Component.m_237110_(item.m_5524_() + ".actionbar", 1).getString());
            // Any line still holding "reshapes." fails with that line as its message, catching
            // text that shows a key instead of English.
            text.forEach(line -> assertFalse(line.contains("reshapes."), line));
            // Items that are not AccessoryItem are expected to go in the ring slot.
            String slot = item instanceof AccessoryItem ? (String) slotType.get(item) : "ring";
            assertTrue(CuriosApi.getCuriosHelper().equip(player, slot, stack), slot);
            // The same stack must then be refused by a slot of another type: belt items try head,
            // all others try belt.
            assertFalse(CuriosApi.getCuriosHelper().equip(player, slot.equals("belt") ? "head" : "belt", stack), slot);
        }
    }

    @Test
    void endCityTreasureGainsOneRarePoolOfSeventeenItems() {
        Map<ResourceLocation, LootTable> tables = game.loadLootTables();
        // The simple dungeon table gets no pools.
        assertTrue(tables.get(BuiltInLootTables.SIMPLE_DUNGEON).pools.isEmpty());
        List<LootPool> pools = tables.get(BuiltInLootTables.f_78741_).pools;
        assertEquals(1, pools.size());
        LootPool pool = pools.get(0);
        // One pool of 17 distinct items, each with weight 1.
        assertEquals(17, pool.entries.stream().map(LootItem::item).distinct().count());
        assertTrue(pool.entries.stream().allMatch(entry -> entry.weight() == 1));
        // A first draw of 0.05 gives nothing while 0.049 passes, so the pool's chance lies between
        // them; the second draw, 0.99, lands on the reshaping ring.
        assertEquals(List.of(), pool.roll(() -> 0.05F));
        Iterator<Float> draws = List.of(0.049F, 0.99F).iterator();
        List<ItemStack> loot = pool.roll(draws::next);
        assertEquals(List.of(ModItems.RESHAPING_RING.get()), loot.stream().map(ItemStack::m_41720_).toList());
    }

    /**
     * Gathers the tooltip lines at TooltipFlag.NORMAL in the per-test player's level and returns
     * them as plain strings.
     */
    private List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, player.m_9236_(), lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * English text for a translation key, used for the key mapping names and category.
     */
    private static String english(String key) {
        return Component.m_237115_(key).getString();
    }
}
