// Stand-in for Forge's Mixin launch: a java agent that boots the real Mixin library and passes
// every class through its transformer as the class loads.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private MixinAgent() {
    }

    /** Usage: {@code -javaagent:<stubs jar>=<mixin config>}. */
    public static void premain(String arg, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // Sided mixins apply only once the side is known, and Mixin cannot detect it here.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        if (arg != null && !arg.isEmpty()) {
            Mixins.addConfiguration(arg);
        }
        // Forge moves through these phases as it launches; the configs are selected on DEFAULT.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = MixinService.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || loader == null || redefined != null) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM swallows anything thrown here, so make it visible.
                    System.err.println("[Mixin] failed to transform " + className);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
