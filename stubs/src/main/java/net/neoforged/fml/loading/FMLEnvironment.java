// Stand-in for NeoForge's net.neoforged.fml.loading.FMLEnvironment; the start sets the distribution.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
