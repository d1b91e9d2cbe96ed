// Stand-in for NeoForge's net.neoforged.neoforge.common.data.ParticleDescriptionProvider.
package net.neoforged.neoforge.common.data;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;

public abstract class ParticleDescriptionProvider implements DataProvider {
    private static final ExistingFileHelper.ResourceType TEXTURE = new ExistingFileHelper.ResourceType(true, ".png", "textures/particle");
    private final PackOutput.PathProvider paths;
    protected final ExistingFileHelper fileHelper;
    private final Map<ResourceLocation, List<String>> descriptions = new LinkedHashMap<>();

    protected ParticleDescriptionProvider(PackOutput output, ExistingFileHelper fileHelper) {
        this.paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "particles");
        this.fileHelper = fileHelper;
    }

    protected abstract void addDescriptions();

    protected void spriteSet(ParticleType<?> type, ResourceLocation baseName, int numOfTextures, boolean reverse) {
        List<String> textures = new ArrayList<>();
        for (int i = 0; i < numOfTextures; i++) {
            ResourceLocation t = ResourceLocation.fromNamespaceAndPath(baseName.getNamespace(), baseName.getPath() + "_" + (reverse ? numOfTextures - 1 - i : i));
            if (!fileHelper.exists(t, TEXTURE)) throw new IllegalArgumentException("Texture '" + t + "' does not exist in any known resource pack");
            textures.add(t.toString());
        }
        if (textures.isEmpty() || descriptions.putIfAbsent(BuiltInRegistries.PARTICLE_TYPE.getKey(type), textures) != null)
            throw new IllegalArgumentException("Bad or duplicate texture list for " + type);
    }

    public CompletableFuture<?> run(CachedOutput cache) {
        descriptions.clear();
        addDescriptions();
        Map<Path, Object> files = new LinkedHashMap<>();
        descriptions.forEach((id, textures) -> files.put(paths.json(id), DataJson.obj("textures", textures)));
        return DataJson.write(cache, files);
    }

    public String getName() { return "Particle Descriptions"; }
}
