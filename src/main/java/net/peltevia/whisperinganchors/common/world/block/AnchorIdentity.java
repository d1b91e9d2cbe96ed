package net.peltevia.whisperinganchors.common.world.block;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

/**
 * What identifies an anchor to its players: its dye colour and custom name. Held by the swinging
 * entity while it is bound, and by the block otherwise.
 */
public interface AnchorIdentity {
	@Nullable
	DyeColor getColor();

	void setColor(@Nullable DyeColor color);

	@Nullable
	Component getCustomName();

	void rename(Component name);

	/**
	 * The identity of the anchor whose top is at the given position, or {@code null} when there is
	 * no anchor there or it has none yet.
	 */
	@Nullable
	static AnchorIdentity find(Level level, BlockPos top) {
		// Only the block entity at the exact position is checked, so callers pass the top
		// position. A block entity of another type gives null, as does no block entity.
		return level.getBlockEntity(top) instanceof WhisperingAnchorBlockEntity blockEntity ? blockEntity.getIdentity() : null;
	}

	/**
	 * The name drawn in the dye's text colour; without a dye the name is returned unchanged.
	 */
	static Component colorName(Component name, @Nullable DyeColor color) {
		// The name is copied before styling, so the caller's component keeps its original style.
		// The colour is the dye's text colour.
		return color == null ? name : name.copy().withStyle(style -> style.withColor(TextColor.fromRgb(color.getTextColor())));
	}
}
