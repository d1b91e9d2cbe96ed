/*
 * Registers the mod's particle types on a deferred register, which register attaches to the mod
 * event bus.
 */
package net.peltevia.whisperinganchors.common.core;

import net.peltevia.whisperinganchors.common.world.particle.HarkeningSoulParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticles {
    private static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "whispering_anchors");

    /**
     * The false argument is the override-limiter flag, so these particles stay subject to the
     * client's normal particle limits.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ANCHOR_CRUMBLE =
            PARTICLE_TYPES.register("anchor_crumble", () -> new SimpleParticleType(false));

    /**
     * The factory is a method reference, so HarkeningSoulParticleOption is responsible for
     * building this particle type.
     */
    public static final DeferredHolder<ParticleType<?>, ParticleType<HarkeningSoulParticleOption>> HARKENING_SOUL =
            PARTICLE_TYPES.register("harkening_soul", HarkeningSoulParticleOption::type);

    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
