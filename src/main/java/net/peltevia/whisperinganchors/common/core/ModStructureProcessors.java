/*
 * Registers two structure processor types, weathering and radial fade, each tied to the codec its
 * processor class exposes, so processor lists in template data can name them by id and be decoded.
 * Both go through one generic helper into a deferred register, which takes effect once register
 * hooks it onto the mod event bus.
 */
package net.peltevia.whisperinganchors.common.core;

import com.mojang.serialization.MapCodec;

import net.peltevia.whisperinganchors.common.world.structure.processor.RadialFadeProcessor;
import net.peltevia.whisperinganchors.common.world.structure.processor.WeatheringProcessor;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Structure processor type registrations.
 */
public class ModStructureProcessors {
    private static final DeferredRegister<StructureProcessorType<?>> STRUCTURE_PROCESSORS =
            DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, "whispering_anchors");

    public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<WeatheringProcessor>> WEATHERING =
            register("weathering", WeatheringProcessor.CODEC);

    public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<RadialFadeProcessor>> RADIAL_FADE =
            register("radial_fade", RadialFadeProcessor.CODEC);

    /**
     * The outer lambda is the supplier the register calls when registration runs; the inner lambda
     * is the processor type itself, whose single method hands back the captured codec.
     */
    private static <P extends StructureProcessor> DeferredHolder<StructureProcessorType<?>, StructureProcessorType<P>> register(
            String id,
            MapCodec<P> codec
    ) {
        // Like StructureType, the processor type only returns its codec.
        return STRUCTURE_PROCESSORS.register(id, () -> () -> codec);
    }

    /**
     * Until this hooks the register onto the mod bus and registration runs, WEATHERING and
     * RADIAL_FADE cannot be resolved.
     */
    public static void register(IEventBus eventBus) {
        STRUCTURE_PROCESSORS.register(eventBus);
    }
}
