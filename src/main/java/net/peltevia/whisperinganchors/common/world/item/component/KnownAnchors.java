/*
 * Holds a compass's list of attunements in an immutable list, which both codecs encode as a plain
 * list. with adds an entry or refreshes an existing one, keyed by its global position.
 */
package net.peltevia.whisperinganchors.common.world.item.component;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record KnownAnchors(List<AnchorAttunement> anchors) {
	public static final KnownAnchors EMPTY = new KnownAnchors(List.of());

	public static final Codec<KnownAnchors> CODEC = AnchorAttunement.CODEC.listOf().xmap(KnownAnchors::new, KnownAnchors::anchors);
	public static final StreamCodec<RegistryFriendlyByteBuf, KnownAnchors> STREAM_CODEC = AnchorAttunement.STREAM_CODEC.apply(ByteBufCodecs.list()).map(KnownAnchors::new, KnownAnchors::anchors);

	public KnownAnchors {
		// The list is copied so the record stays immutable. List.copyOf throws on a null list or
		// null elements.
		anchors = List.copyOf(anchors);
	}

	// Replaces any entry at the same position and appends the given anchor last
	public KnownAnchors with(AnchorAttunement anchor) {
		var list = new ArrayList<>(this.anchors);
		// Entries match on the full GlobalPos, so the same coordinates in two dimensions stay
		// separate entries.
		list.removeIf(known -> known.anchorPos().equals(anchor.anchorPos()));
		list.add(anchor);
		return new KnownAnchors(list);
	}
}
