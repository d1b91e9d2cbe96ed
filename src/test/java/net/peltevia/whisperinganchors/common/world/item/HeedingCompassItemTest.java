/*
 * Exercises the heeding compass. It covers recording anchors by using the compass on them, cycling
 * between its modes with a sneak-use, and shaking it, meaning holding a use until it finishes, to
 * attune to an anchor. In one mode the shake picks the nearest known anchor, and in the other an
 * anchor inside a traversal tower the compass has not recorded. Each test gets a fresh level with
 * a player at (0.5, 64, 0.5). The helpers build on one another: compass records anchors through
 * useOn, and shake waits, uses, ticks through the whole shake and then reads the resulting
 * attunement.
 */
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
    private final ServerLevel level = TestGame.level();
    private final ServerPlayer player = TestGame.player(level, 0.5, 64, 0.5);

    /** Hangs an anchor under a stone block at (x, 70, z) as a player does; returns its top. */
    private BlockPos anchor(int x, int z) {
        BlockPos support = new BlockPos(x, 70, z);
        level.setBlockAndUpdate(support, Blocks.STONE.defaultBlockState());
        // Using the anchor item on the DOWN face of the support hangs the anchor beneath it, so
        // its top is at y 69.
        useOn(ModItems.WHISPERING_ANCHOR.toStack(), support, Direction.DOWN);
        return support.below();
    }

    private InteractionResult useOn(ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(HAND, stack);
        // Returns the interaction result so tests can check for CONSUME.
        return player.gameMode.useItemOn(player, level, stack, HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** A compass in hand, used on the bottom block of each given anchor. */
    private ItemStack compass(HeedingMode mode, BlockPos... tops) {
        ItemStack stack = ModItems.HEEDING_COMPASS.toStack();
        // The mode is set before any anchors are recorded.
        stack.set(HEEDING_MODE, mode);
        // Each anchor is recorded through its bottom block, top.below(2), hit on the UP face.
        for (BlockPos top : tops) useOn(stack, top.below(2), Direction.UP);
        // This is needed when no tops are given, because then useOn never put the stack in hand.
        player.setItemInHand(HAND, stack);
        return stack;
    }

    private InteractionResult use() {
        return player.gameMode.useItem(player, level, player.getMainHandItem(), HAND);
    }

    private BlockPos shake(ItemStack stack) {
        // The 20 ticks before using let a cooldown from an earlier shake run out; the 60 ticks
        // after cover the whole shake. The method returns the attuned position, or null when
        // nothing was attuned.
        tick(20);
        use();
        tick(60);
        AnchorAttunement attunement = stack.get(ANCHOR_ATTUNEMENT);
        return attunement == null ? null : attunement.anchorPos().pos();
    }

    private void tick(int ticks) {
        TestGame.tick(level, ticks);
    }

    private void remove(BlockPos pos) {
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    @Test
    void usingOnAnchorRecordsItOncePerPositionLatestLast() {
        BlockPos a = anchor(0, 0), b = anchor(5, 0);
        // One tick passes before the identity of b is looked up.
        tick(1);
        AnchorIdentity identity = AnchorIdentity.find(level, b);
        identity.setColor(DyeColor.RED);
        identity.rename(Component.literal("Home"));

        ItemStack stack = compass(HeedingMode.UNKNOWN_TOWERS, a);
        // Using the compass on b's middle block, on a side face, also records b.
        assertEquals(InteractionResult.CONSUME, useOn(stack, b.below(), Direction.NORTH));
        // a is recorded a second time; the expected list has b first, so a repeated position moves
        // to the end rather than being added twice.
        useOn(stack, a, Direction.NORTH);

        assertEquals(List.of(new AnchorAttunement(GlobalPos.of(Level.OVERWORLD, b), Optional.of(Component.literal("Home")), Optional.of(DyeColor.RED)),
                AnchorAttunement.of(GlobalPos.of(Level.OVERWORLD, a), null)), stack.get(KNOWN_ANCHORS).anchors());
        // Recording anchors never attunes the compass.
        assertNull(stack.get(ANCHOR_ATTUNEMENT));
    }

    @Test
    void sneakUseCyclesModeWithoutStartingUse() {
        ItemStack stack = compass(HeedingMode.UNKNOWN_TOWERS);
        // With the mode component removed, the first cycle must still land on KNOWN_ANCHORS.
        stack.remove(HEEDING_MODE);
        player.setShiftKeyDown(true);

        use();
        assertEquals(HeedingMode.KNOWN_ANCHORS, HeedingCompassItem.getMode(stack));
        use();
        assertEquals(HeedingMode.UNKNOWN_TOWERS, HeedingCompassItem.getMode(stack));
        assertEquals(List.of(HeedingMode.KNOWN_ANCHORS.getSwitchMessage(), HeedingMode.UNKNOWN_TOWERS.getSwitchMessage()), player.shownMessages);
        // A sneak-use only switches the mode; it neither starts a use nor triggers the cooldown.
        assertFalse(player.isUsingItem() || player.getCooldowns().isOnCooldown(stack.getItem()));
    }

    @Test
    void shakingAttunesToNearestExistingKnownAnchorInDimension() {
        // gone, at x 2, is the nearest anchor but is removed before shaking. The nether entry at
        // (1, 69, 0) is even closer but lies in another dimension. The player is 19.5 blocks from
        // near and 40.5 from far, so near must win.
        BlockPos far = anchor(-40, 0), near = anchor(20, 0), gone = anchor(2, 0);
        ItemStack stack = compass(HeedingMode.KNOWN_ANCHORS, far, near, gone);
        stack.set(KNOWN_ANCHORS, stack.get(KNOWN_ANCHORS).with(AnchorAttunement.of(GlobalPos.of(Level.NETHER, new BlockPos(1, 69, 0)), null)));
        remove(gone);
        PlayerTrigger trigger = ModAdvancements.SHOOK_HEEDING_COMPASS.get();
        // A listener for the shake trigger under criterion "shook" lets the test count awards.
        trigger.addPlayerListener(player, new CriterionTrigger.Listener<>(new PlayerTrigger.TriggerInstance(Optional.empty()), null, "shook"));

        // Released early: nothing is applied, and the cooldown still starts and blocks a new use.
        assertEquals(InteractionResult.CONSUME, use());
        tick(30);
        player.releaseUsingItem();
        assertNull(stack.get(ANCHOR_ATTUNEMENT));
        assertEquals(InteractionResult.PASS, use());

        assertEquals(near, shake(stack));
        assertTrue(player.getCooldowns().isOnCooldown(stack.getItem()));
        // A successful shake awards the criterion once.
        assertEquals(1, trigger.getAwarded(player).size());

        // A compass that knows no anchor shows the mode's message and still cools down.
        ItemStack empty = compass(HeedingMode.KNOWN_ANCHORS);
        assertNull(shake(empty));
        assertEquals(HeedingMode.KNOWN_ANCHORS.getNotFoundMessage(), player.shownMessages.getLast());
        assertTrue(player.getCooldowns().isOnCooldown(empty.getItem()));
        assertEquals(1, trigger.getAwarded(player).size());
    }

    @Test
    void shakingFindsUnknownTowerAnchor() {
        // A fresh level searches its towers' grid and finds no start
        assertNull(shake(compass(HeedingMode.UNKNOWN_TOWERS)));
        assertEquals(HeedingMode.UNKNOWN_TOWERS.getNotFoundMessage(), player.shownMessages.getLast());
        var registries = level.registryAccess();
        var set = registries.registryOrThrow(Registries.STRUCTURE_SET).getHolderOrThrow(ModStructureSets.TRAVERSAL_TOWERS);
        // The generator is replaced by a flat one at height 64 whose structure state holds only
        // the tower set. The potential tower chunk is then computed for region (0, 0) from the
        // level seed.
        level.getChunkSource().setGenerator(new ChunkGenerator(null, (x, z) -> 64), new ChunkGeneratorStructureState(level.getSeed(), List.of(set)));
        ChunkPos start = ((RandomSpreadStructurePlacement) set.value().placement()).getPotentialStructureChunk(level.getSeed(), 0, 0);

        // A tower starts in that chunk; its piece's template holds the anchor built there.
        BlockPos top = anchor(start.getMinBlockX() + 3, start.getMinBlockZ() + 5), corner = top.below(2);
        StructureTemplateManager templates = new StructureTemplateManager();
        level.getServer().setStructureManager(templates);
        var element = (SinglePoolElement) registries.registryOrThrow(Registries.TEMPLATE_POOL).get(ModTemplatePools.TRAVERSAL_TOWER_TOWERS).getRandomTemplate(level.random);
        ((SinglePoolElementAccessor) element).whispering_anchors$getTemplate(templates).fillFromWorld(level, corner, new Vec3i(1, 4, 1), false, null);
        // The piece is placed at corner with no rotation, so the template's anchor lines up with
        // the built one.
        var piece = new PoolElementStructurePiece(templates, element, corner, 0, Rotation.NONE, element.getBoundingBox(templates, corner, Rotation.NONE), LiquidSettings.IGNORE_WATERLOGGING);
        Structure tower = registries.registryOrThrow(Registries.STRUCTURE).get(ModStructures.TRAVERSAL_TOWER);
        // Recording the start on corner's chunk is what the tower search finds.
        level.getChunk(corner).setStartForStructure(tower, new StructureStart(tower, start, 0, new PiecesContainer(List.of(piece))));

        ItemStack stack = compass(HeedingMode.UNKNOWN_TOWERS);
        assertEquals(top, shake(stack));

        // Known anchors are skipped.
        tick(20);
        // Recording the anchor makes it known, and the attunement from the previous shake is
        // cleared so that the next shake's result stands alone.
        useOn(stack, top, Direction.NORTH);
        stack.remove(ANCHOR_ATTUNEMENT);
        assertNull(shake(stack));
        assertEquals(HeedingMode.UNKNOWN_TOWERS.getNotFoundMessage(), player.shownMessages.getLast());

        // A gone anchor is skipped while its chunk is loaded; unloaded, the template is trusted.
        remove(top);
        // Clearing the known list means the next null comes only from the block being gone.
        stack.remove(KNOWN_ANCHORS);
        assertNull(shake(stack));
        level.unloadChunk(start.x, start.z);
        assertEquals(top, shake(stack));
    }

    @Test
    void lostAnchorSearchesAgainOnlyWhenItsChunkIsLoaded() {
        // far at x 40 lies in chunk (2, 0), the chunk unloaded below.
        BlockPos near = anchor(3, 0), far = anchor(40, 0);
        ItemStack stack = compass(HeedingMode.KNOWN_ANCHORS, near, far);
        assertEquals(near, shake(stack));

        remove(near);
        // One tick after near is removed while its chunk is loaded, the compass moves on to the
        // next known anchor.
        tick(1);
        assertEquals(far, stack.get(ANCHOR_ATTUNEMENT).anchorPos().pos());
        remove(far);
        // While far's chunk is unloaded, the attunement is kept even though the block is gone.
        level.unloadChunk(2, 0);
        tick(1);
        assertEquals(far, stack.get(ANCHOR_ATTUNEMENT).anchorPos().pos());
        // Loading the chunk again makes the next tick see the anchor is gone, and with no anchor
        // left the attunement is cleared.
        level.getChunk(far);
        tick(1);
        assertNull(stack.get(ANCHOR_ATTUNEMENT));
    }
}
