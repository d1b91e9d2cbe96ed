/*
 * Builds three structure processor lists for the traversal tower at data generation time through
 * bootstrap: a surface list, an underground list and a features list. Each list runs its
 * processors in order over the placed template blocks. Weathering swaps blocks for worn variants,
 * and capped rule processors turn a limited number of plain gravel blocks into suspicious gravel
 * that carries a loot table. The keys are created as soon as the class loads, so other code can
 * refer to them before the lists are registered.
 */
package net.peltevia.whisperinganchors.common.core;

import java.util.List;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.world.structure.processor.RadialFadeProcessor;
import net.peltevia.whisperinganchors.common.world.structure.processor.WeatheringProcessor;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.AlwaysTrueTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.CappedProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.PosAlwaysTrueTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.ProcessorRule;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.rule.blockentity.AppendLoot;
import net.minecraft.world.level.storage.loot.LootTable;

public class ModProcessorLists {
    public static final ResourceKey<StructureProcessorList> TRAVERSAL_TOWER = create("traversal_tower");

    public static final ResourceKey<StructureProcessorList> TRAVERSAL_TOWER_UNDERGROUND =
            create("traversal_tower_underground");

    public static final ResourceKey<StructureProcessorList> TRAVERSAL_TOWER_FEATURES =
            create("traversal_tower_features");

    /**
     * Receives the bootstrap context of the processor list registry.
     */
    public static void bootstrap(BootstrapContext<StructureProcessorList> ctx) {
        // The surface list weathers the blocks first. It then turns between 5 and 7 gravel blocks,
        // inclusive, into suspicious gravel with the general table. CappedProcessor counts only
        // the blocks that its rule actually changes.
        ctx.register(
                TRAVERSAL_TOWER,
                new StructureProcessorList(List.of(
                        weathering(),
                        new CappedProcessor(
                                createBuriedLoot(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_GENERAL),
                                UniformInt.of(5, 7)
                        )
                ))
        );

        // Order matters here. The radial fade sees all the gravel first. The guaranteed table and
        // the rare table then claim exactly one gravel block each, and only after that does the
        // general table take 24 to 48 of the gravel left. The rule matches plain gravel only, so a
        // block already turned into suspicious gravel cannot be picked again, and general loot
        // never overwrites the single guaranteed or rare find.
        ctx.register(
                TRAVERSAL_TOWER_UNDERGROUND,
                new StructureProcessorList(List.of(
                        new RadialFadeProcessor(new BlockMatchTest(Blocks.GRAVEL), 5, 5, 4, 7),
                        weathering(),
                        new CappedProcessor(
                                createBuriedLoot(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_GUARANTEED),
                                ConstantInt.of(1)
                        ),
                        new CappedProcessor(
                                createBuriedLoot(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_RARE),
                                ConstantInt.of(1)
                        ),
                        new CappedProcessor(
                                createBuriedLoot(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_GENERAL),
                                UniformInt.of(24, 48)
                        )
                ))
        );

        // This list keeps only the cobblestone rules, at 0.14 in place of the 0.08 used by
        // weathering(), and has no deepslate rules or loot rules.
        ctx.register(
                TRAVERSAL_TOWER_FEATURES,
                new StructureProcessorList(List.of(
                        new WeatheringProcessor(List.of(
                                new WeatheringProcessor.Rule(Blocks.COBBLESTONE, Blocks.MOSSY_COBBLESTONE, 0.14f),
                                new WeatheringProcessor.Rule(
                                        Blocks.COBBLESTONE_STAIRS,
                                        Blocks.MOSSY_COBBLESTONE_STAIRS,
                                        0.14f
                                ),
                                new WeatheringProcessor.Rule(
                                        Blocks.COBBLESTONE_WALL,
                                        Blocks.MOSSY_COBBLESTONE_WALL,
                                        0.14f
                                )
                        ))
                ))
        );
    }

    /**
     * Returns a new processor on each call, so the two lists above do not share one instance.
     * Deepslate bricks and tiles get a 0.24 rule toward their cracked forms, and the cobblestone
     * pieces get a 0.08 rule toward their mossy forms.
     */
    private static StructureProcessor weathering() {
        return new WeatheringProcessor(List.of(
                new WeatheringProcessor.Rule(
                        Blocks.DEEPSLATE_BRICKS,
                        Blocks.CRACKED_DEEPSLATE_BRICKS,
                        0.24f
                ),
                new WeatheringProcessor.Rule(
                        Blocks.DEEPSLATE_TILES,
                        Blocks.CRACKED_DEEPSLATE_TILES,
                        0.24f
                ),
                new WeatheringProcessor.Rule(Blocks.COBBLESTONE, Blocks.MOSSY_COBBLESTONE, 0.08f),
                new WeatheringProcessor.Rule(
                        Blocks.COBBLESTONE_STAIRS,
                        Blocks.MOSSY_COBBLESTONE_STAIRS,
                        0.08f
                ),
                new WeatheringProcessor.Rule(
                        Blocks.COBBLESTONE_WALL,
                        Blocks.MOSSY_COBBLESTONE_WALL,
                        0.08f
                )
        ));
    }

    /**
     * Wraps a single rule: any plain gravel block becomes default suspicious gravel, and its block
     * entity gets the given loot table appended. The rule places no condition on the block being
     * replaced or on its position.
     */
    private static RuleProcessor createBuriedLoot(ResourceKey<LootTable> loot) {
        return new RuleProcessor(List.of(
                new ProcessorRule(
                        new BlockMatchTest(Blocks.GRAVEL),
                        AlwaysTrueTest.INSTANCE,
                        PosAlwaysTrueTest.INSTANCE,
                        Blocks.SUSPICIOUS_GRAVEL.defaultBlockState(),
                        new AppendLoot(loot)
                )
        ));
    }

    /**
     * Puts the key in the PROCESSOR_LIST registry under the mod's namespace.
     */
    private static ResourceKey<StructureProcessorList> create(String id) {
        return ResourceKey.create(Registries.PROCESSOR_LIST, WhisperingAnchors.modLoc(id));
    }
}
