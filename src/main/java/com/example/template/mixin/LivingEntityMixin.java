/*
 * Hooks accessory effects into LivingEntity's die, hurt, canAttack, heal and dropAllDeathLoot,
 * each at the head of its target method. Every hook looks an item up through
 * ModNetworking.findItemInCurios and acts only when m_41619_ is false on the returned stack. Two
 * hooks share hurt: the ModifyVariable rescales the incoming damage argument, and the cancellable
 * Inject can end the call with false. The die hook stores an inventory snapshot in
 * CommonClass.SAVED_INVENTORIES under the same RESHAPING_RING condition that makes
 * dropAllDeathLoot cancel.
 */
package com.example.template.mixin;

import com.example.template.CommonClass;
import com.example.template.ModItems;
import com.example.template.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    @Inject(method = "die", at = @At("HEAD"))
    private void reshapes$onDie(DamageSource source, CallbackInfo ci) {
        // Mixin merges this class into LivingEntity at runtime, so casting through Object is how
        // the hook reaches the real instance; a direct cast would not compile.
        LivingEntity self = (LivingEntity) (Object) this;
        
        if (self instanceof Player player) {
            ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.RESHAPING_RING);
            if (!stack.m_41619_()) {
                CompoundTag tag = stack.m_41784_();
                int deaths = tag.m_128451_("DeathCount");
                tag.m_128405_("DeathCount", deaths + 1);

                // DeathCount is written again with the same key, using deaths read before the +1
                // write: below 0.5f it becomes max(0, deaths - 1), otherwise deaths + 2, so deaths
                // 0 gives 0 or 2 and deaths 3 gives 2 or 5.
                if (player.m_217043_().m_188501_() < 0.5f) {
                    tag.m_128405_("DeathCount", Math.max(0, deaths - 1));
                } else {
                    tag.m_128405_("DeathCount", deaths + 2);
                }

                // Halved in place on every death while the ring is found.
                player.f_36078_ /= 2;
                
                // Snapshot the inventory so it can be restored later
                List<ItemStack> inv = new ArrayList<>();
                // Slots are read in index order up to m_6643_(), so list position i matches slot i
                // of m_150109_().
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    inv.add(player.m_150109_().m_8020_(i).m_41777_());
                }
                // Keyed by the dying player's m_20148_ value.
                CommonClass.SAVED_INVENTORIES.put(player.m_20148_(), inv);
                
            }
        }
    }

    /**
     * Each block reads the damage left by the blocks before it, so multipliers compound in the
     * order written and the RESHAPING_RING caps come last; the BLAZE_BRACELET branch returns 0 and
     * skips everything after it.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private float reshapes$modifyDamage(float damage, DamageSource source) {
        // With POWER_BELT, a target whose m_21223_ is at least m_21233_ takes double, any other
        // takes three quarters: 8 becomes 16 or 6.
        if (source.m_7639_() instanceof Player attacker) {
            ItemStack beltStack = ModNetworking.findItemInCurios(attacker, ModItems.POWER_BELT);
            if (!beltStack.m_41619_()) {
                LivingEntity target = (LivingEntity) (Object) this;
                if (target.m_21223_() >= target.m_21233_()) {
                    damage *= 2.0f;
                } else {
                    damage *= 0.75f;
                }
            }
        }

        if (source.m_7639_() instanceof Player attacker) {
            ItemStack stack = ModNetworking.findItemInCurios(attacker, ModItems.ELF_NECKLACE);
            // Needs both the ELF_NECKLACE on the m_7639_ player and a Projectile as m_7640_, so 8
            // becomes 10.
            if (!stack.m_41619_() && source.m_7640_() instanceof Projectile) {
                damage *= 1.25f;
            }
        }

        if (source.m_7639_() instanceof Player attacker) {
            ItemStack stack = ModNetworking.findItemInCurios(attacker, ModItems.SCULK_BRACELET);
            if (!stack.m_41619_()) {
                LivingEntity target = (LivingEntity) (Object) this;
                // Matches by substring, so any m_147048_ string of m_6095_ containing "warden"
                // qualifies, not only an exact id.
                if (target.m_6095_().m_147048_().contains("warden")) {
                    damage *= 1.5f;
                }
            }
        }

        if (source.m_7639_() instanceof Player attacker) {
            ItemStack stack = ModNetworking.findItemInCurios(attacker, ModItems.POISON_NECKLACE);
            if (!stack.m_41619_()) {
                LivingEntity target = (LivingEntity) (Object) this;
                // Applied at the head of hurt on every call, before hurt's own logic runs, for 200
                // ticks at amplifier 0.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
            }
        }

        LivingEntity self = (LivingEntity) (Object) this;
        if (source.m_7639_() instanceof Player attacker) {
            ItemStack stack = ModNetworking.findItemInCurios(attacker, ModItems.UNDEAD_SCABBARD);
            if (!stack.m_41619_()) {
                // UNDEAD_SCABBARD works both ways: this block raises damage its wearer deals to
                // f_21641_ targets by a quarter, the next lowers damage its wearer takes from
                // f_21641_ attackers to three quarters.
                if (self.m_6336_() == MobType.f_21641_) {
                    damage *= 1.25f;
                }
            }
        }

        if (self instanceof Player player) {
            ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.UNDEAD_SCABBARD);
            if (!stack.m_41619_()) {
                if (source.m_7639_() instanceof LivingEntity attacker && attacker.m_6336_() == MobType.f_21641_) {
                    damage *= 0.75f;
                }
            }
        }

        if (self instanceof Player player) {
            ItemStack poisonStack = ModNetworking.findItemInCurios(player, ModItems.POISON_NECKLACE);
            if (!poisonStack.m_41619_()) {
                // A roll below 0.1f applies f_19614_ to the wearer for 200 ticks.
                if (player.m_217043_().m_188501_() < 0.1f) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
                }
            }

            ItemStack blazeStack = ModNetworking.findItemInCurios(player, ModItems.BLAZE_BRACELET);
            if (!blazeStack.m_41619_()) {
                // Returning 0 ends the method here, so the ring cap and multiplier below never run
                // for a tagged source.
                if (source.m_269533_(DamageTypeTags.f_268745_)) {
                    return 0;
                }
            }

            ItemStack ringStack = ModNetworking.findItemInCurios(player, ModItems.RESHAPING_RING);
            if (!ringStack.m_41619_()) {
                // The cap comes before the 1.25 multiplier, so the result can exceed it: with
                // m_21233_ 20 and 15 incoming, 15 is capped to 10, then becomes 12.5 outside
                // f_46428_.
                float maxHpLimit = player.m_21233_() * 0.5f;
                if (damage > maxHpLimit) {
                    damage = maxHpLimit;
                }
                if (player.m_9236_().m_46472_() != Level.f_46428_) {
                    damage *= 1.25f;
                }
            }
        }

        // Runs last, so when both players wear the ring the value is capped twice: 15 against
        // m_21233_ 20 goes 10, 12.5, then back to 10.
        if (source.m_7639_() instanceof Player attacker) {
            ItemStack ringStack = ModNetworking.findItemInCurios(attacker, ModItems.RESHAPING_RING);
            if (!ringStack.m_41619_()) {
                LivingEntity target = (LivingEntity) (Object) this;
                float maxDamageLimit = target.m_21233_() * 0.5f;
                if (damage > maxDamageLimit) {
                    damage = maxDamageLimit;
                }
            }
        }

        return damage;
    }

    /**
     * setReturnValue on a cancellable injection ends canAttack with false whenever self has
     * m_6336_ f_21641_ and the target is a Player with UNDEAD_MEDAL; otherwise canAttack runs
     * unchanged.
     */
    @Inject(method = "canAttack", at = @At("HEAD"), cancellable = true)
    private void reshapes$onCanAttack(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.m_6336_() == MobType.f_21641_) {
            if (target instanceof Player player) {
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.UNDEAD_MEDAL);
                if (!stack.m_41619_()) {
                    cir.setReturnValue(false);
                }
            }
        }
    }

    /**
     * No check on amount, so every heal call, including one with zero, applies f_19606_ for 100
     * ticks.
     */
    @Inject(method = "heal", at = @At("HEAD"))
    private void reshapes$onHeal(float amount, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Player player) {
            ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.REVIVAL_NECKLACE);
            if (!stack.m_41619_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0));
            }
        }
    }

    /**
     * Compares the amount hurt receives with m_21223_; when it would reach or pass that value and
     * REBIRTH_MEDAL allows a revive, hurt ends with false before vanilla logic.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void reshapes$onDeath(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Player player && player.m_21223_() <= amount) {
            ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.REBIRTH_MEDAL);
            if (!stack.m_41619_()) {
                long currentTime = player.m_9236_().m_46467_();
                // A lastUse of 0 is accepted as never used; otherwise the m_46467_ gap must reach
                // 24000, so a revive at 30000 allows the next one at 54000.
                long lastUse = stack.m_41784_().m_128454_("LastRebirthTime");
                
                // One revive per in-game day (24000 ticks)
                if (currentTime - lastUse >= 24000L || lastUse == 0L) {
                    // Set to a fifth of m_21233_, e.g. 4 for 20.
                    player.m_21153_(player.m_21233_() * 0.2f);
                    stack.m_41784_().m_128356_("LastRebirthTime", currentTime);
                    // BuffEndTime is set 600 ticks after the revive.
                    stack.m_41784_().m_128356_("BuffEndTime", currentTime + 600L);
                    
                    player.m_9236_().m_7605_(player, (byte) 35);
                    // Returning false here skips the rest of hurt, so the fatal damage is never
                    // applied.
                    cir.setReturnValue(false);
                }
            }
        }
    }

    /**
     * Cancelling at the head skips all of dropAllDeathLoot while RESHAPING_RING is found.
     */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"), cancellable = true)
    private void reshapes$onDropLoot(DamageSource source, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Player player) {
            ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.RESHAPING_RING);
            if (!stack.m_41619_()) {
                ci.cancel();
            }
        }
    }
}
