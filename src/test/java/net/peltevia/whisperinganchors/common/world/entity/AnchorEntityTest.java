/*
 * Tests the anchor entity's swing physics and its lifecycle. maxSwing ticks the level and tracks
 * the largest body tilt, which it works out as the hypotenuse of the X and Z angles. The tests
 * cover settling at the resting centre of mass, charged and uncharged blows, arrows and walkers,
 * leads that pull only when stretched and break past ten blocks, collisions between neighbouring
 * anchors, removal of duplicates, and keeping the swing and leash across a save and load.
 */
package net.peltevia.whisperinganchors.common.world.entity;

import static net.peltevia.whisperinganchors.TestGame.pos;
import static net.peltevia.whisperinganchors.TestGame.tick;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.*;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;

import org.junit.jupiter.api.Test;

class AnchorEntityTest {
    private static AnchorEntity anchor(ServerLevel level, int x) {
        var found = AnchorEntity.findBoundTo(level, pos(x, 69, 0));
        // Exactly one entity must be bound to the anchor whose top is at (x, 69, 0).
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The largest body angle over the ticks; no joint passes 70 degrees. */
    private static double maxSwing(ServerLevel level, AnchorEntity anchor, int ticks) {
        double max = 0;
        for (int i = 0; i < ticks; i++) {
            tick(level, 1);
            max = Math.max(max, Math.hypot(anchor.getBodyX(1), anchor.getBodyZ(1)));
            // Each tick, the body maximum and the current chain tilt must stay within 70 degrees,
            // plus a 1e-4 tolerance.
            assertTrue(Math.max(max, Math.hypot(anchor.getChainX(1), anchor.getChainZ(1))) <= Math.toRadians(70) + 1e-4);
        }
        return max;
    }

    @Test
    void anchorSpawnsSwingsWhenHitSettlesAndCrumblesWithoutItsBlock() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.placeAnchor(level, 0, 70, 0);
        tick(level, 10);
        AnchorEntity anchor = anchor(level, 0);
        Vec3 rest = AnchorEntity.getRestingCentreOfMass(pos(0, 69, 0));
        // After 10 ticks the entity sits exactly at the resting centre of mass worked out from the
        // top position.
        assertEquals(rest, anchor.position());
        player.attack(anchor);
        assertTrue(maxSwing(level, anchor, 20) > 0.05);
        // The sign of the body Z angle records the direction the blow came from.
        assertTrue(anchor.getBodyZ(1) < 0);
        tick(level, 600);
        // After 600 ticks the swing has died out completely, and the entity is back exactly at
        // rest.
        assertEquals(rest, anchor.position());
        level.removeBlock(pos(0, 70, 0), false);
        tick(level, 1);
        assertTrue(anchor.isRemoved());
        // Losing the stone removes the entity within a tick and gives exactly five crumble
        // particles.
        assertEquals(5, level.particles.stream().filter(p -> p.options() == ModParticles.ANCHOR_CRUMBLE.get()).count());
    }

    @Test
    void duplicatesAreDiscardedAndTheSwingIsKeptThroughSaveAndLoad() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.placeAnchor(level, 0, 70, 0);
        // Two entities are spawned for the same top. After ten ticks only the first is still
        // bound, and the second has been discarded.
        AnchorEntity first = AnchorEntity.spawnFor(level, pos(0, 69, 0), null), second = AnchorEntity.spawnFor(level, pos(0, 69, 0), null);
        tick(level, 10);
        assertSame(first, anchor(level, 0));
        assertTrue(second.isRemoved());
        player.attack(first);
        tick(level, 5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEAD));
        first.interact(player, InteractionHand.MAIN_HAND);
        // The block entity and the swinging, leashed entity are saved here so both can be loaded
        // into a fresh level.
        CompoundTag blockTag = level.getBlockEntity(pos(0, 69, 0)).saveWithoutMetadata(level.registryAccess()), entityTag = first.saveWithoutId(new CompoundTag());
        ServerLevel loaded = TestGame.level();
        // The stone and the anchor's three blocks, y 70 down to 67, are copied with flag 3.
        for (int y = 70; y >= 67; y--) loaded.setBlock(pos(0, y, 0), level.getBlockState(pos(0, y, 0)), 3);
        loaded.getBlockEntity(pos(0, 69, 0)).loadWithComponents(blockTag, loaded.registryAccess());
        AnchorEntity again = ModEntities.ANCHOR.get().create(loaded);
        again.load(entityTag);
        loaded.addFreshEntity(again);
        assertEquals(first.getBodyZ(1), again.getBodyZ(1));
        // The loaded body angle equals the saved one and is not zero, so the swing was kept rather
        // than reset.
        assertNotEquals(0, again.getBodyZ(1));
        // The holder is back, farther off: the saved rope stands
        TestGame.player(loaded, 0.5, 67, 5.5).setUUID(player.getUUID());
        tick(loaded, 1);
        assertSame(again, ((WhisperingAnchorBlockEntity) loaded.getBlockEntity(pos(0, 69, 0))).getAnchor());
        assertTrue(again.isLeashed());
        // The block entity links to the loaded entity, the leash is restored, and the saved rope
        // length stands rather than being remeasured.
        assertEquals(entityTag.getFloat("RopeLength"), again.saveWithoutId(new CompoundTag()).getFloat("RopeLength"));
    }

    @Test
    void chargedBlowsArrowsAndWalkersSwingIt() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.placeAnchor(level, 0, 70, 0);
        tick(level, 1);
        AnchorEntity anchor = anchor(level, 0);
        player.attack(anchor);
        double uncharged = maxSwing(level, anchor, 15);
        tick(level, 600);
        // The 600 ticks let the attack recharge, so this second hit is a charged blow and must
        // swing more than three times as far as the first.
        player.attack(anchor);
        assertTrue(uncharged > 0 && maxSwing(level, anchor, 15) > 3 * uncharged);
        tick(level, 600);

        Arrow arrow = EntityType.ARROW.create(level);
        arrow.setPos(0.5, 68.5, 3);
        // The arrow starts at z 3 and moves −3 per tick toward the anchor.
        arrow.setDeltaMovement(0, 0, -3);
        level.addFreshEntity(arrow);
        assertTrue(maxSwing(level, anchor, 15) > 0.05);
        assertTrue(arrow.isRemoved());
        // The arrow is used up on the anchor, which plays the heavy core hit sound.
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.HEAVY_CORE_HIT));
        tick(level, 600);

        // A player standing 1.1 blocks along z walks into the anchor and pushes it toward negative
        // body Z.
        TestGame.player(level, 0.5, 67.5, 1.1);
        assertTrue(maxSwing(level, anchor, 20) > 0.01);
        assertTrue(anchor.getBodyZ(1) < 0);
    }

    @Test
    void leadsPullOnlyWhenStretchedAndBreakBeyondTenBlocks() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.placeAnchor(level, 0, 70, 0);
        TestGame.placeAnchor(level, 8, 70, 0);
        tick(level, 1);
        AnchorEntity anchor = anchor(level, 0), held = anchor(level, 8);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEAD, 2));
        anchor.interact(player, InteractionHand.MAIN_HAND);
        assertSame(player, anchor.getLeashHolder());
        // With the holder close by, the lead is slack, so the body angle stays exactly zero.
        assertEquals(0, maxSwing(level, anchor, 20));

        level.setBlockAndUpdate(pos(0, 67, -7), Blocks.OAK_FENCE.defaultBlockState());
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 68, -6.5), Direction.UP, pos(0, 67, -7), false));
        assertInstanceOf(LeashFenceKnotEntity.class, anchor.getLeashHolder());
        assertTrue(maxSwing(level, anchor, 40) > 0.1);
        // The fence lies along −z, and the stretched lead pulls the body Z angle negative.
        assertTrue(anchor.getBodyZ(1) < 0);

        held.interact(player, InteractionHand.MAIN_HAND);
        player.setPos(8.5, 67, 10);
        // At z 10 the player is still within ten blocks of the anchor at x 8, so the lead holds.
        tick(level, 1);
        assertTrue(held.isLeashed());
        player.setPos(8.5, 67, 11);
        tick(level, 1);
        // At z 11 the distance passes ten blocks, the leash breaks and the lead drops as an item.
        assertFalse(held.isLeashed());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, null).stream().anyMatch(i -> i.getItem().is(Items.LEAD)));
    }

    @Test
    void touchingAnchorsBounceApartWithTheImpactSound() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.placeAnchor(level, 0, 70, 0);
        TestGame.placeAnchor(level, 1, 70, 0);
        tick(level, 1);
        AnchorEntity pulled = anchor(level, 0), other = anchor(level, 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEAD));
        pulled.interact(player, InteractionHand.MAIN_HAND);
        // The player at x −3.5 pulls the anchor at x 0 away from its neighbour at x 1, which stays
        // untouched.
        player.setPos(-3.5, 67, 0.5);
        maxSwing(level, pulled, 30);
        assertEquals(0, other.getBodyX(1));
        // Interacting again lets the lead go. The pulled anchor then swings back into the
        // neighbour.
        pulled.interact(player, InteractionHand.MAIN_HAND);
        maxSwing(level, pulled, 20);
        assertTrue(other.getBodyX(1) > 0.05);
        // The neighbour tilts along +x, and the collision plays the heavy core break sound at
        // pitch 0.85.
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.HEAVY_CORE_BREAK && s.pitch() == 0.85f));
    }
}
