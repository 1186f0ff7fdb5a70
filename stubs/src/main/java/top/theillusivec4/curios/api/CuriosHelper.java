// Stand-in for Curios' helper: what each entity wears. A stack goes into a slot type only when
// its item is listed in a data/curios/tags/items/<slot type>.json on the class path.
package top.theillusivec4.curios.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CuriosHelper {
    private final Map<LivingEntity, List<SlotResult>> worn = new WeakHashMap<>();

    public Optional<SlotResult> findFirstCurio(LivingEntity entity, Item item) {
        return worn.getOrDefault(entity, List.of()).stream().filter(slot -> slot.stack().m_41720_() == item).findFirst();
    }

    /** Host: puts the stack in a slot of that type; false when the item is not tagged for it. */
    public boolean equip(LivingEntity entity, String slotType, ItemStack stack) {
        String id = Registry.of(Registries.f_256913_).getKey(stack.m_41720_()).toString();
        if (!taggedFor(slotType).contains(id)) return false;
        worn.computeIfAbsent(entity, e -> new ArrayList<>()).add(new SlotResult(slotType, stack));
        return true;
    }

    /** Host: takes every stack of this item off. */
    public void unequip(LivingEntity entity, Item item) {
        worn.getOrDefault(entity, new ArrayList<>()).removeIf(slot -> slot.stack().m_41720_() == item);
    }

    private static List<String> taggedFor(String slotType) {
        List<String> ids = new ArrayList<>();
        try {
            // Copies of the tag file on every class path entry are merged; "replace" and "#" tag
            // references are ignored, unlike Minecraft's tag loading.
            for (URL url : Collections.list(ClassLoader.getSystemResources("data/curios/tags/items/" + slotType + ".json"))) {
                try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject tag = JsonParser.parseReader(in).getAsJsonObject();
                    tag.getAsJsonArray("values").forEach(value -> ids.add(value.getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
