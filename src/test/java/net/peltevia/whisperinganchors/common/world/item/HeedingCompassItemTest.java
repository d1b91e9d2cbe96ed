package net.peltevia.whisperinganchors.common.world.item;

import static net.peltevia.whisperinganchors.common.core.ModDataComponents.ANCHOR_ATTUNEMENT;
import static net.peltevia.whisperinganchors.common.core.ModDataComponents.HEEDING_MODE;
import static net.peltevia.whisperinganchors.common.core.ModDataComponents.KNOWN_ANCHORS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.ModAdvancements;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModStructureSets;
import net.peltevia.whisperinganchors.common.core.ModStructures;
import net.peltevia.whisperinganchors.common.core.ModTemplatePools;
import net.peltevia.whisperinganchors.common.world.block.AnchorIdentity;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.peltevia.whisperinganchors.common.world.item.component.HeedingMode;
import net.peltevia.whisperinganchors.common.world.item.component.KnownAnchors;
import net.peltevia.whisperinganchors.misc.mixin.accessor.SinglePoolElementAccessor;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HeedingCompassItemTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /** Hangs an anchor under a stone block at (x, 70, z), as a player places it; returns its top. */
    private static BlockPos anchor(ServerPlayer player, int x, int z) {
        BlockPos support = new BlockPos(x, 70, z);
        player.level().setBlockAndUpdate(support, Blocks.STONE.defaultBlockState());
        useOn(player, ModItems.WHISPERING_ANCHOR.toStack(), support, Direction.DOWN);
        return support.below();
    }

    private static InteractionResult useOn(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(HAND, stack);
        return player.gameMode.useItemOn(player, player.level(), stack, HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** A compass in the player's hand that was used on the given anchors (by their bottom block). */
    private static ItemStack compass(ServerPlayer player, HeedingMode mode, BlockPos... tops) {
        ItemStack stack = ModItems.HEEDING_COMPASS.toStack();
        stack.set(HEEDING_MODE, mode);
        for (BlockPos top : tops) useOn(player, stack, top.below(2), Direction.UP);
        player.setItemInHand(HAND, stack);
        return stack;
    }

    private static InteractionResult use(ServerPlayer player) {
        return player.gameMode.useItem(player, player.level(), player.getMainHandItem(), HAND);
    }

    private static BlockPos attunedTo(ItemStack stack) {
        AnchorAttunement attunement = stack.get(ANCHOR_ATTUNEMENT);
        return attunement == null ? null : attunement.anchorPos().pos();
    }


    @Test
    void usingOnAnchorRecordsItOncePerPositionLatestLast() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.player(level, 0.5, 64, 0.5);
        BlockPos a = anchor(player, 0, 0), b = anchor(player, 5, 0);
        TestGame.tick(level, 1);
        AnchorIdentity identity = AnchorIdentity.find(level, b);
        identity.setColor(DyeColor.RED);
        identity.rename(Component.literal("Home"));

        ItemStack stack = compass(player, HeedingMode.UNKNOWN_TOWERS, a);
        assertEquals(InteractionResult.CONSUME, useOn(player, stack, b.below(), Direction.NORTH));
        useOn(player, stack, a, Direction.NORTH);

        GlobalPos bPos = GlobalPos.of(Level.OVERWORLD, b);
        assertEquals(List.of(new AnchorAttunement(bPos, Optional.of(Component.literal("Home")), Optional.of(DyeColor.RED)),
                AnchorAttunement.of(GlobalPos.of(Level.OVERWORLD, a), null)), stack.get(KNOWN_ANCHORS).anchors());
        assertNull(stack.get(ANCHOR_ATTUNEMENT));
    }

    @Test
    void sneakUseCyclesModeWithoutStartingUse() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.player(level, 0.5, 64, 0.5);
        ItemStack stack = compass(player, HeedingMode.UNKNOWN_TOWERS);
        stack.remove(HEEDING_MODE);
        player.setShiftKeyDown(true);

        use(player);
        assertEquals(HeedingMode.KNOWN_ANCHORS, HeedingCompassItem.getMode(stack));
        assertEquals(List.of(HeedingMode.KNOWN_ANCHORS.getSwitchMessage()), player.shownMessages);
        use(player);
        assertEquals(HeedingMode.UNKNOWN_TOWERS, HeedingCompassItem.getMode(stack));
        assertEquals(HeedingMode.UNKNOWN_TOWERS.getSwitchMessage(), player.shownMessages.get(1));
        assertFalse(player.isUsingItem());
        assertFalse(player.getCooldowns().isOnCooldown(stack.getItem()));
    }

    @Test
    void shakingAttunesToNearestExistingKnownAnchorInDimension() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.player(level, 0.5, 64, 0.5);
        BlockPos far = anchor(player, -40, 0), near = anchor(player, 20, 0), gone = anchor(player, 2, 0);
        ItemStack stack = compass(player, HeedingMode.KNOWN_ANCHORS, far, near, gone);
        stack.set(KNOWN_ANCHORS, stack.get(KNOWN_ANCHORS).with(AnchorAttunement.of(GlobalPos.of(Level.NETHER, new BlockPos(1, 69, 0)), null)));
        level.setBlockAndUpdate(gone, Blocks.AIR.defaultBlockState());
        TestGame.tick(level, 1);
        PlayerTrigger trigger = ModAdvancements.SHOOK_HEEDING_COMPASS.get();
        trigger.addPlayerListener(player, new CriterionTrigger.Listener<>(new PlayerTrigger.TriggerInstance(Optional.empty()), null, "shook"));

        // Released early: nothing is applied, the cooldown still starts and blocks a new use.
        assertEquals(InteractionResult.CONSUME, use(player));
        TestGame.tick(level, 30);
        player.releaseUsingItem();
        assertNull(attunedTo(stack));
        assertEquals(InteractionResult.PASS, use(player));
        assertFalse(player.isUsingItem());

        TestGame.tick(level, 20);
        use(player);
        TestGame.tick(level, 59);
        assertNull(attunedTo(stack));
        TestGame.tick(level, 1);
        assertEquals(near, attunedTo(stack));
        assertTrue(player.getCooldowns().isOnCooldown(stack.getItem()));
        assertEquals(1, trigger.getAwarded(player).size());

        // A compass that knows no anchor shows the mode's message and still cools down.
        TestGame.tick(level, 20);
        ItemStack empty = compass(player, HeedingMode.KNOWN_ANCHORS);
        use(player);
        TestGame.tick(level, 60);
        assertNull(attunedTo(empty));
        assertEquals(HeedingMode.KNOWN_ANCHORS.getNotFoundMessage(), player.shownMessages.getLast());
        assertTrue(player.getCooldowns().isOnCooldown(empty.getItem()));
        assertEquals(1, trigger.getAwarded(player).size());
    }

    @Test
    void shakingFindsNearestUnknownTowerAnchor() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.player(level, 0.5, 64, 0.5);
        var registries = level.registryAccess();
        var set = registries.registryOrThrow(Registries.STRUCTURE_SET).getHolderOrThrow(ModStructureSets.TRAVERSAL_TOWERS);
        level.getChunkSource().setGenerator(new ChunkGenerator(null, (x, z) -> 64), new ChunkGeneratorStructureState(level.getSeed(), List.of(set)));
        ChunkPos startChunk = ((RandomSpreadStructurePlacement) set.value().placement()).getPotentialStructureChunk(level.getSeed(), 0, 0);

        // A tower stands in its start chunk: its piece's template holds the anchor built there.
        BlockPos top = anchor(player, startChunk.getMinBlockX() + 3, startChunk.getMinBlockZ() + 5), corner = top.below(2);
        StructureTemplateManager templates = new StructureTemplateManager();
        level.getServer().setStructureManager(templates);
        var element = (SinglePoolElement) registries.registryOrThrow(Registries.TEMPLATE_POOL).get(ModTemplatePools.TRAVERSAL_TOWER_TOWERS).getRandomTemplate(level.random);
        ((SinglePoolElementAccessor) element).whispering_anchors$getTemplate(templates).fillFromWorld(level, corner, new Vec3i(1, 4, 1), false, null);
        var piece = new PoolElementStructurePiece(templates, element, corner, 0, Rotation.NONE, element.getBoundingBox(templates, corner, Rotation.NONE), LiquidSettings.IGNORE_WATERLOGGING);
        Structure tower = registries.registryOrThrow(Registries.STRUCTURE).get(ModStructures.TRAVERSAL_TOWER);
        level.getChunk(startChunk.getWorldPosition()).setStartForStructure(tower, new StructureStart(tower, startChunk, 0, new PiecesContainer(List.of(piece))));

        ItemStack stack = compass(player, HeedingMode.UNKNOWN_TOWERS);
        use(player);
        TestGame.tick(level, 60);
        assertEquals(top, attunedTo(stack));

        // Known anchors are skipped.
        TestGame.tick(level, 20);
        useOn(player, stack, top, Direction.NORTH);
        stack.remove(ANCHOR_ATTUNEMENT);
        use(player);
        TestGame.tick(level, 60);
        assertNull(attunedTo(stack));
        assertEquals(HeedingMode.UNKNOWN_TOWERS.getNotFoundMessage(), player.shownMessages.getLast());

        // A gone anchor is skipped while its chunk is loaded; unloaded, the template is trusted.
        level.setBlockAndUpdate(top, Blocks.AIR.defaultBlockState());
        assertFalse(level.getBlockState(top).is(ModBlocks.WHISPERING_ANCHOR));
        TestGame.tick(level, 20);
        stack.remove(KNOWN_ANCHORS);
        use(player);
        TestGame.tick(level, 60);
        assertNull(attunedTo(stack));
        level.unloadChunk(startChunk.x, startChunk.z);
        TestGame.tick(level, 20);
        use(player);
        TestGame.tick(level, 60);
        assertEquals(top, attunedTo(stack));
    }

    @Test
    void lostAnchorSearchesAgainOnlyWhenItsChunkIsLoaded() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.player(level, 0.5, 64, 0.5);
        BlockPos near = anchor(player, 3, 0), far = anchor(player, 40, 0);
        ItemStack stack = compass(player, HeedingMode.KNOWN_ANCHORS, near, far);
        use(player);
        TestGame.tick(level, 60);
        assertEquals(near, attunedTo(stack));

        level.setBlockAndUpdate(near, Blocks.AIR.defaultBlockState());
        TestGame.tick(level, 1);
        assertEquals(far, attunedTo(stack));

        level.setBlockAndUpdate(far, Blocks.AIR.defaultBlockState());
        level.unloadChunk(2, 0);
        TestGame.tick(level, 1);
        assertEquals(far, attunedTo(stack));
        level.getChunk(far);
        TestGame.tick(level, 1);
        assertNull(attunedTo(stack));
    }
}
