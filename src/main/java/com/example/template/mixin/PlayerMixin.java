/*
 * Adds the CRITICAL_DAMAGE and CRITICAL_CHANCE attributes from ModItems to Player's attribute
 * builder and reads them inside Player.attack: the first replaces the 1.5f literal, the second can
 * turn a false boolean local into true by a random roll. Extending LivingEntity gives the mixin
 * direct access to m_21133_ and f_19796_.
 */
package com.example.template.mixin;

import com.example.template.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin extends LivingEntity {
    protected PlayerMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Injected at RETURN, so the two attributes are added to the builder createAttributes already
     * filled.
     */
    @Inject(method = "createAttributes", at = @At("RETURN"))
    private static void reshapes$addAttributes(CallbackInfoReturnable<AttributeSupplier.Builder> cir) {
        cir.getReturnValue().m_22266_(ModItems.CRITICAL_DAMAGE.get());
        cir.getReturnValue().m_22266_(ModItems.CRITICAL_CHANCE.get());
    }

    @ModifyConstant(method = "attack", constant = @Constant(floatValue = 1.5f))
    private float reshapes$modifyCritMultiplier(float original) {
        // With no ordinal on the constant, every 1.5f literal in attack is swapped for the
        // attribute value read on that call.
        return (float) this.m_21133_(ModItems.CRITICAL_DAMAGE.get());
    }

    /**
     * The ordinals pick the boolean local and the store being hooked, so they depend on attack's
     * local layout; a true value is passed through, and a false one becomes true only when chance
     * is above 0 and the f_19796_ roll falls below it.
     */
    @ModifyVariable(method = "attack", at = @At(value = "STORE", ordinal = 2), ordinal = 2)
    private boolean reshapes$applyExtraCritChance(boolean isCrit) {
        if (!isCrit) {
            double chance = this.m_21133_(ModItems.CRITICAL_CHANCE.get());
            if (chance > 0 && this.f_19796_.m_188501_() < chance) {
                isCrit = true;
            }
        }
        return isCrit;
    }
}
