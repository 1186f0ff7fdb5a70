// Stand-in for Minecraft's MobEffectInstance: an effect, its ticks left and its amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    /**
     * Ambient and visible are dropped; Minecraft keeps both flags.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    /** Host. */
    public int getDuration() {
        return duration;
    }

    /** Host. */
    public int getAmplifier() {
        return amplifier;
    }

    /** Host: counts one tick down; true once the effect has run out. */
    public boolean tick() {
        return --duration <= 0;
    }
}
