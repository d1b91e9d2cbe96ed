/*
 * Tests the anchor as blocks. It stands three tall below the block it hangs from, breaks once that
 * block is gone, and hangs under the block above when placed on a top face but is not placed where
 * it cannot hang. Dyes and name tags used on the blocks or the entity mark the anchor, and its
 * default name is generated from its place. In static mode the entity is removed and its identity
 * and name move into the top block entity, where the hitbox setting controls collision. Turning
 * static mode off brings the entity back with the name.
 */
package net.peltevia.whisperinganchors.common.world.block;

import static net.peltevia.whisperinganchors.TestGame.pos;
import static net.peltevia.whisperinganchors.TestGame.tick;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.*;
import net.peltevia.whisperinganchors.common.util.AnchorNames;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;

import org.junit.jupiter.api.Test;

class WhisperingAnchorBlockTest {
    /**
     * The top block of an anchor hanging from a stone at (0, 70, 0).
     */
    private static final BlockPos TOP = pos(0, 69, 0);

    private static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit point is the centre of the clicked face, half a block from the block centre
        // along the face.
        player.gameMode.useItemOn(player, player.serverLevel(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos).relative(face, 0.5), face, pos, false));
    }

    private static WhisperingAnchorBlockEntity top(Level level) {
        return (WhisperingAnchorBlockEntity) level.getBlockEntity(TOP);
    }

    @Test
    void anchorHangsThreeTallUnderAStoneAndBreaksWhenTheStoneGoes() {
        ServerLevel level = TestGame.level();
        // Placing the anchor uses up the held item, leaving the main hand empty.
        assertTrue(TestGame.placeAnchor(level, 0, 70, 0).getMainHandItem().isEmpty());
        for (AnchorPart part : AnchorPart.values()) {
            // Each part's ordinal is its depth below TOP, and every part faces south.
            assertEquals(part, level.getBlockState(TOP.below(part.ordinal())).getValue(WhisperingAnchorBlock.PART));
            assertEquals(Direction.SOUTH, level.getBlockState(TOP.below(part.ordinal())).getValue(WhisperingAnchorBlock.FACING));
        }
        level.removeBlock(pos(0, 70, 0), false);
        // removeBlock is called without an update, so the anchor survives until the next tick
        // notices the missing stone.
        assertTrue(level.getBlockState(TOP).is(ModBlocks.WHISPERING_ANCHOR.get()));
        tick(level, 1);
        for (int y = 67; y <= 69; y++) assertTrue(level.getBlockState(pos(0, y, 0)).isAir());
    }

    @Test
    void onATopFaceItHangsUnderTheBlockAboveElseIsNotPlaced() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.player(level, 0.5, 65, 3.5);
        // The top face of the stone at y 64 is clicked, and the anchor hangs from the stone at y
        // 69 above it. The stone at y 70 offers a down face, but the stone at y 67 blocks the
        // three-tall space below it. The stone at x 10 has nothing above it.
        for (BlockPos stone : new BlockPos[] {pos(0, 64, 0), pos(0, 69, 0), pos(5, 70, 0), pos(5, 67, 0), pos(10, 64, 0)})
            level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        use(player, new ItemStack(ModItems.WHISPERING_ANCHOR.get()), pos(0, 64, 0), Direction.UP);
        // The anchor hangs from y 69, so its top is at 68 and its bottom at 66.
        assertEquals(AnchorPart.TOP, level.getBlockState(pos(0, 68, 0)).getValue(WhisperingAnchorBlock.PART));
        assertEquals(AnchorPart.BOTTOM, level.getBlockState(pos(0, 66, 0)).getValue(WhisperingAnchorBlock.PART));
        ItemStack stack = new ItemStack(ModItems.WHISPERING_ANCHOR.get());
        use(player, stack, pos(10, 64, 0), Direction.UP);
        use(player, stack, pos(5, 70, 0), Direction.DOWN);
        // Both failed placements leave the stack at its single item.
        assertEquals(1, stack.getCount());
    }

    @Test
    void dyesAndNameTagsMarkTheAnchorAndAnUnnamedOneIsNamedFromItsPlace() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.placeAnchor(level, 0, 70, 0);
        Component placeName = AnchorNames.generate(GlobalPos.of(Level.OVERWORLD, TOP));
        // An attunement read from the bottom block gives the name generated for TOP, so every part
        // resolves to the top.
        assertEquals(placeName, AnchorAttunement.of(level, pos(0, 67, 0), level.getBlockState(pos(0, 67, 0))).getDisplayName());
        // The same position in another dimension gets a different name.
        assertNotEquals(placeName, AnchorNames.generate(GlobalPos.of(Level.NETHER, TOP)));
        tick(level, 1);
        AnchorEntity anchor = AnchorEntity.findBoundTo(level, TOP).get(0);
        // Dye used on the middle block colours the entity.
        use(player, new ItemStack(DyeItem.byColor(DyeColor.RED)), pos(0, 68, 0), Direction.SOUTH);
        assertEquals(DyeColor.RED, anchor.getColor());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(DyeItem.byColor(DyeColor.LIME)));
        anchor.interact(player, InteractionHand.MAIN_HAND);
        // Dye used on the entity directly recolours the text of its display name.
        assertEquals(TextColor.fromRgb(DyeColor.LIME.getTextColor()), anchor.getDisplayName().getStyle().getColor());
        ItemStack tag = new ItemStack(Items.NAME_TAG);
        tag.set(DataComponents.CUSTOM_NAME, Component.literal("Knell"));
        use(player, tag, pos(0, 67, 0), Direction.SOUTH);
        assertEquals("Knell", anchor.getCustomName().getString());
        // The block entity saves the colour as "lime", showing that the block side follows the
        // entity.
        assertEquals("lime", top(level).saveWithoutMetadata(level.registryAccess()).getString("Color"));
    }

    @Test
    void staticAnchorsKeepTheirIdentityInTheBlockAndCollideWithHitboxes() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.placeAnchor(level, 0, 70, 0);
        tick(level, 1);
        AnchorEntity anchor = AnchorEntity.findBoundTo(level, TOP).get(0);
        anchor.rename(Component.literal("Knell"));
        // Deflating by 0.4 on each side leaves a 0.2-wide box at the centre of the middle block.
        AABB middle = new AABB(pos(0, 68, 0)).deflate(0.4);
        // While the anchor is a moving entity, its blocks do not collide there.
        assertTrue(level.noCollision(player, middle));
        try {
            ModConfigs.SERVER.makeAnchorsStatic.set(true);
            tick(level, 1);
            assertTrue(anchor.isRemoved());
            assertSame(top(level), top(level).getIdentity());
            // In static mode the top block entity is its own identity and holds the name the
            // entity had.
            assertEquals("Knell", top(level).getCustomName().getString());
            tick(level, 5);
            // Five more ticks spawn no entity while the anchors stay static.
            assertTrue(AnchorEntity.findBoundTo(level, TOP).isEmpty());
            assertFalse(level.noCollision(player, middle));
            ModConfigs.SERVER.staticAnchorHitboxes.set(false);
            // Turning hitboxes off removes the collision at once, without a tick.
            assertTrue(level.noCollision(player, middle));
        } finally {
            // Both settings are global and are restored even if an assertion fails.
            ModConfigs.SERVER.makeAnchorsStatic.set(false);
            ModConfigs.SERVER.staticAnchorHitboxes.set(true);
        }
        tick(level, 1);
        assertEquals("Knell", AnchorEntity.findBoundTo(level, TOP).get(0).getCustomName().getString());
        // Once static mode is off, the name moves back to the new entity and the block's own name
        // is cleared.
        assertNull(top(level).getCustomName());
    }
}
