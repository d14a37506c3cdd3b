// Stand-in for the Fabric host's launcher: applies the mod's mixins with the real Mixin library, then runs FabricGame through a transforming class loader.
package stubs.host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class FabricHost {
    /** Classes the transforming loader defines itself; everything else comes from the parent. */
    private static final String[] GAME_CLASSES = {"net.minecraft.", "net.fabricmc.api.", "net.fabricmc.fabric.",
            "com.mojang.brigadier.", "tv.ralrinex.", "stubs.host.FabricGame"};

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // The config name is fixed here; Fabric Loader instead adds every config listed under
        // mixins in each mod's fabric.mod.json.
        Mixins.addConfiguration("ralrinex.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);

        IMixinTransformer transformer = ((HostMixinService) MixinService.getService()).transformerFactory().createTransformer();
        ClassLoader loader = new ClassLoader(FabricHost.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!isGameClass(name)) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    byte[] bytes;
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) throw new ClassNotFoundException(name);
                        bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        HostMixinService.gameLoader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        try {
            loader.loadClass("stubs.host.FabricGame").getMethod("run").invoke(null);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            System.exit(1);
        }
        // the mod leaves non-daemon threads behind
        System.exit(0);
    }

    private static boolean isGameClass(String name) {
        for (String prefix : GAME_CLASSES) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }
}
