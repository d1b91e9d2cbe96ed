/*
 * Declares the traversal tower template pool keys and registers eight pools. Each pool has a
 * weighted element list, the vanilla empty pool as fallback, and a projection. The base, feature
 * and food plate pools use TERRAIN_MATCHING so their pieces follow ground height. The tower,
 * underground, features, stoves and benches pools are RIGID. The three plate slot keys are only
 * declared, not registered here; ModStructures binds them through pool aliases to the food or
 * feature plate pools.
 */
package net.peltevia.whisperinganchors.common.core;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.data.worldgen.Pools;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

public class ModTemplatePools {

    /**
     * This is the start pool that ModStructures hands to the traversal tower structure.
     */
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_BASE_PLATES = create("traversal_tower/base_plates");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_TOWERS = create("traversal_tower/towers");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_UNDERGROUND = create("traversal_tower/underground");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_FEATURE_PLATES = create("traversal_tower/feature_plates");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_FEATURES = create("traversal_tower/features");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_FOOD_PLATES = create("traversal_tower/food_plates");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_STOVES = create("traversal_tower/stoves");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_BENCHES = create("traversal_tower/benches");

    /**
     * These alias targets have no pool registered in bootstrap. At generation, PoolAliasBinding
     * resolves each one to FOOD_PLATES or FEATURE_PLATES.
     */
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_WEST_PLATE_SLOT = create("traversal_tower/plate_slots/west");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_SOUTH_PLATE_SLOT = create("traversal_tower/plate_slots/south");
    public static final ResourceKey<StructureTemplatePool> TRAVERSAL_TOWER_EAST_PLATE_SLOT = create("traversal_tower/plate_slots/east");

    /**
     * Fallbacks and processor lists are resolved with getOrThrow, which throws if the key is
     * absent from the lookup. The vanilla pools and the ModProcessorLists entries must therefore
     * be registered too.
     */
    public static void bootstrap(BootstrapContext<StructureTemplatePool> context) {
        HolderGetter<StructureTemplatePool> poolGetter = context.lookup(Registries.TEMPLATE_POOL);
        HolderGetter<StructureProcessorList> processorGetter = context.lookup(Registries.PROCESSOR_LIST);

        context.register(TRAVERSAL_TOWER_BASE_PLATES, new StructureTemplatePool(
                poolGetter.getOrThrow(Pools.EMPTY),
                List.of(
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("base_plate")), 1)),
                StructureTemplatePool.Projection.TERRAIN_MATCHING));

        // Tower and underground are single elements, each carrying its own processor list from
        // ModProcessorLists.
        context.register(TRAVERSAL_TOWER_TOWERS, new StructureTemplatePool(
                poolGetter.getOrThrow(Pools.EMPTY),
                List.of(
                        Pair.of(StructurePoolElement.single(getTraversalTowerPiece("tower"),
                                processorGetter.getOrThrow(ModProcessorLists.TRAVERSAL_TOWER)), 1)),
                StructureTemplatePool.Projection.RIGID));

        context.register(TRAVERSAL_TOWER_UNDERGROUND, new StructureTemplatePool(
                poolGetter.getOrThrow(Pools.EMPTY),
                List.of(
                        Pair.of(StructurePoolElement.single(getTraversalTowerPiece("underground"),
                                processorGetter.getOrThrow(ModProcessorLists.TRAVERSAL_TOWER_UNDERGROUND)), 1)),
                StructureTemplatePool.Projection.RIGID));

        context.register(TRAVERSAL_TOWER_FEATURE_PLATES, new StructureTemplatePool(
                poolGetter.getOrThrow(Pools.EMPTY),
                List.of(
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_plate")), 1)),
                StructureTemplatePool.Projection.TERRAIN_MATCHING));

        // Weights count as copies: the cage has 1, each of the six other pieces has 2 and empty
        // has 17, for 30 in total. A draw gives nothing 17/30 of the time, the cage 1/30, and each
        // other piece 2/30.
        context.register(TRAVERSAL_TOWER_FEATURES, new StructureTemplatePool(
                poolGetter.getOrThrow(Pools.EMPTY),
                List.of(
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_cage_with_allays")), 1),
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_logs")), 2),
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_basalt")), 2),
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_deepslate")), 2),
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_tent1")), 2),
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_tent2")), 2),
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_tent3")), 2),
                        Pair.of(StructurePoolElement.empty(), 17)),
                StructureTemplatePool.Projection.RIGID));

        context.register(TRAVERSAL_TOWER_FOOD_PLATES, new StructureTemplatePool(
                poolGetter.getOrThrow(Pools.EMPTY),
                List.of(
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("food_plate")), 1)),
                StructureTemplatePool.Projection.TERRAIN_MATCHING));

        // Stoves is the only legacy element here given a processor list; the other legacy elements
        // take none.
        context.register(TRAVERSAL_TOWER_STOVES, new StructureTemplatePool(
                poolGetter.getOrThrow(Pools.EMPTY),
                List.of(
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_stove"),
                                processorGetter.getOrThrow(ModProcessorLists.TRAVERSAL_TOWER_FEATURES)), 1)),
                StructureTemplatePool.Projection.RIGID));

        // With weight 2 against 1 for empty, a bench is placed two times in three.
        context.register(TRAVERSAL_TOWER_BENCHES, new StructureTemplatePool(
                poolGetter.getOrThrow(Pools.EMPTY),
                List.of(
                        Pair.of(StructurePoolElement.legacy(getTraversalTowerPiece("feature_bench")), 2),
                        Pair.of(StructurePoolElement.empty(), 1)),
                StructureTemplatePool.Projection.RIGID));
    }

    /**
     * Element factories take a string id, so for example "base_plate" becomes the string form of
     * the mod location traversal_tower/base_plate.
     */
    private static String getTraversalTowerPiece(String key) {
        return WhisperingAnchors.modLoc("traversal_tower/" + key).toString();
    }

    /**
     * Scopes the path to the template pool registry under the mod namespace.
     */
    private static ResourceKey<StructureTemplatePool> create(String key) {
        return ResourceKey.create(Registries.TEMPLATE_POOL, WhisperingAnchors.modLoc(key));
    }

}
