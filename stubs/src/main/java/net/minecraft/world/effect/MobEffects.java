// Stand-in for Minecraft's MobEffects: the effects the mod gives or counts.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19604_ = new MobEffect(false); // nausea
    public static final MobEffect f_19605_ = new MobEffect(true);  // regeneration
    public static final MobEffect f_19606_ = new MobEffect(true);  // resistance
    public static final MobEffect f_19609_ = new MobEffect(true);  // invisibility
    public static final MobEffect f_19611_ = new MobEffect(true);  // night vision
    public static final MobEffect f_19614_ = new MobEffect(false); // poison

    private MobEffects() {
    }
}
