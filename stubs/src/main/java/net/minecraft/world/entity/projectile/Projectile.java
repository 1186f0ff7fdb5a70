// Stand-in for Minecraft's Projectile: an arrow and its shooter.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private final Entity owner;

    public Projectile(Level level, Entity owner) {
        super(EntityType.ARROW, level);
        this.owner = owner;
    }

    /** Host: the damage this arrow deals, caused by its shooter. */
    public DamageSource damageSource() {
        return new DamageSource(owner, this);
    }
}
