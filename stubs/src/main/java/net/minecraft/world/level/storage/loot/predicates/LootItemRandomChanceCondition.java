// Stand-in for Minecraft's LootItemRandomChanceCondition: passes when nextFloat < chance.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

public record LootItemRandomChanceCondition(float chance) {
    public static LootItemRandomChanceCondition m_81927_(float chance) {
        return new LootItemRandomChanceCondition(chance);
    }

    /** Host. */
    public boolean test(RandomSource random) {
        return random.m_188501_() < chance;
    }
}
