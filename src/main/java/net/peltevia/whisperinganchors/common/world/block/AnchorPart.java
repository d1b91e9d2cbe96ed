package net.peltevia.whisperinganchors.common.world.block;

import net.minecraft.util.StringRepresentable;

/**
 * The three blocks of a hanging anchor, from the top down.
 */
public enum AnchorPart implements StringRepresentable {
	TOP("top"),
	MIDDLE("middle"),
	BOTTOM("bottom");

	private final String name;

	AnchorPart(String name) {
		this.name = name;
	}

	/**
	 * How many blocks below the top this part sits.
	 */
	public int offsetFromTop() {
		// This relies on the declaration order TOP, MIDDLE, BOTTOM. Reordering the constants
		// breaks getTopPos and the neighbour checks in WhisperingAnchorBlock.
		return this.ordinal();
	}

	@Override
	public String getSerializedName() {
		return this.name;
	}
}
