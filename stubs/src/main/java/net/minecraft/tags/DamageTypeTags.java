// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the is_fire tag.
 */
public final class DamageTypeTags {
    public static final TagKey f_268745_ = new TagKey(new ResourceLocation("minecraft", "is_fire"));

    private DamageTypeTags() {
    }
}
