// Stand-in for Forge's mod loading (host): sets the side, constructs each @Mod class once in a
// loading context with a fresh mod bus, then posts registration on that bus.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static synchronized void load(Dist dist) throws ReflectiveOperationException {
        if (FMLEnvironment.dist != null) throw new IllegalStateException("Mods are already loaded on " + FMLEnvironment.dist);
        FMLEnvironment.dist = dist;
        for (String modClass : ModList.get().getModClasses()) {
            IEventBus modEventBus = IEventBus.create();
            new FMLJavaModLoadingContext(modEventBus);
            Class.forName(modClass).getConstructor().newInstance();
            // One event for all registries; Forge posts one per registry.
            modEventBus.post(new RegisterEvent());
        }
    }
}
