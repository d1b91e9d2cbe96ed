// Stand-in for Minecraft's net.minecraft.Util.
package net.minecraft;

public class Util {
    public static String makeDescriptionId(String type, net.minecraft.resources.ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public static long getMillis() { return System.nanoTime() / 1000000L; }
}
