/*
 * Generates damage type tag data in the whispering_anchors namespace. The anchor swing damage type
 * joins four vanilla and NeoForge behaviour tags. A mod tag lists the vanilla damage types that do
 * not interrupt harkening.
 */
package net.peltevia.whisperinganchors.data.provider.tag;

import java.util.concurrent.CompletableFuture;

import net.peltevia.whisperinganchors.common.core.ModDamageTypes;
import net.peltevia.whisperinganchors.common.core.tag.ModDamageTypeTags;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.DamageTypeTagsProvider;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModDamageTypeTagsProvider extends DamageTypeTagsProvider {
   public ModDamageTypeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
      super(output, lookupProvider, "whispering_anchors", existingFileHelper);
   }

   @Override
   protected void addTags(HolderLookup.Provider provider) {
      // Each call adds the same key to a different tag, so the swing deals no knockback, damages
      // helmets, makes hit mobs panic and counts as physical damage.
      tag(DamageTypeTags.NO_KNOCKBACK).add(ModDamageTypes.ANCHOR_SWING);
      tag(DamageTypeTags.DAMAGES_HELMET).add(ModDamageTypes.ANCHOR_SWING);
      tag(DamageTypeTags.PANIC_CAUSES).add(ModDamageTypes.ANCHOR_SWING);
      tag(Tags.DamageTypes.IS_PHYSICAL).add(ModDamageTypes.ANCHOR_SWING);

      // The blank lines group the list into four sets: world and suffocation damage, lack of air,
      // food or warmth, fire and contact hazards, and finally fall and wither. Any type left out
      // is simply not in this tag.
      tag(ModDamageTypeTags.DOES_NOT_INTERRUPT_HARKENING).add(
            DamageTypes.FELL_OUT_OF_WORLD,
            DamageTypes.OUTSIDE_BORDER,
            DamageTypes.IN_WALL,
            DamageTypes.CRAMMING,

            DamageTypes.DROWN,
            DamageTypes.DRY_OUT,
            DamageTypes.STARVE,
            DamageTypes.FREEZE,

            DamageTypes.ON_FIRE,
            DamageTypes.HOT_FLOOR,
            DamageTypes.CACTUS,
            DamageTypes.SWEET_BERRY_BUSH,

            DamageTypes.FALL,
            DamageTypes.WITHER
      );
   }
}
