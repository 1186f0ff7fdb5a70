// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

/**
 * A boolean here replaces Minecraft's effect category.
 */
public class MobEffect {
    private final boolean beneficial;

    MobEffect(boolean beneficial) {
        this.beneficial = beneficial;
    }

    public boolean m_19486_() {
        return beneficial;
    }
}
