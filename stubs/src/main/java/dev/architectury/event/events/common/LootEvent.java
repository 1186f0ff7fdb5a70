// Stand-in for Architectury's LootEvent: a loot table being loaded, open to extra pools.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

public interface LootEvent {
    Event<ModifyLootTable> MODIFY_LOOT_TABLE = Event.of(ModifyLootTable.class);

    interface ModifyLootTable {
        /**
         * Architectury passes the game's loot table manager here, not a plain map of tables.
         */
        void modifyLootTable(Map<ResourceLocation, LootTable> lootTables, ResourceLocation id, LootTableModificationContext context, boolean builtin);
    }

    interface LootTableModificationContext {
        void addPool(LootPool.Builder pool);
    }
}
