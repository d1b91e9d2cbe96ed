/*
 * Declares how map data takes anchor markers: a toggle at a top position that returns a boolean,
 * and an add whose level may be null.
 */
package net.peltevia.whisperinganchors.common.world.item.map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public interface AnchorMarkerData {
	boolean whispering_anchors$toggleAnchor(Level level, BlockPos top);

	void whispering_anchors$addAnchor(AnchorMarker marker, @Nullable LevelAccessor level);
}
