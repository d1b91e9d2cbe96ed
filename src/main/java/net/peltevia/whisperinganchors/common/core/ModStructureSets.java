/*
 * Defines the structure set that places traversal towers at data generation time. It refers to the
 * tower structure and to the vanilla village set through the bootstrap lookups.
 */
package net.peltevia.whisperinganchors.common.core;

import java.util.Optional;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class ModStructureSets {
        public static final ResourceKey<StructureSet> TRAVERSAL_TOWERS = create("traversal_towers");

        public static void bootstrap(BootstrapContext<StructureSet> ctx) {
        HolderGetter<Structure> structures = ctx.lookup(Registries.STRUCTURE);
        HolderGetter<StructureSet> sets = ctx.lookup(Registries.STRUCTURE_SET);

        // With frequency 1 and DEFAULT reduction, no candidate is skipped, and 1274903 is the
        // salt. Spacing 32 and separation 26 with LINEAR spread pick one spot per 32-chunk cell,
        // offset 0 to 5 chunks on each axis. Towers in neighbouring cells are therefore at least
        // 27 chunks apart on the axis where their cells differ. The exclusion zone drops any
        // candidate within 12 chunks of a village set placement.
        ctx.register(TRAVERSAL_TOWERS, new StructureSet(
                structures.getOrThrow(ModStructures.TRAVERSAL_TOWER),
                new RandomSpreadStructurePlacement(
                        Vec3i.ZERO,
                        StructurePlacement.FrequencyReductionMethod.DEFAULT,
                        1f,
                        1274903,
                        Optional.of(
                                new StructurePlacement.ExclusionZone(sets.getOrThrow(BuiltinStructureSets.VILLAGES), 12)
                        ),
                                32,
                                26,
                                RandomSpreadType.LINEAR
                                )
        ));
    }

    private static ResourceKey<StructureSet> create(String id) {
        return ResourceKey.create(Registries.STRUCTURE_SET, WhisperingAnchors.modLoc(id));
    }
}
