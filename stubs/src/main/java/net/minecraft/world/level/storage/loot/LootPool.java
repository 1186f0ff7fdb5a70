// Stand-in for Minecraft's LootPool: when every condition passes, each roll picks one entry by
// weight.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    public final int rolls;
    public final List<LootItemRandomChanceCondition> conditions;
    public final List<LootItem> entries;

    private LootPool(Builder builder) {
        // Minecraft also adds bonus rolls scaled by luck; this stub has none.
        rolls = (int) builder.rolls.value();
        conditions = List.copyOf(builder.conditions);
        entries = List.copyOf(builder.entries);
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    /** Host: the stacks this pool gives. */
    public List<ItemStack> roll(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        if (!conditions.stream().allMatch(condition -> condition.test(random))) return out;
        int totalWeight = entries.stream().mapToInt(LootItem::weight).sum();
        for (int i = 0; i < rolls && totalWeight > 0; i++) {
            // Minecraft draws nextInt(totalWeight) and adds luck-scaled quality to each weight.
            // This stub scales a float instead, so the same seed can pick differently.
            int pick = (int) (random.m_188501_() * totalWeight);
            for (LootItem entry : entries) {
                pick -= entry.weight();
                if (pick < 0) {
                    out.add(new ItemStack(entry.item()));
                    break;
                }
            }
        }
        return out;
    }

    public static class Builder {
        private ConstantValue rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        public Builder m_165133_(ConstantValue rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79080_(LootItemRandomChanceCondition condition) {
            conditions.add(condition);
            return this;
        }

        public Builder m_79076_(LootItem entry) {
            entries.add(entry);
            return this;
        }

        /** Host. */
        public LootPool build() {
            return new LootPool(this);
        }
    }
}
