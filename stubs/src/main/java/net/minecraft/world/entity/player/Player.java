// Stand-in for Minecraft's Player. PlayerMixin is woven into this class: attack keeps the shape
// of Forge 1.20.1's (one 1.5F constant; the crit flag is the third boolean local, stored three
// times).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public int f_36078_;
    /** Host: the last action-bar message. */
    public Component actionBar;
    /** Host: sprinting, and how charged the swing is (1 = full). */
    public boolean sprinting;
    public float attackStrength = 1.0F;
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.createLivingAttributes().m_22266_(Attributes.f_22281_).m_22266_(Attributes.f_22283_)
                .m_22266_(Attributes.f_22286_);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) this.actionBar = message;
    }

    public void m_5706_(Entity target) {
        // Unlike Minecraft, damage is not scaled by swing charge or raised by enchantments, and
        // the attack has no knockback or sweep.
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean strong = attackStrength > 0.9F;
        boolean sprint = sprinting;
        // Minecraft also rules out a crit while climbing, in water, blinded or riding.
        boolean crit = strong && fallDistance > 0.0F && !onGround;
        crit = crit && !sprint;
        crit = crit && target instanceof LivingEntity;
        if (crit) {
            damage *= 1.5F;
        }
        target.m_6469_(m_269291_().playerAttack(this), damage);
    }

    @Override
    protected ItemStack getItemInHand(InteractionHand hand) {
        return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFF_HAND);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFF_HAND, stack);
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(inventory.m_8020_(36), inventory.m_8020_(37), inventory.m_8020_(38), inventory.m_8020_(39));
    }

    @Override
    protected void dropEquipment() {
        for (int i = 0; i < inventory.m_6643_(); i++) {
            // Unlike Minecraft, the keepInventory rule is not checked and vanishing-cursed items
            // are not destroyed first.
            if (!inventory.m_8020_(i).m_41619_()) m_9236_().droppedItems.add(inventory.m_8020_(i));
            inventory.m_6836_(i, ItemStack.f_41583_);
        }
    }
}
