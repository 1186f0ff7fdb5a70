// Stand-in for Minecraft's MutableComponent. Translation keys resolve through the
// assets/<mod id>/lang/en_us.json of every loaded mod; a missing key stays as it is.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraftforge.fml.ModList;

/**
 * Unlike Minecraft, keys resolve only from each loaded mod's en_us.json, read once through the
 * system class loader and never reloaded, with a later mod overriding an earlier one's key;
 * arguments go through String.format instead of Minecraft's own %s parser, and withStyle keeps one
 * colour rather than merging styles.
 */
public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String key, Object[] args, String text) {
        this.key = key;
        this.args = args;
        this.text = text;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(key, args, text);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (key == null) {
            out.append(text);
        } else {
            String template = language().get(key);
            Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
            out.append(template == null ? key : String.format(template, resolved));
        }
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String modId : ModList.get().getMods()) {
                try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                    if (in != null) {
                        language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                                new TypeToken<Map<String, String>>() { }.getType()));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language;
    }
}
