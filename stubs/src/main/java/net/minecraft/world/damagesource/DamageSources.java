// Stand-in for Minecraft's DamageSources: the sources the mod and the host's attack use.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269549_() {
        return new DamageSource(null, null, DamageTypeTags.f_268745_);
    }

    /** Host. */
    public DamageSource playerAttack(Player player) {
        return new DamageSource(player, player);
    }
}
