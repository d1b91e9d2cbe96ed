package net.peltevia.whisperinganchors.data.provider.tag;

import java.util.concurrent.CompletableFuture;

import net.peltevia.whisperinganchors.common.core.ModStructures;
import net.peltevia.whisperinganchors.common.core.tag.ModStructureTags;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.StructureTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Data generator for the mod's structure tags, written under the "whispering_anchors" namespace.
 */
public class ModStructureTagsProvider extends StructureTagsProvider {
    /**
     * The mod id passed up decides the namespace the structure tag file is written under.
     */
    public ModStructureTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, provider, "whispering_anchors", existingFileHelper);
    }

    /**
     * Only the traversal tower is in the map tag, so it is the only structure those maps can lead
     * to.
     */
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Explorer maps from the tower loot tables lead to the structures in this tag.
        this.tag(ModStructureTags.ON_TRAVERSAL_TOWER_MAPS)
                .add(ModStructures.TRAVERSAL_TOWER);
    }
}
