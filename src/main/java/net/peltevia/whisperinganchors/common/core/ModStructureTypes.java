/*
 * Registers the structure types for the mod's structures. Each type supplies only the codec used
 * to read and write structures of that kind.
 */
package net.peltevia.whisperinganchors.common.core;

import com.mojang.serialization.MapCodec;

import net.peltevia.whisperinganchors.common.world.structure.TraversalTowerStructure;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModStructureTypes {
    private static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "whispering_anchors");

    public static final DeferredHolder<StructureType<?>, StructureType<TraversalTowerStructure>> TRAVERSAL_TOWER =
            register("traversal_tower", TraversalTowerStructure.CODEC);

    private static <S extends Structure> DeferredHolder<StructureType<?>, StructureType<S>> register(
            String id,
            MapCodec<S> codec
    ) {
        // The outer lambda is the supplier that the deferred register calls. The inner lambda
        // implements StructureType's single codec method and returns the codec captured here.
        return STRUCTURE_TYPES.register(id, () -> () -> codec);
    }

    public static void register(IEventBus eventBus) {
        STRUCTURE_TYPES.register(eventBus);
    }
}
