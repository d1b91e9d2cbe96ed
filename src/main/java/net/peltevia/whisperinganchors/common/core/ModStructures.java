/*
 * Registers the traversal tower structure during data bootstrap. Its settings come from a biome
 * tag, a start template pool and a pool-alias group. placeFoodPlate builds that group: for each of
 * three plate slots, it sends one slot to the food plates pool and the other two to the feature
 * plates pool. The pools and the biome tag are resolved through getOrThrow on the context lookups,
 * so ModTemplatePools.bootstrap must also register its pool keys into the same template pool
 * registry.
 */
package net.peltevia.whisperinganchors.common.core;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.tag.ModBiomeTags;
import net.peltevia.whisperinganchors.common.core.tag.ModBlockTags;
import net.peltevia.whisperinganchors.common.world.structure.FlatSiteSearch;
import net.peltevia.whisperinganchors.common.world.structure.TraversalTowerStructure;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.heightproviders.ConstantHeight;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasBinding;

public class ModStructures {

    /**
     * The key lives in the structure registry under the mod namespace, built by create, and is the
     * entry bootstrap registers.
     */
    public static final ResourceKey<Structure> TRAVERSAL_TOWER = create("traversal_tower");

    public static void bootstrap(BootstrapContext<Structure> context) {
        HolderGetter<Biome> biomeGetter = context.lookup(Registries.BIOME);
        HolderGetter<StructureTemplatePool> poolGetter = context.lookup(Registries.TEMPLATE_POOL);

        // Biomes come from the HAS_TRAVERSAL_TOWER tag, placement runs in the surface structures
        // step with thin beard terrain adjustment, and the start pool is the base plates pool at
        // an absolute Y of -7. The alias list holds one random group of three choices, each added
        // without a weight and so weighted 1. Every generated tower therefore gets the food plate
        // in exactly one of the west, south or east slots, each with a 1/3 chance, and feature
        // plates in the other two.
        context.register(TRAVERSAL_TOWER, new TraversalTowerStructure(
                new Structure.StructureSettings.Builder(
                        biomeGetter.getOrThrow(ModBiomeTags.HAS_TRAVERSAL_TOWER))
                        .generationStep(GenerationStep.Decoration.SURFACE_STRUCTURES)
                        .terrainAdapation(TerrainAdjustment.BEARD_THIN)
                        .build(),
                poolGetter.getOrThrow(ModTemplatePools.TRAVERSAL_TOWER_BASE_PLATES),
                Optional.of(WhisperingAnchors.modLoc("traversal_tower_center")),
                ConstantHeight.of(VerticalAnchor.absolute(-7)), 7, 80,
                List.of(PoolAliasBinding.randomGroup(SimpleWeightedRandomList.<List<PoolAliasBinding>>builder()
                        .add(placeFoodPlate(ModTemplatePools.TRAVERSAL_TOWER_WEST_PLATE_SLOT))
                        .add(placeFoodPlate(ModTemplatePools.TRAVERSAL_TOWER_SOUTH_PLATE_SLOT))
                        .add(placeFoodPlate(ModTemplatePools.TRAVERSAL_TOWER_EAST_PLATE_SLOT))
                        .build())),
                -55, -15, 10, new FlatSiteSearch(4, 14, 24, 10),
                UniformInt.of(5, 8), UniformInt.of(0, 2), 0.5F,
                ModBlockTags.TRAVERSAL_TOWER_FLOORS));
    }

    /**
     * Returns bindings for all three slots in fixed west, south, east order, pointing the given
     * slot at the food plates pool and the rest at feature plates. For example, SOUTH yields west
     * to feature, south to food and east to feature. A key other than these three constants maps
     * every slot to feature plates.
     */
    private static List<PoolAliasBinding> placeFoodPlate(ResourceKey<StructureTemplatePool> slot) {
        return Stream.of(ModTemplatePools.TRAVERSAL_TOWER_WEST_PLATE_SLOT,
                        ModTemplatePools.TRAVERSAL_TOWER_SOUTH_PLATE_SLOT,
                        ModTemplatePools.TRAVERSAL_TOWER_EAST_PLATE_SLOT)
                .map(it -> PoolAliasBinding.direct(it,
                        it == slot ? ModTemplatePools.TRAVERSAL_TOWER_FOOD_PLATES : ModTemplatePools.TRAVERSAL_TOWER_FEATURE_PLATES))
                .toList();
    }

    /**
     * Scopes the name to the structure registry, using WhisperingAnchors.modLoc for the location.
     */
    private static ResourceKey<Structure> create(String key) {
        return ResourceKey.create(Registries.STRUCTURE, WhisperingAnchors.modLoc(key));
    }

}
