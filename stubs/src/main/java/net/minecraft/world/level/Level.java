// Stand-in for Minecraft's Level: side, dimension and time. The public fields without an SRG
// name are the host's.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> THE_NETHER = new ResourceKey<>(new ResourceLocation("minecraft", "the_nether"));
    public final boolean f_46443_;
    public long gameTime;
    public long dayTime;
    /** Positions with a block above them, so no view of the sky. */
    public final Set<BlockPos> roofed = new HashSet<>();
    /** Stacks dropped into the world. */
    public final List<ItemStack> droppedItems = new ArrayList<>();
    /** Entity events broadcast, such as 35, the totem animation. */
    public final List<Byte> entityEvents = new ArrayList<>();
    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /** Day in the Overworld, outside the night window 13000..23000 of each 24000 ticks. */
    public boolean m_46461_() {
        // Weather is ignored; in Minecraft a thunderstorm can make daytime count as night.
        long time = dayTime % 24000L;
        return dimension == f_46428_ && (time < 13000L || time > 23000L);
    }

    public boolean m_45527_(BlockPos pos) {
        return !roofed.contains(pos);
    }

    public void m_7605_(Entity entity, byte event) {
        entityEvents.add(event);
    }
}
