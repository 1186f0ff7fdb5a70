// Stand-in for Minecraft's EntityType: a description id, a MobType and the starting attributes.
package net.minecraft.world.entity;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

/**
 * Unlike Minecraft, the type itself carries the mob type and the starting attributes, which
 * Minecraft takes from each entity class's getMobType and from its default attribute table.
 */
public class EntityType<T extends Entity> {
    // Host: the types the host makes.
    public static final EntityType<Player> PLAYER = new EntityType<>("entity.minecraft.player", MobType.UNDEFINED, Player::m_36340_);
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("entity.minecraft.zombie", MobType.f_21641_, LivingEntity::createLivingAttributes);
    public static final EntityType<LivingEntity> WARDEN = new EntityType<>("entity.minecraft.warden", MobType.UNDEFINED, LivingEntity::createLivingAttributes);
    public static final EntityType<LivingEntity> COW = new EntityType<>("entity.minecraft.cow", MobType.UNDEFINED, LivingEntity::createLivingAttributes);
    public static final EntityType<Projectile> ARROW = new EntityType<>("entity.minecraft.arrow", MobType.UNDEFINED, null);

    private final String descriptionId;
    private final MobType mobType;
    private final Supplier<AttributeSupplier.Builder> attributes;

    public EntityType(String descriptionId, MobType mobType, Supplier<AttributeSupplier.Builder> attributes) {
        this.descriptionId = descriptionId;
        this.mobType = mobType;
        this.attributes = attributes;
    }

    public String m_147048_() {
        return descriptionId;
    }

    /** Host. */
    public MobType getMobType() {
        return mobType;
    }

    /** Host. */
    public AttributeSupplier.Builder createAttributes() {
        return attributes.get();
    }
}
