package net.peltevia.whisperinganchors.data.provider.tag;

import java.util.concurrent.CompletableFuture;

import net.peltevia.whisperinganchors.common.core.tag.ModBiomeTags;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.BiomeTagsProvider;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Data generator for the mod's biome tags, written under the "whispering_anchors" namespace.
 */
public class ModBiomeTagsProvider extends BiomeTagsProvider {
    public ModBiomeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, @Nullable ExistingFileHelper existingFileHelper) {
        // Tags are written under the "whispering_anchors" namespace, which must match the
        // namespace of the ModBiomeTags keys for them to load.
        super(output, provider, "whispering_anchors", existingFileHelper);
    }

    /**
     * Only these five vanilla biomes are listed, so biomes from other mods never carry the tower
     * through this tag.
     */
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // The tower stands in the plains and the wooded biomes whose timber it is built from; the
        // structure itself checks the biome across its scan range.
        this.tag(ModBiomeTags.HAS_TRAVERSAL_TOWER)
                .add(Biomes.PLAINS, Biomes.FOREST, Biomes.BIRCH_FOREST, Biomes.DARK_FOREST, Biomes.TAIGA);
    }
}
