// The stand-in host's game: what Minecraft does around the mod, and no more. Loads the mods,
// joins, ticks, respawns and drops players, and loads the loot tables. Its main is the start
// command: it loads the mods on the client and prints what they registered.
package net.minecraft.server;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.LootEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Runs a small world loop around the mods, unlike Minecraft: tick raises game and day time by one,
 * fires the client tick before the players' ticks, and walks a copy of the player list so a
 * handler may quit or respawn a player mid-tick; join and respawn fire no join or respawn event,
 * quit fires PLAYER_QUIT after removal, and every loot table starts with no pools before
 * MODIFY_LOOT_TABLE runs for it, always flagged built-in.
 */
public class Game {
    public final Level level = new Level(Level.f_46428_, false);
    public final List<ServerPlayer> players = new ArrayList<>();
    /** The client, on the client side only. */
    public final Minecraft client = FMLEnvironment.dist == Dist.CLIENT ? new Minecraft() : null;

    public ServerPlayer join() {
        return join(UUID.randomUUID());
    }

    public ServerPlayer join(UUID id) {
        ServerPlayer player = new ServerPlayer(level, id);
        players.add(player);
        if (client != null) client.f_91074_ = player;
        return player;
    }

    /** One game tick: the client's, then each player's. */
    public void tick() {
        level.gameTime++;
        level.dayTime++;
        if (client != null) ClientTickEvent.CLIENT_POST.invoker().tick(client);
        for (ServerPlayer player : List.copyOf(players)) {
            player.tick();
            TickEvent.PLAYER_POST.invoker().tick(player);
        }
    }

    public void quit(ServerPlayer player) {
        players.remove(player);
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        if (client != null && client.f_91074_ == player) client.f_91074_ = null;
    }

    /** A new player with the same UUID and an empty inventory takes the dead one's place. */
    public ServerPlayer respawn(ServerPlayer dead) {
        players.remove(dead);
        return join(dead.m_20148_());
    }

    public Map<ResourceLocation, LootTable> loadLootTables() {
        Map<ResourceLocation, LootTable> tables = new LinkedHashMap<>();
        for (ResourceLocation id : BuiltInLootTables.all()) {
            LootTable table = new LootTable();
            tables.put(id, table);
            LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(tables, id, pool -> table.pools.add(pool.build()), true);
        }
        return tables;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        ModLoader.load(Dist.CLIENT);
        System.out.println("Loaded on " + FMLEnvironment.dist);
        Registry<Item> items = Registry.of(Registries.f_256913_);
        System.out.println("Items (" + items.entries().size() + "):");
        items.entries().forEach((id, item) -> System.out.println("  " + id + "  " + item.m_7626_(new ItemStack(item)).getString()));
        System.out.println("Attributes:");
        Registry.of(Registries.f_256728_).entries().forEach((id, attribute) -> System.out.println("  " + id + "  "
                + Component.m_237115_(attribute.getDescriptionId()).getString() + ", default " + attribute.getDefaultValue()));
        Registry.of(Registries.f_279569_).entries().forEach((id, tab) -> {
            System.out.println("Creative tab " + id + "  " + tab.getDisplayName().getString()
                    + ", icon " + items.getKey(tab.getIconItem().m_41720_()) + ", items:");
            tab.getDisplayItems().forEach(item -> System.out.println("  " + items.getKey(item)));
        });
        System.out.println("Key mappings:");
        KeyMappingRegistry.MAPPINGS.forEach(key -> System.out.println("  " + Component.m_237115_(key.getName()).getString()
                + " (GLFW key " + key.getKey() + "), category " + Component.m_237115_(key.getCategory()).getString()));
        System.out.println("Packet receivers (client to server): " + NetworkManager.C2S_RECEIVERS.keySet());
    }
}
