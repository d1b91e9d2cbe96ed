package net.peltevia.whisperinganchors.common.world.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.peltevia.whisperinganchors.common.core.ModParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A harkening soul circling its centre at the given radius, turning by spin each tick.
 */
public record HarkeningSoulParticleOption(float radius, float spin) implements ParticleOptions {
	/**
	 * Both fields are required, so data or a command that omits radius or spin fails to parse.
	 */
	public static final MapCodec<HarkeningSoulParticleOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
			Codec.FLOAT.fieldOf("radius").forGetter(HarkeningSoulParticleOption::radius),
			Codec.FLOAT.fieldOf("spin").forGetter(HarkeningSoulParticleOption::spin)
	).apply(instance, HarkeningSoulParticleOption::new));

	/**
	 * The network form is two floats, radius then spin. Both sides decode them in this order.
	 */
	public static final StreamCodec<ByteBuf, HarkeningSoulParticleOption> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.FLOAT, HarkeningSoulParticleOption::radius,
			ByteBufCodecs.FLOAT, HarkeningSoulParticleOption::spin,
			HarkeningSoulParticleOption::new);

	/**
	 * Builds the particle type that carries these options; the false flag means the particle is
	 * not forced to render regardless of particle settings.
	 */
	public static ParticleType<HarkeningSoulParticleOption> type() {
		// ParticleType leaves its codecs to subclasses, hence the anonymous class. Each call
		// builds a new type.
		return new ParticleType<>(false) {
			@Override
			public MapCodec<HarkeningSoulParticleOption> codec() {
				return CODEC;
			}

			@Override
			public StreamCodec<? super RegistryFriendlyByteBuf, HarkeningSoulParticleOption> streamCodec() {
				return STREAM_CODEC;
			}
		};
	}

	@Override
	public ParticleType<HarkeningSoulParticleOption> getType() {
		// Resolves through the deferred holder, so calling this before particle types are
		// registered throws.
		return ModParticles.HARKENING_SOUL.get();
	}
}
