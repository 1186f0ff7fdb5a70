// Stand-in for Minecraft's DamageSource: who caused the damage, what dealt it, and its tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;
    private final Entity directEntity;
    private final Set<TagKey> tags;

    /** Host: for an arrow, entity is the shooter and directEntity the arrow. */
    public DamageSource(Entity entity, Entity directEntity, TagKey... tags) {
        this.entity = entity;
        this.directEntity = directEntity;
        this.tags = Set.of(tags);
    }

    public Entity m_7639_() {
        return entity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    public boolean m_269533_(TagKey tag) {
        return tags.contains(tag);
    }
}
