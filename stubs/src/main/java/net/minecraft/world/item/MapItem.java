// Stand-in for Minecraft's net.minecraft.world.item.MapItem.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.*;

public class MapItem extends Item {
    public MapItem(Properties properties) {
        super(properties);
    }

    public static ItemStack create(ServerLevel level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        MapId id = level.getFreeMapId();
        level.setMapData(id, MapItemSavedData.createFresh(x, z, scale, trackingPosition, unlimitedTracking, level.dimension()));
        stack.set(DataComponents.MAP_ID, id);
        return stack;
    }

    @Nullable
    public static MapItemSavedData getSavedData(ItemStack stack, Level level) {
        MapId id = stack.get(DataComponents.MAP_ID);
        return id == null ? null : level.getMapData(id);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        MapItemSavedData data = level.isClientSide ? null : getSavedData(stack, level);
        if (data != null && entity instanceof Player player) data.tickCarriedBy(player, stack);
        // Updates only for the selected slot; Minecraft also updates an unlocked map held in a
        // player's offhand.
        if (data != null && !data.locked && selected) update(level, entity, data);
    }

    /** The map's update while it is held, without drawing: each column the map shows within 128 blocks of the holder is checked. */
    public void update(Level level, Entity viewer, MapItemSavedData data) {
        if (level.dimension() != data.dimension) return;
        int scale = 1 << data.scale;
        for (int px = 0; px < 128; px++) {
            for (int pz = 0; pz < 128; pz++) {
                int x = data.centerX + (px - 64) * scale, z = data.centerZ + (pz - 64) * scale;
                if ((x - viewer.getX()) * (x - viewer.getX()) + (z - viewer.getZ()) * (z - viewer.getZ()) <= 128 * 128) data.checkBanners(level, x, z);
            }
        }
    }
}
