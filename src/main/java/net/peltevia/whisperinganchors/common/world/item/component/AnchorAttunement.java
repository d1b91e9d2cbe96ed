/*
 * Records which whispering anchor an item is attuned to: the dimension-qualified position of the
 * anchor's top block, plus an optional custom name and color copied from the anchor's identity.
 * Both codecs carry the same three fields, and the name and color are left out when empty. The
 * static factories build an attunement from a block or an identity. tick re-reads the live anchor
 * and returns a new record only when its name or color changed, or null once the anchor's point of
 * interest is gone.
 */
package net.peltevia.whisperinganchors.common.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.peltevia.whisperinganchors.common.core.ModPoiTypes;
import net.peltevia.whisperinganchors.common.util.AnchorNames;
import net.peltevia.whisperinganchors.common.world.block.AnchorIdentity;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public record AnchorAttunement(GlobalPos anchorPos, Optional<Component> anchorName, Optional<DyeColor> anchorColor) {
	public static final DyeColor DEFAULT_COLOR = DyeColor.LIGHT_BLUE;

	public static final Codec<AnchorAttunement> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			GlobalPos.CODEC.fieldOf("anchor_pos").forGetter(AnchorAttunement::anchorPos),
			ComponentSerialization.CODEC.optionalFieldOf("anchor_name").forGetter(AnchorAttunement::anchorName),
			DyeColor.CODEC.optionalFieldOf("anchor_color").forGetter(AnchorAttunement::anchorColor)
	).apply(instance, AnchorAttunement::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, AnchorAttunement> STREAM_CODEC = StreamCodec.composite(
			GlobalPos.STREAM_CODEC, AnchorAttunement::anchorPos,
			ComponentSerialization.OPTIONAL_STREAM_CODEC, AnchorAttunement::anchorName,
			ByteBufCodecs.optional(DyeColor.STREAM_CODEC), AnchorAttunement::anchorColor,
			AnchorAttunement::new
	);

	/**
	 * Resolves the given block to the anchor's top position with getTopPos, then builds the global
	 * position and looks up the identity there, so the stored position is always the top one.
	 */
	public static AnchorAttunement of(Level level, BlockPos pos, BlockState state) {
		var top = WhisperingAnchorBlock.getTopPos(pos, state);
		return of(GlobalPos.of(level.dimension(), top), AnchorIdentity.find(level, top));
	}

	public static AnchorAttunement of(GlobalPos anchorPos, @Nullable AnchorIdentity anchor) {
		// With no identity, name and color stay empty, so getDisplayName falls back to a generated
		// name.
		if (anchor == null) return new AnchorAttunement(anchorPos, Optional.empty(), Optional.empty());
		else return new AnchorAttunement(anchorPos, Optional.ofNullable(anchor.getCustomName()), Optional.ofNullable(anchor.getColor()));
	}

	public Component getDisplayName() {
		// A missing name is replaced by AnchorNames.generate on the stored position, and a missing
		// color is passed to colorName as null.
		return AnchorIdentity.colorName(this.anchorName.orElseGet(() -> AnchorNames.generate(this.anchorPos)), this.anchorColor.orElse(null));
	}

	// Returns null once the anchor is gone, otherwise this or a refreshed attunement
	@Nullable
	public AnchorAttunement tick(ServerLevel holderLevel) {
		// The anchor may be in a different dimension from the holder, so its level is fetched from
		// the server. If that dimension is not loaded, getLevel gives null and the attunement is
		// kept unchanged.
		var level = holderLevel.getServer().getLevel(this.anchorPos.dimension());
		if (level == null) return this;
		// The point-of-interest check runs before the loaded check. It is the only path that
		// returns null and drops the attunement.
		if(!this.exists(level)) return null;

		var pos = this.anchorPos.pos();
		// In an unloaded chunk the identity is not read, and the current data is kept.
		if (!level.isLoaded(pos)) return this;

		// A missing block entity or identity keeps the attunement as it is rather than dropping
		// it.
		if (!(level.getBlockEntity(pos) instanceof WhisperingAnchorBlockEntity blockEntity)) return this;

		var anchor = blockEntity.getIdentity();

		if (anchor == null) return this;

		var current = of(this.anchorPos, anchor);
		// An unchanged attunement comes back as the very same object.
		return current.equals(this) ? this : current;
	}

	/**
	 * Checks world bounds first, then whether a whispering-anchor point of interest is registered
	 * at exactly the stored position.
	 */
	public boolean exists(ServerLevel level) {
		var pos = this.anchorPos.pos();
		return level.isInWorldBounds(pos) && level.getPoiManager().existsAtPosition(ModPoiTypes.WHISPERING_ANCHOR.getKey(), pos);
	}
}
