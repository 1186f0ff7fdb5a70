// Stand-in for Minecraft's Entity. The public fields without an SRG name are the host's: what
// the world around the entity would tell it.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, fire here counts down one tick per tick and deals no damage, water does not
 * put it out, isOnFire ignores fire immunity, and every entity shares one DamageSources instead of
 * its level's.
 */
public class Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    public RandomSource f_19796_ = new Random()::nextFloat;
    public int f_19797_;
    public boolean inLava;
    public boolean inWaterOrRain;
    public boolean shiftKeyDown;
    public boolean onGround = true;
    public float fallDistance;
    public int remainingFireTicks;
    public BlockPos position = new BlockPos(0, 64, 0);
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /** Host. */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    /** Host: moves the entity to another level, such as another dimension. */
    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos m_20183_() {
        return position;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public boolean m_6084_() {
        return true;
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public boolean m_20077_() {
        return inLava;
    }

    public boolean m_20070_() {
        return inWaterOrRain;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public DamageSources m_269291_() {
        return DAMAGE_SOURCES;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** Host: one game tick. */
    public void tick() {
        f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }
}
