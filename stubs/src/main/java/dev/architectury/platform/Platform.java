// Stand-in for Architectury's Platform: asks Forge's ModList.
package dev.architectury.platform;

import net.minecraftforge.fml.ModList;

public final class Platform {
    private Platform() {
    }

    public static boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
