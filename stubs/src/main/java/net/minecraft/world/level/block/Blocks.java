// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.shapes.*;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().replaceable().noCollission().air()));
    public static final Block VOID_AIR = register("void_air", new Block(Properties.of().replaceable().noCollission().air()));
    public static final Block STONE = register("stone", new Block(stone(MapColor.STONE, 1.5F)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(stone(MapColor.STONE, 2)));
    public static final Block BIRCH_PLANKS = register("birch_planks", new Block(Properties.of().mapColor(MapColor.SAND).strength(2, 3)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, liquid(MapColor.WATER)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, liquid(MapColor.FIRE)));
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().mapColor(MapColor.STONE).strength(0.6F)));
    public static final Block SUSPICIOUS_GRAVEL = register("suspicious_gravel", new BrushableBlock(Properties.of().mapColor(MapColor.STONE).strength(0.25F).pushReaction(PushReaction.DESTROY)));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of().mapColor(MapColor.WOOD).strength(2, 3)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().mapColor(MapColor.WOOD).strength(2.5F)));
    /**
     * A plain Block with cactus shapes here, unlike Minecraft's CactusBlock, which also grows,
     * hurts entities and breaks without support.
     */
    public static final Block CACTUS = register("cactus", new Block(Properties.of().mapColor(MapColor.PLANT).strength(0.4F).pushReaction(PushReaction.DESTROY)) {
        @Override
        protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return box(1, 0, 1, 15, 16, 15); }

        @Override
        protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return box(1, 0, 1, 15, 15, 15); }
    });
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(stone(MapColor.STONE, 2)));
    public static final Block COBBLESTONE_STAIRS = register("cobblestone_stairs", new StairBlock(COBBLESTONE.defaultBlockState(), stone(MapColor.STONE, 2)));
    public static final Block MOSSY_COBBLESTONE_STAIRS = register("mossy_cobblestone_stairs", new StairBlock(MOSSY_COBBLESTONE.defaultBlockState(), stone(MapColor.STONE, 2)));
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", new WallBlock(stone(MapColor.STONE, 2)));
    public static final Block MOSSY_COBBLESTONE_WALL = register("mossy_cobblestone_wall", new WallBlock(stone(MapColor.STONE, 2)));
    /**
     * Plain Block here, while Minecraft's magma block gives light and burns entities standing on
     * it.
     */
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(stone(MapColor.NETHER, 0.5F)));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new Block(stone(MapColor.STONE, 2).noOcclusion()));
    public static final Block DRAGON_EGG = register("dragon_egg", new Block(Properties.of().strength(3, 9).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block BEACON = register("beacon", new Block(Properties.of().strength(3).noOcclusion()));
    public static final Block CONDUIT = register("conduit", new Block(Properties.of().strength(3).noOcclusion()));
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", new Block(stone(MapColor.DEEPSLATE, 3.5F)));
    public static final Block CRACKED_DEEPSLATE_TILES = register("cracked_deepslate_tiles", new Block(stone(MapColor.DEEPSLATE, 3.5F)));
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", new Block(stone(MapColor.DEEPSLATE, 3.5F)));
    public static final Block CRACKED_DEEPSLATE_BRICKS = register("cracked_deepslate_bricks", new Block(stone(MapColor.DEEPSLATE, 3.5F)));

    /**
     * Blocks built from this helper do not require the correct tool for drops here, while the
     * matching Minecraft blocks do.
     */
    private static Properties stone(MapColor color, float strength) { return Properties.of().mapColor(color).strength(strength, 6); }

    private static Properties liquid(MapColor color) {
        return Properties.of().mapColor(color).replaceable().noCollission().strength(100).pushReaction(PushReaction.DESTROY).noLootTable().liquid();
    }

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, name, block); }
}
