// Stand-in for NeoForge's launch of Mixin: a java agent that boots Mixin and MixinExtras with the mod's mixin config and transforms classes as they load.
package net.neoforged.fml.loading.mixin;

import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.neoforged.api.distmarker.Dist;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.service.MixinService;

public class MixinAgent {
    /** The distribution the mixins were applied for: {@code -javaagent:stubs.jar=dedicated_server} for a server, a client otherwise. */
    public static Dist dist = Dist.CLIENT;

    public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException {
        dist = "dedicated_server".equalsIgnoreCase(arguments) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        MixinBootstrap.init();
        var transformer = ((StandInMixinService) MixinService.getService()).getTransformer();
        MixinExtrasBootstrap.init();
        Mixins.addConfiguration("whispering_anchors.mixins.json");
        MixinEnvironment.getDefaultEnvironment().setSide(dist.isClient() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || className.startsWith("org/spongepowered/") || className.startsWith("com/llamalad7/")) {
                    return null;
                }
                String name = className.replace('/', '.');
                return transformer.transformClassBytes(name, name, bytes);
            }
        });
    }
}
