// Stand-in for Architectury's TickEvent: after each player tick.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.world.entity.player.Player;

public interface TickEvent {
    Event<PlayerTick> PLAYER_POST = Event.of(PlayerTick.class);

    interface PlayerTick {
        void tick(Player player);
    }
}
