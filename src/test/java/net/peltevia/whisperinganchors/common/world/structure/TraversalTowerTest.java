/*
 * Exercises traversal tower generation. It generates towers with made-up biomes and heights to
 * check where a tower is sited, what it spawns, and which loot tables give a map to it, and it
 * checks how the structure-set placement spreads towers across regions. A small birch plate
 * captured into the base_plate template stands in the tower's base, so block checks and garrison
 * spawns can be run against known blocks. Generation always uses seed 42 from chunk (0, 0).
 */
package net.peltevia.whisperinganchors.common.world.structure;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.BiPredicate;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.placement.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

class TraversalTowerTest {
    /** Plains where quart x, y pass, else ocean; chunks but (0, 0) and (flatX, 1) slope 14 * slope. */
    private static StructureStart generate(ServerLevel level, BiPredicate<Integer, Integer> plains, int flatX, int slope) {
        var registries = level.registryAccess();
        Structure tower = registries.registryOrThrow(Registries.STRUCTURE).get(ModStructures.TRAVERSAL_TOWER);
        // The biome is picked from quart x and y. Heights are 64 in chunk (flatX, 1) and in the
        // area where both x and z lie in 0..15. Everywhere else a column rises by slope per block
        // of x within its chunk; for example x 20, z 3 with flatX 2 and slope 1 gives 64 + 4 = 68.
        return tower.generate(new ChunkGenerator(new BiomeSource((x, y, z, s) -> registries.registryOrThrow(Registries.BIOME).getHolderOrThrow(plains.test(x, y) ? Biomes.PLAINS : Biomes.OCEAN)),
                (x, z) -> 64 + (x >> 4 == flatX && z >> 4 == 1 || (x | z) >> 4 == 0 ? 0 : (x & 15) * slope)),
                new RandomState(), level.getStructureManager(), 42L, new ChunkPos(0, 0), 0, level, tower.biomes()::contains);
    }

    /** Base plate: a birch floor, width by 4, under two air layers. */
    private static ServerLevel level(int width) {
        ServerLevel scratch = TestGame.level(), level = TestGame.level();
        // The plate is laid in a scratch level and captured into a fresh template manager on the
        // level under test. Its height of 3 includes the two air layers above the floor.
        for (BlockPos pos : BlockPos.betweenClosed(0, 0, 0, width - 1, 0, 3)) scratch.setBlockAndUpdate(pos, Blocks.BIRCH_PLANKS.defaultBlockState());
        level.getServer().setStructureManager(new StructureTemplateManager());
        level.getStructureManager().getOrCreate(WhisperingAnchors.modLoc("traversal_tower/base_plate")).fillFromWorld(scratch, BlockPos.ZERO, new Vec3i(width, 3, 4), false, null);
        return level;
    }

    private static BlockPos origin(StructureStart start) {
        // The first piece's position serves as the tower's origin.
        return ((PoolElementStructurePiece) start.getPieces().getFirst()).getPosition();
    }

    @Test
    void towerOnFlattestPlainsWithGarrisonAndMaps() {
        ServerLevel level = level(40);
        StructureStart start = generate(level, (x, y) -> x >= 4, 2, 1);
        // (0, 0) is flat but ocean; (2, 1) wins: its middle, surface + start_height.
        assertEquals(new BlockPos(39, 57, 23), origin(start));
        BoundingBox box = start.getBoundingBox();
        // The tower is placed into every chunk its bounding box touches, across the full height
        // from -64 to 319.
        for (int x = box.minX() >> 4; x <= box.maxX() >> 4; x++)
            for (int z = box.minZ() >> 4; z <= box.maxZ() >> 4; z++)
                start.placeInChunk(level, level.structureManager(), null, level.getRandom(), new BoundingBox(x * 16, -64, z * 16, x * 16 + 15, 319, z * 16 + 15), new ChunkPos(x, z));

        List<Raider> raiders = level.getEntitiesOfClass(Raider.class, new AABB(origin(start)).inflate(64));
        long pillagers = raiders.stream().filter(r -> r instanceof Pillager).count();
        // The garrison must hold 5 to 8 pillagers and at most two other raiders.
        assertTrue(pillagers >= 5 && pillagers <= 8 && raiders.size() - pillagers <= 2);
        // No two raiders may share a block position.
        assertEquals(raiders.size(), raiders.stream().map(Raider::blockPosition).distinct().count());
        for (Raider raider : raiders) {
            BlockPos at = raider.blockPosition();
            // Every raider must be persistent, stand in the chunk holding the centre of the first
            // piece, stand at y 58 on birch with air above its head, and may be a patrol leader
            // only if it is a pillager.
            assertTrue(raider.isPersistenceRequired() && new ChunkPos(at).equals(new ChunkPos(start.getPieces().getFirst().getBoundingBox().getCenter()))
                    && level.getBlockState(at.below()).is(Blocks.BIRCH_PLANKS) && at.getY() == 58 && level.getBlockState(at.above()).isAir()
                    && (!raider.isPatrolLeader() || raider instanceof Pillager));
        }

        // Buried treasure and outpost chests give a tower map.
        level.structureManager().setStartForStructure(null, start.getStructure(), start, level.getChunk(BlockPos.ZERO));
        for (var table : List.of(BuiltInLootTables.BURIED_TREASURE, BuiltInLootTables.PILLAGER_OUTPOST)) {
            // Each table is swapped for an empty one, so the single map the test expects cannot
            // come from the table's own pools.
            level.getServer().reloadableRegistries().putLootTable(table, LootTable.lootTable().build());
            var loot = level.getServer().reloadableRegistries().getLootTable(table).getRandomItems(new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST), 1L);
            var marker = loot.getFirst().get(DataComponents.MAP_DECORATIONS).decorations().values().iterator().next();
            assertTrue(loot.size() == 1 && marker.type().is(ModMapDecorations.TRAVERSAL_TOWER.getKey()) && marker.x() == 0);
        }
    }

    @Test
    void siteSearchRules() {
        ServerLevel level = level(4);
        // Only the 10 nearest passing chunks are compared; flat (3, 1) is not.
        assertEquals(new ChunkPos(1, 0), new ChunkPos(origin(generate(level, (x, y) -> x >= 4, 3, 1))));
        // Plains only at depth -35 count.
        assertTrue(generate(level, (x, y) -> x >= 4 && y == -9, 2, 1).isValid());
        // No passing chunk, or too steep.
        assertFalse(generate(level, (x, y) -> false, 2, 1).isValid());
        // With flatX 0, chunk (0, 1) is flat but sits on ocean, so every passing chunk slopes by 2
        // and no site is valid.
        assertFalse(generate(level, (x, y) -> x >= 4, 0, 2).isValid());
    }

    @Test
    void onePerRegionAwayFromVillages() {
        var sets = TestGame.level().registryAccess().registryOrThrow(Registries.STRUCTURE_SET);
        StructurePlacement towers = sets.get(ModStructureSets.TRAVERSAL_TOWERS).placement();
        // With no villages, regions 0 and 1 each hold exactly one tower chunk, and it lies within
        // the first 6 chunks on both axes.
        assertEquals(List.of(1, 1), List.of(count(towers, 0), count(towers, 1)));
        // Villages at chunk (0, 0) and every 64th: only region 0's tower is within 12 chunks.
        ((MappedRegistry<StructureSet>) sets).register(BuiltinStructureSets.VILLAGES, new StructureSet(List.of(), new RandomSpreadStructurePlacement(
                Vec3i.ZERO, StructurePlacement.FrequencyReductionMethod.DEFAULT, 1f, 0, Optional.empty(), 64, 63, RandomSpreadType.LINEAR)));
        assertEquals(List.of(0, 1), List.of(count(towers, 0), count(towers, 1)));
    }

    /** Tower chunks in region regionX; any past its first 6 on an axis counts 100. */
    private static int count(StructurePlacement towers, int regionX) {
        int count = 0;
        // Scans a 32 by 32 chunk region, with the x offset taken from i % 32 and z from i / 32. A
        // tower inside the 6 by 6 corner adds 1 and any other adds 100, so a total of 1 means
        // exactly one tower and it is near the corner; a single tower at local (10, 2) would give
        // 100.
        for (int i = 0; i < 1024; i++)
            if (towers.isStructureChunk(new ChunkGeneratorStructureState(42L, List.of()), regionX * 32 + i % 32, i / 32)) count += i % 32 < 6 && i / 32 < 6 ? 1 : 100;
        return count;
    }
}
