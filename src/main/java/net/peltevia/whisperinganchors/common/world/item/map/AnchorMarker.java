/*
 * Describes an anchor as shown on a map: its top block position with an optional color and name,
 * plus codecs for one marker or a list. The color selects the map decoration type, and the
 * position forms a string id. isAnchor checks whether a position still holds an anchor's top
 * block.
 */
package net.peltevia.whisperinganchors.common.world.item.map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.common.core.ModMapDecorations;
import net.peltevia.whisperinganchors.common.world.block.AnchorIdentity;
import net.peltevia.whisperinganchors.common.world.block.AnchorPart;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;

public record AnchorMarker(BlockPos pos, Optional<DyeColor> color, Optional<Component> name) {
	public static final Codec<AnchorMarker> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			BlockPos.CODEC.fieldOf("pos").forGetter(AnchorMarker::pos),
			DyeColor.CODEC.lenientOptionalFieldOf("color").forGetter(AnchorMarker::color),
			ComponentSerialization.FLAT_CODEC.lenientOptionalFieldOf("name").forGetter(AnchorMarker::name)
	).apply(instance, AnchorMarker::new));

	public static final Codec<List<AnchorMarker>> LIST_CODEC = AnchorMarker.CODEC.listOf();

	/**
	 * With a null identity, the marker is built from the position alone, with no color and no
	 * name.
	 */
	public static AnchorMarker of(BlockPos top, @Nullable AnchorIdentity anchor) {
		if (anchor == null) return new AnchorMarker(top, Optional.empty(), Optional.empty());
		else return new AnchorMarker(top, Optional.ofNullable(anchor.getColor()), Optional.ofNullable(anchor.getCustomName()));
	}

	public static boolean isAnchor(BlockGetter level, BlockPos top) {
		// Only the TOP part counts, so a lower block of an anchor returns false.
		return WhisperingAnchorBlock.isPart(level.getBlockState(top), AnchorPart.TOP);
	}

	public Holder<MapDecorationType> getDecoration() {
		// An uncolored marker uses the default ANCHOR decoration. A colored one looks up the
		// decoration for its color.
		return this.color.map(ModMapDecorations::getAnchor).orElse(ModMapDecorations.ANCHOR);
	}

	public String getId() {
		// For example, position (10, 64, -3) gives "whispering_anchors:anchor-10,64,-3", so
		// markers at the same position share an id.
		return "whispering_anchors:anchor-" + this.pos.getX() + "," + this.pos.getY() + "," + this.pos.getZ();
	}
}
