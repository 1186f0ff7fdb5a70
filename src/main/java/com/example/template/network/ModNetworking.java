/*
 * Carries a one-boolean packet from client to server and uses it to step a level stored on one of
 * four adjustable items; it also provides the reflective Curios lookup the mixins rely on.
 * sendKeyPress writes the boolean on the client, and the receiver installed by register reads it,
 * queues the work onto the context, finds the first matching item in main hand, off hand, then
 * Curios, and passes it to handleLevelAdjustment. That method reads the level, steps it within
 * bounds, writes it back, sends a translated message and passes the stack to m_21008_ for its
 * hand. Curios reflection state lives in three static fields shared by every caller.
 */
package com.example.template.network;

import com.example.template.CommonClass;
import com.example.template.ModItems;
import com.example.template.item.ArmorReachItem;
import com.example.template.item.AttackSpeedDamageItem;
import com.example.template.item.CriticalDamageItem;
import com.example.template.item.SpeedHealthItem;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ModNetworking {
    /**
     * sendKeyPress and the receiver in register both use this id, so they must agree on it.
     */
    public static final ResourceLocation KEY_PRESS_PACKET_ID = new ResourceLocation(CommonClass.MOD_ID, "key_press");

    public static void register() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, KEY_PRESS_PACKET_ID, (buf, context) -> {
            // Read before queue, so the deferred task captures a plain boolean rather than the
            // buffer.
            final boolean isIncrease = buf.readBoolean();
            
            context.queue(() -> {
                ServerPlayer player = (ServerPlayer) context.getPlayer();

                // Item kinds are tried in a fixed order and the early returns mean only the first
                // one found is adjusted: holding both a SpeedHealthItem and an ArmorReachItem
                // changes only speed_health.
                ItemStack stack = findItem(player, SpeedHealthItem.class, ModItems.SPEED_HEALTH_ITEM);
                if (!stack.m_41619_()) {
                    handleLevelAdjustment(player, stack, isIncrease, "speed_health");
                    return;
                }

                stack = findItem(player, AttackSpeedDamageItem.class, ModItems.ATTACK_SPEED_DAMAGE_ITEM);
                if (!stack.m_41619_()) {
                    handleLevelAdjustment(player, stack, isIncrease, "attack_speed");
                    return;
                }

                stack = findItem(player, ArmorReachItem.class, ModItems.ARMOR_REACH_ITEM);
                if (!stack.m_41619_()) {
                    handleLevelAdjustment(player, stack, isIncrease, "armor_reach");
                    return;
                }

                stack = findItem(player, CriticalDamageItem.class, ModItems.CRITICAL_DAMAGE_ITEM);
                if (!stack.m_41619_()) {
                    handleLevelAdjustment(player, stack, isIncrease, "critical_damage");
                }
            });
        });
    }

    /**
     * itemType picks both the level getter and setter and the lang key; a string outside the four
     * cases reads as level 0 and, after a change, sets no level and sends an empty key.
     */
    private static void handleLevelAdjustment(ServerPlayer player, ItemStack stack, boolean increase, String itemType) {
        int currentLevel = switch (itemType) {
            case "speed_health" -> SpeedHealthItem.getLevel(stack);
            case "attack_speed" -> AttackSpeedDamageItem.getLevel(stack);
            case "armor_reach" -> ArmorReachItem.getLevel(stack);
            case "critical_damage" -> CriticalDamageItem.getLevel(stack);
            default -> 0;
        };

        // Levels are clamped to the range [-100, 100]
        int newLevel = currentLevel;
        // One step per packet; at 100 an increase and at -100 a decrease leave the level
        // unchanged, and nothing further is done.
        if (increase) {
            if (currentLevel < 100) {
                newLevel++;
            }
        } else {
            if (currentLevel > -100) {
                newLevel--;
                
                // Only an actual speed_health decrease calls m_5634_ with 1% of m_21233_, e.g. 0.2
                // at 20, before the new level is stored.
                if ("speed_health".equals(itemType)) {
                    float maxHp = player.m_21233_();
                    player.m_5634_(maxHp * 0.01f);
                }
            }
        }

        if (newLevel != currentLevel) {
            String langKey = "";
            switch (itemType) {
                case "speed_health" -> {
                    SpeedHealthItem.setLevel(stack, newLevel);
                    langKey = "item.reshapes.speed_health_item.actionbar";
                }
                case "attack_speed" -> {
                    AttackSpeedDamageItem.setLevel(stack, newLevel);
                    langKey = "item.reshapes.attack_speed_damage_item.actionbar";
                }
                case "armor_reach" -> {
                    ArmorReachItem.setLevel(stack, newLevel);
                    langKey = "item.reshapes.armor_reach_item.actionbar";
                }
                case "critical_damage" -> {
                    CriticalDamageItem.setLevel(stack, newLevel);
                    langKey = "item.reshapes.critical_damage_item.actionbar";
                }
            }
            
            player.m_5661_(Component.m_237110_(langKey, newLevel), true);
            
            // Uses == to find which hand holds this exact stack object; a stack found through
            // Curios matches neither branch and is changed only through setLevel.
            if (player.m_21205_() == stack) {
                player.m_21008_(InteractionHand.MAIN_HAND, stack);
            } else if (player.m_21206_() == stack) {
                player.m_21008_(InteractionHand.OFF_HAND, stack);
            }
        }
    }

    /**
     * isInstance also matches subclasses of itemClass; only the Curios fallback uses the supplier.
     */
    private static ItemStack findItem(ServerPlayer player, Class<?> itemClass, Supplier<Item> curiosItem) {
        ItemStack main = player.m_21205_();
        if (itemClass.isInstance(main.m_41720_())) return main;
        
        ItemStack off = player.m_21206_();
        if (itemClass.isInstance(off.m_41720_())) return off;
        
        return findItemInCurios(player, curiosItem);
    }

    /**
     * Resolved once on the first lookup and reused afterwards together with curiosHelper.
     */
    private static Method curiosFindMethod = null;
    private static Object curiosHelper = null;
    /**
     * Once set by any exception it stays true, so every later call returns f_41583_ without trying
     * Curios again.
     */
    private static boolean curiosReflectFailed = false;

    public static ItemStack findItemInCurios(LivingEntity entity, Supplier<Item> itemSupplier) {
        if (curiosReflectFailed) return ItemStack.f_41583_;
        
        if (Platform.isModLoaded("curios")) {
            try {
                // Curios is accessed reflectively so it stays an optional dependency
                if (curiosFindMethod == null) {
                    // Invokes CuriosApi.getCuriosHelper statically and looks up
                    // findFirstCurio(LivingEntity, Item) on the helper's runtime class.
                    Class<?> curiosApiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
                    Method getHelperMethod = curiosApiClass.getMethod("getCuriosHelper");
                    curiosHelper = getHelperMethod.invoke(null);
                    Class<?> helperClass = curiosHelper.getClass();
                    curiosFindMethod = helperClass.getMethod("findFirstCurio", LivingEntity.class, Item.class);
                }
                
                Object result = curiosFindMethod.invoke(curiosHelper, entity, itemSupplier.get());
                // A non-Optional or empty result falls through to f_41583_; a present one is read
                // through its stack() accessor, looked up by name on each call.
                if (result instanceof Optional<?> opt && opt.isPresent()) {
                    Object slot = opt.get();
                    Method stackMethod = slot.getClass().getMethod("stack");
                    return (ItemStack) stackMethod.invoke(slot);
                }
            } catch (Exception e) {
                 // Any failure in resolution, invocation or the final cast lands here.
                 curiosReflectFailed = true;
            }
        }
        return ItemStack.f_41583_;
    }

    public static void sendKeyPress(boolean increase) {
        // One boolean in a fresh buffer, read back as isIncrease by the receiver in register.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBoolean(increase);
        NetworkManager.sendToServer(KEY_PRESS_PACKET_ID, buf);
    }
}
