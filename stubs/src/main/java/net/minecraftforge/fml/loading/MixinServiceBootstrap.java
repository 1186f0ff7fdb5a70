// Stand-in for Forge's Mixin service bootstrap: names the stand-in Mixin service.
package net.minecraftforge.fml.loading;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "Stand-in host";
    }

    @Override
    public String getServiceClassName() {
        return MixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
