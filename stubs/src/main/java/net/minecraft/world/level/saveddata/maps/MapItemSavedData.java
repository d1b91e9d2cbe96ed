// Stand-in for Minecraft's net.minecraft.world.level.saveddata.maps.MapItemSavedData.
package net.minecraft.world.level.saveddata.maps;

import com.mojang.logging.LogUtils;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.*;
import net.minecraft.world.level.saveddata.SavedData;
import org.slf4j.Logger;

public class MapItemSavedData extends SavedData {
    private static final Logger LOGGER = LogUtils.getLogger();
    public final int centerX;
    public final int centerZ;
    public final ResourceKey<Level> dimension;
    private final boolean trackingPosition;
    private final boolean unlimitedTracking;
    public final byte scale;
    public final boolean locked;
    final Map<String, MapDecoration> decorations = new LinkedHashMap<>();
    private int trackedDecorationCount;

    private MapItemSavedData(int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking, boolean locked, ResourceKey<Level> dimension) {
        this.scale = scale;
        this.centerX = x;
        this.centerZ = z;
        this.dimension = dimension;
        this.trackingPosition = trackingPosition;
        this.unlimitedTracking = unlimitedTracking;
        this.locked = locked;
    }

    public static MapItemSavedData createFresh(double x, double z, byte scale, boolean trackingPosition, boolean unlimitedTracking, ResourceKey<Level> dimension) {
        int size = 128 * (1 << scale);
        int cx = Mth.floor((x + 64.0) / size) * size + size / 2 - 64;
        int cz = Mth.floor((z + 64.0) / size) * size + size / 2 - 64;
        return new MapItemSavedData(cx, cz, scale, trackingPosition, unlimitedTracking, false, dimension);
    }

    public static MapItemSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension")));
        byte scale = (byte) Mth.clamp(tag.getByte("scale"), 0, 4);
        boolean tracking = !tag.contains("trackingPosition") || tag.getBoolean("trackingPosition");
        return new MapItemSavedData(tag.getInt("xCenter"), tag.getInt("zCenter"), scale, tracking, tag.getBoolean("unlimitedTracking"), tag.getBoolean("locked"), dim);
    }

    /**
     * Only these header fields are written here and read by load; Minecraft also stores the pixel
     * colors, banner markers and frame markers.
     */
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putString("dimension", dimension.location().toString());
        tag.putInt("xCenter", centerX);
        tag.putInt("zCenter", centerZ);
        tag.putByte("scale", scale);
        tag.putBoolean("trackingPosition", trackingPosition);
        tag.putBoolean("unlimitedTracking", unlimitedTracking);
        tag.putBoolean("locked", locked);
        return tag;
    }

    public MapItemSavedData locked() {
        MapItemSavedData copy = new MapItemSavedData(centerX, centerZ, scale, trackingPosition, unlimitedTracking, true, dimension);
        copy.decorations.putAll(decorations);
        copy.trackedDecorationCount = trackedDecorationCount;
        // This stub marks the original as dirty and leaves the copy clean; Minecraft marks the
        // locked copy dirty.
        setDirty();
        return copy;
    }

    public static void addTargetDecoration(ItemStack stack, BlockPos pos, String id, Holder<MapDecorationType> type) {
        stack.update(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY, d -> d.withDecoration(id, new MapDecorations.Entry(type, pos.getX(), pos.getZ(), 180.0F)));
    }

    /**
     * Here only the stack's stored decorations are added; Minecraft also updates player and
     * item-frame markers each tick.
     */
    public void tickCarriedBy(Player player, ItemStack stack) {
        for (var e : stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY).decorations().entrySet())
            if (!decorations.containsKey(e.getKey()))
                addDecoration(e.getValue().type(), player.level(), e.getKey(), e.getValue().x(), e.getValue().z(), e.getValue().rotation(), null);
    }

    /**
     * Does nothing in this stub; Minecraft removes markers whose banners are no longer in the
     * world.
     */
    public void checkBanners(BlockGetter level, int x, int z) {
    }

    public void addDecoration(Holder<MapDecorationType> type, LevelAccessor level, String id, double x, double z, double rotation, Component name) {
        int factor = 1 << scale;
        float fx = (float) (x - centerX) / factor;
        float fz = (float) (z - centerZ) / factor;
        // Any off-map decoration is removed here; Minecraft instead turns a player marker into an
        // edge marker when it is within tracking range.
        if (fx < -63 || fz < -63 || fx > 63 || fz > 63) {
            removeDecoration(id);
            return;
        }
        rotation += rotation < 0 ? -8 : 8;
        byte rot = (byte) (int) (rotation * 16 / 360);
        if (dimension == Level.NETHER && level != null) {
            int k = (int) (level.dayTime() / 10L);
            rot = (byte) (k * k * 34187121 + k * 121 >> 15 & 15);
        }
        MapDecoration d = new MapDecoration(type, (byte) (int) (fx * 2 + 0.5), (byte) (int) (fz * 2 + 0.5), rot, Optional.ofNullable(name));
        MapDecoration old = decorations.put(id, d);
        if (!d.equals(old)) {
            if (old != null && old.type().value().trackCount()) trackedDecorationCount--;
            if (type.value().trackCount()) trackedDecorationCount++;
            setDirty();
        }
    }

    public void removeDecoration(String id) {
        MapDecoration d = decorations.remove(id);
        if (d != null && d.type().value().trackCount()) trackedDecorationCount--;
        setDirty();
    }

    public boolean isTrackedCountOverLimit(int limit) { return trackedDecorationCount >= limit; }
    public Iterable<MapDecoration> getDecorations() { return decorations.values(); }
}
