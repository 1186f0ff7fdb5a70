// Stand-in for Minecraft's BuiltInLootTables.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class BuiltInLootTables {
    public static final ResourceLocation f_78741_ = new ResourceLocation("minecraft", "chests/end_city_treasure");
    /** Host: another built-in table. */
    public static final ResourceLocation SIMPLE_DUNGEON = new ResourceLocation("minecraft", "chests/simple_dungeon");

    private BuiltInLootTables() {
    }

    /** Host: the tables the game loads. */
    public static List<ResourceLocation> all() {
        return List.of(f_78741_, SIMPLE_DUNGEON);
    }
}
