// Stand-in for Minecraft's client: its player, null before a world is joined.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public Player f_91074_;

    public Minecraft() {
        instance = this;
    }

    /** Host. */
    public static Minecraft getInstance() {
        return instance;
    }
}
