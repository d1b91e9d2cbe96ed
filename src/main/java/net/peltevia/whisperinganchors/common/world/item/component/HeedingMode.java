/*
 * Holds the two heeding-compass modes. Each mode's name is both its codec string and the suffix of
 * its translation keys, while the network codec uses the ordinal. getNext cycles through the modes
 * in declaration order.
 */
package net.peltevia.whisperinganchors.common.world.item.component;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.function.IntFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;

public enum HeedingMode implements StringRepresentable {
	/**
	 * Reordering these constants changes the ordinals sent over the network and the cycling order.
	 */
	UNKNOWN_TOWERS("unknown_towers"),
	KNOWN_ANCHORS("known_anchors");

	public static final Codec<HeedingMode> CODEC = StringRepresentable.fromEnum(HeedingMode::values);

	/**
	 * An out-of-range ordinal decodes to ordinal 0, which is UNKNOWN_TOWERS.
	 */
	private static final IntFunction<HeedingMode> BY_ID = ByIdMap.continuous(Enum::ordinal, values(), ByIdMap.OutOfBoundsStrategy.ZERO);
	public static final StreamCodec<ByteBuf, HeedingMode> STREAM_CODEC = ByteBufCodecs.idMapper(BY_ID, Enum::ordinal);

	private final String name;

	HeedingMode(String name) {
		this.name = name;
	}

	public HeedingMode getNext() {
		// For example, KNOWN_ANCHORS has ordinal 1, so (1 + 1) % 2 = 0 gives UNKNOWN_TOWERS.
		return BY_ID.apply((this.ordinal() + 1) % values().length);
	}

	public Component getTooltip() {
		return Component.translatable("tooltip.whispering_anchors.heeding_compass.mode." + this.name);
	}

	public Component getSwitchMessage() {
		return Component.translatable("message.whispering_anchors.heeding_compass.mode." + this.name);
	}

	public Component getNotFoundMessage() {
		return Component.translatable("message.whispering_anchors.heeding_compass.cannot_find." + this.name);
	}

	@Override
	public String getSerializedName() {
		return this.name;
	}
}
