// Stand-in for NeoForge's net.neoforged.neoforge.common.data.ExistingFileHelper.
package net.neoforged.neoforge.common.data;

import java.nio.file.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    /**
     * Only these two vanilla files count as present, while the real helper sees every vanilla
     * resource.
     */
    private static final Set<String> VANILLA = Set.of("assets/minecraft/models/item/generated.json", "assets/minecraft/models/item/handheld.json");
    private final List<Path> existingPacks;
    private final boolean enable;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(Collection<Path> existingPacks, boolean enable) { this.existingPacks = List.copyOf(existingPacks); this.enable = enable; }

    public boolean exists(ResourceLocation loc, ResourceType type) {
        String p = type.path(loc);
        return !enable || generated.contains(p) || VANILLA.contains(p) || existingPacks.stream().anyMatch(r -> Files.exists(r.resolve(p)));
    }

    public void trackGenerated(ResourceLocation loc, ResourceType type) { generated.add(type.path(loc)); }

    public record ResourceType(boolean clientResources, String suffix, String prefix) {
        String path(ResourceLocation loc) { return (clientResources ? "assets/" : "data/") + loc.getNamespace() + "/" + prefix + "/" + loc.getPath() + suffix; }
    }
}
