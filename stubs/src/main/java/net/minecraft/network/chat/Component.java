// Stand-in for Minecraft's Component: chat and tooltip text.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;

public interface Component {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0], null);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args, null);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(null, new Object[0], text);
    }

    MutableComponent m_6881_();

    /** The text with every translation key resolved, siblings appended. */
    String getString();

    /** Host: the colour given by withStyle, or null. */
    ChatFormatting getStyle();

    /** Host: the appended components. */
    List<Component> getSiblings();
}
