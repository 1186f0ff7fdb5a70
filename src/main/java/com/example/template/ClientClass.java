/*
 * Handles mod keys on the client by registering two key mappings, bound by default to = and -, and
 * checking them after every client tick. The class of player.m_21205_().m_41720_() decides whether
 * presses are read at all. Increase presses send ModNetworking.sendKeyPress(true) and decrease
 * presses send false. init must run once during client startup, before the tick listener polls the
 * mappings.
 */
package com.example.template;

import com.example.template.item.ArmorReachItem;
import com.example.template.item.AttackSpeedDamageItem;
import com.example.template.item.CriticalDamageItem;
import com.example.template.item.SpeedHealthItem;
import com.example.template.network.ModNetworking;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.player.Player;

import org.lwjgl.glfw.GLFW;

public class ClientClass {

    // 注册按键
    public static final KeyMapping INCREASE_KEY = new KeyMapping(
            "key.reshapes.increase",  // 按键描述（用于Language File）
            GLFW.GLFW_KEY_EQUAL,  // 默认按键（=+ 键）
            "category.reshapes.keys"  // 按键分类
    );

    public static final KeyMapping DECREASE_KEY = new KeyMapping(
            "key.reshapes.decrease",  // 按键描述
            GLFW.GLFW_KEY_MINUS,  // 默认按键（- 键）
            "category.reshapes.keys"  // 按键分类
    );

    public static void init() {
        KeyMappingRegistry.register(INCREASE_KEY);
        KeyMappingRegistry.register(DECREASE_KEY);

        // 客户端游戏Tick事件（用于检测按键）
        ClientTickEvent.CLIENT_POST.register(client -> {
            // When f_91074_ is null the listener ends without reading either key, so nothing is
            // sent.
            Player player = client.f_91074_;
            if (player != null) {
                // Any of the four item classes enables the keys; with any other item both mappings
                // stay unread this tick.
                var isHoldingAdjustableItem = player.m_21205_().m_41720_() instanceof SpeedHealthItem ||
                        player.m_21205_().m_41720_() instanceof AttackSpeedDamageItem ||
                        player.m_21205_().m_41720_() instanceof ArmorReachItem ||
                        player.m_21205_().m_41720_() instanceof CriticalDamageItem;

                // 如果主手持有可调整属性的物品
                if (isHoldingAdjustableItem) {
                    // 检查按键输入并发送到服务器
                    while (INCREASE_KEY.m_90859_()) {
                        // 按下 + 键，通知服务端增加属性
                        ModNetworking.sendKeyPress(true);
                    }

                    // Like the increase loop above, this calls m_90859_ until it returns false and
                    // sends one packet per true result, so two true results in one tick send two
                    // packets; increase packets always go out before decrease packets.
                    while (DECREASE_KEY.m_90859_()) {
                        // 按下 - 键，通知服务端减少属性
                        ModNetworking.sendKeyPress(false);
                    }
                }
            }
        });
    }
}
