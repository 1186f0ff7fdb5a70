// Stand-in for Minecraft's LivingEntity: health, attributes, effects, hurt and death.
// LivingEntityMixin is woven into this class.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, hurt takes the full amount with no armour, Resistance or post-hit
 * invulnerability; both hands hold the empty stack unless a subclass overrides getItemInHand,
 * setting one does nothing, and armour slots are empty; a new effect replaces a running one of its
 * kind instead of merging, and effects only count down, so Poison or Regeneration never change
 * health.
 */
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.createAttributes().values.forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = m_21233_();
    }

    /** Host: the attributes every living entity has. */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public ItemStack m_21205_() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    protected ItemStack getItemInHand(InteractionHand hand) {
        return ItemStack.f_41583_;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
    }

    public Iterable<ItemStack> m_6168_() {
        return List.of();
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public void m_5634_(float amount) {
        if (health > 0.0F) m_21153_(health + amount);
    }

    @Override
    public boolean m_6084_() {
        return health > 0.0F;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        m_21153_(health - amount);
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        m_6668_(source);
    }

    protected void m_6668_(DamageSource source) {
        dropEquipment();
    }

    /** Host: what a death drops; a player's inventory. */
    protected void dropEquipment() {
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.get(attribute).getValue();
    }

    public void m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    /** Host: the active instance of an effect, or null. */
    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public MobType m_6336_() {
        return m_6095_().getMobType();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(MobEffectInstance::tick);
    }
}
