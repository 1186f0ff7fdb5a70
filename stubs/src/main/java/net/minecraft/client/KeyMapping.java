// Stand-in for Minecraft's KeyMapping: a named key binding with its queue of presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
        ALL.add(this);
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host: a press of a GLFW key, queued on every mapping bound to it. */
    public static void click(int key) {
        ALL.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.clickCount++);
    }

    /** Host. */
    public String getName() {
        return name;
    }

    /** Host. */
    public int getKey() {
        return key;
    }

    /** Host. */
    public String getCategory() {
        return category;
    }
}
