/*
 * Generates entity type tag data in the whispering_anchors namespace, and every entry is the
 * anchor entity. It opts the anchor out of NeoForge capturing and teleporting and lists it in two
 * integration tags.
 */
package net.peltevia.whisperinganchors.data.provider.tag;

import java.util.concurrent.CompletableFuture;

import net.peltevia.whisperinganchors.common.core.ModEntities;
import net.peltevia.whisperinganchors.common.core.tag.ModEntityTypeTags;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModEntityTypeTagsProvider extends EntityTypeTagsProvider {
   public ModEntityTypeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
      super(output, lookupProvider, "whispering_anchors", existingFileHelper);
   }

   @Override
   protected void addTags(HolderLookup.Provider provider) {
      // These NeoForge convention tags let other code check the entity type before trying to
      // capture or teleport an anchor.
      tag(Tags.EntityTypes.CAPTURING_NOT_SUPPORTED).add(ModEntities.ANCHOR.get());
      tag(Tags.EntityTypes.TELEPORTING_NOT_SUPPORTED).add(ModEntities.ANCHOR.get());

      tag(ModEntityTypeTags.Integration.SABLE_RETAIN_IN_SUB_LEVEL).add(ModEntities.ANCHOR.get());
      tag(ModEntityTypeTags.Integration.SABLE_DESTROY_WITH_SUB_LEVEL).add(ModEntities.ANCHOR.get());
   }
}
