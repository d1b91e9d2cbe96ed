/*
 * Tests the traversal tower's structure processors in two ways: by placing a real underground
 * piece and counting what each cell became, and by passing single blocks through processors. The
 * first test sets two block layers in the world and captures them as a template. It then places an
 * element of the underground pool thirty blocks higher and reads back loot tables, cracked bricks
 * and faded gravel. The second test uses a one-call helper to check rule order and repeatable
 * fading.
 */
package net.peltevia.whisperinganchors.common.world.structure.processor;

import static org.junit.jupiter.api.Assertions.*;
import static net.peltevia.whisperinganchors.common.core.ModLootTables.*;

import java.util.*;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModTemplatePools;
import net.peltevia.whisperinganchors.misc.mixin.accessor.BrushableBlockEntityAccessor;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

import org.junit.jupiter.api.Test;

class ProcessorsTest {
    @Test
    void undergroundPieceFadesBuriesAndCracks() {
        ServerLevel level = TestGame.level();
        // A 15 by 15 layer of deepslate bricks at y 0 under a layer of gravel at y 1; these become
        // the template's blocks.
        for (BlockPos pos : BlockPos.betweenClosed(0, 0, 0, 14, 1, 14))
            level.setBlockAndUpdate(pos, (pos.getY() == 0 ? Blocks.DEEPSLATE_BRICKS : Blocks.GRAVEL).defaultBlockState());
        var templates = new StructureTemplateManager();
        // Captures the 15x2x15 region without entities into the manager that is passed to place
        // below.
        templates.getOrCreate(WhisperingAnchors.modLoc("traversal_tower/underground")).fillFromWorld(level, BlockPos.ZERO, new Vec3i(15, 2, 15), false, null);
        // Places the piece at y 30 with no rotation, and the 64-block box clips none of it; the
        // source layers at y 0 and 1 stay, so the checks read only y 30 and 31.
        level.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL).get(ModTemplatePools.TRAVERSAL_TOWER_UNDERGROUND).getRandomTemplate(level.getRandom())
                .place(templates, level, null, null, BlockPos.ZERO.above(30), BlockPos.ZERO, Rotation.NONE, new BoundingBox(0, 0, 0, 64, 64, 64), level.getRandom(), LiquidSettings.APPLY_WATERLOGGING, false);

        // Gravel within 4 of the centre (5, 5) stays, from 7 on is gone, between partly fades.
        Map<Object, Integer> counts = new HashMap<>();
        for (BlockPos pos : BlockPos.betweenClosed(0, 30, 0, 14, 31, 14)) {
            // Horizontal distance from column (5, 5): (9, 5) gives 4 and must keep gravel, (12, 5)
            // gives 7 and must be air.
            double distance = Math.hypot(pos.getX() - 5, pos.getZ() - 5);
            // Brushable spots are keyed by loot table through the accessor mixin, so guaranteed,
            // rare and general count apart; other cells are keyed by block.
            Object key = level.getBlockEntity(pos) instanceof BrushableBlockEntityAccessor b ? b.whispering_anchors$getLootTable() : level.getBlockState(pos).getBlock();
            // Only the gravel layer is range-checked: air only beyond 4, anything else only inside
            // 7.
            if (pos.getY() == 31) assertTrue(key == Blocks.AIR ? distance > 4 : distance < 7);
            counts.merge(key == Blocks.AIR && distance < 7 ? "faded" : key, 1, Integer::sum);
        }
        // Unboxing a missing key throws, so a piece with no general spot or no cracked brick fails
        // here.
        int general = counts.get(TRAVERSAL_TOWER_ARCHAEOLOGY_GENERAL), cracked = counts.get(Blocks.CRACKED_DEEPSLATE_BRICKS);
        assertEquals(List.of(1, 1), List.of(counts.get(TRAVERSAL_TOWER_ARCHAEOLOGY_GUARANTEED), counts.get(TRAVERSAL_TOWER_ARCHAEOLOGY_RARE)));
        // Cracked bricks are counted out of the 225 cells of the brick layer.
        assertTrue(general >= 24 && general <= 48 && counts.get("faded") > 0 && cracked > 20 && cracked < 100);
    }

    /**
     * Runs the processor once on a block at (x, 0, 0), with no level and default settings, as both
     * raw and current info; null means the block was dropped.
     */
    private static BlockState process(StructureProcessor processor, int x, BlockState state) {
        var info = new StructureBlockInfo(new BlockPos(x, 0, 0), state, null);
        info = processor.processBlock(null, BlockPos.ZERO, BlockPos.ZERO, info, info, new StructurePlaceSettings());
        return info == null ? null : info.state();
    }

    @Test
    void firstMatchingRuleOnlyAndRepeatable() {
        BlockState stairs = Blocks.COBBLESTONE_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST);
        // Only the first matching rule is tried, even when its roll fails; shared properties are kept.
        var mossy = new WeatheringProcessor.Rule(Blocks.COBBLESTONE_STAIRS, Blocks.MOSSY_COBBLESTONE_STAIRS, 1);
        // The first rule matches but its chance is 0, so the same state returns and the mossy rule
        // after it is never tried.
        assertSame(stairs, process(new WeatheringProcessor(List.of(new WeatheringProcessor.Rule(Blocks.COBBLESTONE_STAIRS, Blocks.STONE, 0), mossy)), 0, stairs));
        // With chance 1 the block is swapped, and withPropertiesOf carries the east facing over.
        assertEquals(Blocks.MOSSY_COBBLESTONE_STAIRS.withPropertiesOf(stairs), process(new WeatheringProcessor(List.of(mossy)), 0, stairs));
        // Each position fades the same way every time.
        var fade = new RadialFadeProcessor(new BlockMatchTest(Blocks.GRAVEL), 0, 0, 4, 12);
        // Compares two runs at each x from 5 to 11, null included, so the result depends only on
        // position.
        for (int x = 5; x < 12; x++) assertEquals(process(fade, x, Blocks.GRAVEL.defaultBlockState()), process(fade, x, Blocks.GRAVEL.defaultBlockState()));
    }
}
