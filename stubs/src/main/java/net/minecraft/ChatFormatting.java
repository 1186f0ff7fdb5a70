// Stand-in for Minecraft's ChatFormatting: the colours the mod styles text with.
package net.minecraft;

/**
 * Only five of Minecraft's formatting codes exist here.
 */
public enum ChatFormatting {
    WHITE, GRAY, LIGHT_PURPLE, DARK_RED, RED
}
