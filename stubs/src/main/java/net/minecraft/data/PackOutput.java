// Stand-in for Minecraft's net.minecraft.data.PackOutput.
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }
    public Path getOutputFolder(Target target) { return outputFolder.resolve(target.directory); }

    public PathProvider createPathProvider(Target target, String kind) { return new PathProvider(getOutputFolder(target), kind); }

    public PathProvider createRegistryElementsPathProvider(ResourceKey<? extends Registry<?>> key) {
        return createPathProvider(Target.DATA_PACK, dir(key.location()));
    }

    public PathProvider createRegistryTagsPathProvider(ResourceKey<? extends Registry<?>> key) {
        return createPathProvider(Target.DATA_PACK, "tags/" + dir(key.location()));
    }

    private static String dir(ResourceLocation l) { return l.getNamespace().equals("minecraft") ? l.getPath() : l.getNamespace() + "/" + l.getPath(); }

    public enum Target {
        /**
         * Minecraft's Target also has a REPORTS value, which this enum lacks.
         */
        DATA_PACK("data"), RESOURCE_PACK("assets");

        final String directory;

        Target(String directory) { this.directory = directory; }
    }

    public record PathProvider(Path root, String kind) {
        public Path json(ResourceLocation id) { return root.resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json"); }
    }
}
