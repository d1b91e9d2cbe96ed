/*
 * Adds anchor markers to map saved data. A map from marker id to AnchorMarker lives beside the
 * vanilla decorations, and each marker gets a decoration under the same id. toggleAnchor adds or
 * removes a marker, and the checkBanners hook drops or refreshes markers in the checked column.
 * The load, save and locked hooks carry markers through NBT and into locked copies. Every add goes
 * through addAnchor and then decorate, so the marker map and the decoration map share their keys.
 */
package net.peltevia.whisperinganchors.misc.mixin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.common.world.block.AnchorIdentity;
import net.peltevia.whisperinganchors.common.world.item.map.AnchorMarker;
import net.peltevia.whisperinganchors.common.world.item.map.AnchorMarkerData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MapItemSavedData.class)
public abstract class MapItemSavedDataMixin implements AnchorMarkerData {
   @Unique
   private static final String WHISPERING_ANCHORS$ANCHORS_KEY = "whispering_anchors:anchors";

   @Shadow @Final public ResourceKey<Level> dimension;
   @Shadow @Final public byte scale;
   @Shadow @Final public int centerX;
   @Shadow @Final public int centerZ;
   @Shadow @Final Map<String, MapDecoration> decorations;
   @Shadow @Final private static Logger LOGGER;

   @Shadow
   public abstract void addDecoration(Holder<MapDecorationType> type, @Nullable LevelAccessor level, String decorationName, double x, double z, double rotation, @Nullable Component name);
   @Shadow
   public abstract void removeDecoration(String decorationName);
   @Shadow
   public abstract boolean isTrackedCountOverLimit(int limit);

   // -- Anchor Markers --

   @Unique
   private final Map<String, AnchorMarker> whispering_anchors$anchorMarkers = new HashMap<>();

   /**
    * Runs after the static load has built the instance, so the return value is cast to the
    * interface this mixin adds. Parse errors are logged and partially parsed markers are kept,
    * while a total failure gives an empty list. No level is at hand here, so null is passed.
    */
   @Inject(method = "load", at = @At("RETURN"))
   private static void whispering_anchors$loadAnchors(CompoundTag compoundTag, HolderLookup.Provider provider, CallbackInfoReturnable<MapItemSavedData> ci) {
      if (!compoundTag.contains(WHISPERING_ANCHORS$ANCHORS_KEY)) return;

      var data = (AnchorMarkerData) ci.getReturnValue();
      AnchorMarker.LIST_CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), compoundTag.get(WHISPERING_ANCHORS$ANCHORS_KEY))
            .resultOrPartial(string -> LOGGER.warn("Failed to parse map anchor: '{}'", string))
            .orElse(List.of())
            .forEach(marker -> data.whispering_anchors$addAnchor(marker, null));
   }

   @Inject(method = "save", at = @At("RETURN"))
   private void whispering_anchors$saveAnchors(CompoundTag compoundTag, HolderLookup.Provider provider, CallbackInfoReturnable<CompoundTag> ci) {
      // Skipping an empty set keeps the key out of the NBT. If encoding fails, getOrThrow throws
      // rather than writing anything.
      if (whispering_anchors$anchorMarkers.isEmpty()) return;

      compoundTag.put(
            WHISPERING_ANCHORS$ANCHORS_KEY,
            AnchorMarker.LIST_CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), List.copyOf(whispering_anchors$anchorMarkers.values())).getOrThrow()
      );
   }

   /**
    * locked returns a new copy of the data. Each marker is re-added to that copy, which also
    * rebuilds its decorations, without a level.
    */
   @Inject(method = "locked", at = @At("RETURN"))
   private void whispering_anchors$copyAnchors(CallbackInfoReturnable<MapItemSavedData> ci) {
      var copy = (AnchorMarkerData) ci.getReturnValue();
      whispering_anchors$anchorMarkers.values().forEach(
            marker -> copy.whispering_anchors$addAnchor(marker, null)
      );
   }

   /**
    * Runs after the vanilla banner check for column (pX, pZ) and looks only at markers in that
    * column. If the block there is no longer an anchor, the marker and its decoration are dropped.
    * If the anchor's identity has changed, the marker is replaced and redrawn.
    */
   @Inject(method = "checkBanners", at = @At("TAIL"))
   private void whispering_anchors$checkAnchors(BlockGetter pBlockGetter, int pX, int pZ, CallbackInfo ci) {
      Iterator<Map.Entry<String, AnchorMarker>> iterator = this.whispering_anchors$anchorMarkers.entrySet().iterator();
      while(iterator.hasNext()) {
         Map.Entry<String, AnchorMarker> entry = iterator.next();
         BlockPos anchorPos = entry.getValue().pos();
         if (anchorPos.getX() != pX || anchorPos.getZ() != pZ) continue;

         if (!AnchorMarker.isAnchor(pBlockGetter, anchorPos)) {
            // The removal goes through the iterator, because removing from the map directly during
            // the loop would throw ConcurrentModificationException.
            iterator.remove();
            this.removeDecoration(entry.getKey());
            continue;
         }

         // AnchorIdentity.find needs a Level, so with any other BlockGetter the marker is kept as
         // it is.
         if (!(pBlockGetter instanceof Level level)) continue;
         AnchorIdentity anchor = AnchorIdentity.find(level, anchorPos);
         if (anchor == null) continue;

         AnchorMarker currentMarker = AnchorMarker.of(anchorPos, anchor);
         if (currentMarker.equals(entry.getValue())) continue;

         entry.setValue(currentMarker);
         this.whispering_anchors$decorate(currentMarker, level);
      }
   }

   /**
    * Returns true when a marker was added or removed. Returns false when the dimension differs,
    * the block is off the map or is not an anchor, or the tracked count is over 256. Toggling an
    * anchor that is already marked removes it.
    */
   @Override
   public boolean whispering_anchors$toggleAnchor(Level level, BlockPos pos) {
      if (level.dimension() != this.dimension) return false;

      // Example: scale 2 gives a factor of 4. With centerX 64, a block at x 300 maps to (300.5 -
      // 64) / 4 = 59.125, which is inside ±63. A block at x 320 gives 64.125 and is rejected.
      int scaleFactor = 1 << this.scale;
      double mapX = (pos.getX() + 0.5D - this.centerX) / scaleFactor;
      double mapZ = (pos.getZ() + 0.5D - this.centerZ) / scaleFactor;
      if (mapX < -63.0D || mapZ < -63.0D || mapX > 63.0D || mapZ > 63.0D) return false;

      if (!AnchorMarker.isAnchor(level, pos)) return false;
      AnchorMarker marker = AnchorMarker.of(pos, AnchorIdentity.find(level, pos));

      if (this.whispering_anchors$anchorMarkers.remove(marker.getId()) != null) {
         // -- Remove anchor --
         this.removeDecoration(marker.getId());
         return true;
      }

      // -- Place anchor --
      if (this.isTrackedCountOverLimit(256)) return false;

      this.whispering_anchors$addAnchor(marker, level);
      return true;
   }

   /**
    * Stores the marker under its id, replacing any earlier marker with the same id, and then
    * redraws it.
    */
   @Override
   public void whispering_anchors$addAnchor(AnchorMarker marker, @Nullable LevelAccessor level) {
      this.whispering_anchors$anchorMarkers.put(marker.getId(), marker);
      this.whispering_anchors$decorate(marker, level);
   }

   /**
    * Vanilla addDecoration first places the decoration at the block center with rotation 180 and
    * the marker's name. The decoration is then replaced by one at the block's own pixel that keeps
    * the same type, rotation and name.
    */
   @Unique
   private void whispering_anchors$decorate(AnchorMarker marker, @Nullable LevelAccessor level) {
      this.addDecoration(marker.getDecoration(), level, marker.getId(), marker.pos().getX() + 0.5D, marker.pos().getZ() + 0.5D, 180.0D, marker.name().orElse(null));
      MapDecoration decoration = this.decorations.get(marker.getId());
      // Nothing to move if addDecoration stored nothing under this id.
      if (decoration == null) return;

      // Re-place the decoration on the block's pixel instead of its center
      int scaleFactor = 1 << this.scale;
      // floorDiv rounds toward negative infinity. With scale 1, a block 3 west of the center lands
      // on pixel -2, not the -1 that plain division gives.
      int pixelX = Math.floorDiv(marker.pos().getX() - this.centerX, scaleFactor);
      int pixelZ = Math.floorDiv(marker.pos().getZ() - this.centerZ, scaleFactor);
      // Decoration coordinates run two units per pixel and must fit in a byte. For example, pixelX
      // -2 gives -4, and pixelZ 5 gives 12 with the extra 2. Anything past -128 or 127 is clamped.
      byte x = (byte)Mth.clamp(2 * pixelX, -128, 127);
      byte y = (byte)Mth.clamp(2 * pixelZ + 2, -128, 127);

      this.decorations.put(marker.getId(), new MapDecoration(decoration.type(), x, y, decoration.rot(), decoration.name()));
   }
}
