/*
 * Serves as the Forge entry point: its constructor hands the mod event bus to Architectury, then
 * runs common setup and, on the client distribution only, client setup.
 */
package com.example.template.forge;

import com.example.template.ClientClass;
import com.example.template.CommonClass;

import dev.architectury.platform.forge.EventBuses;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(CommonClass.MOD_ID)
public class TemplateMod {
    public TemplateMod(){
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();


        // Done before CommonClass.init so that Architectury registration made there can find this
        // bus.
        EventBuses.registerModEventBus(CommonClass.MOD_ID, modEventBus);
        CommonClass.init();
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientClass.init();
        }

    }
}
