// Stand-in for Minecraft's RandomSource: a source of floats in [0, 1).
package net.minecraft.util;

public interface RandomSource {
    float m_188501_();
}
