/*
 * Exercises the harkening bell on a real server level built by TestGame. It covers attuning a bell
 * by using it on an anchor, ringing it through its full use time, where the ringer lands, the
 * cooldowns, the advancement criteria met, and how an attunement follows its anchor. The field
 * initialisers build a fixture that each test reads: a stone floor, a player at (-8, 64, -8) and
 * an anchor hung under stone at (0, 70, 0), with its top block and facing. The helpers build on
 * one another: useOn drives the server game mode, attune uses a bell on the anchor's bottom block,
 * and ring starts a use and ticks until it completes.
 */
package net.peltevia.whisperinganchors.common.world.item;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.peltevia.whisperinganchors.common.core.ModDataComponents.ANCHOR_ATTUNEMENT;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.client.particle.HarkeningSoulParticle;
import net.peltevia.whisperinganchors.client.sound.HarkeningBellSoundInstance;
import net.peltevia.whisperinganchors.common.core.*;
import net.peltevia.whisperinganchors.common.util.AnchorLanding;
import net.peltevia.whisperinganchors.common.world.advancement.criterion.HarkeningTrigger;
import net.peltevia.whisperinganchors.common.world.block.*;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.peltevia.whisperinganchors.common.world.particle.HarkeningSoulParticleOption;
import net.peltevia.whisperinganchors.data.provider.ModAdvancementProvider;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriterionTrigger.Listener;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.junit.jupiter.api.Test;

class HarkeningBellItemTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts from its own
     * level, player and anchor.
     */
    ServerLevel level = TestGame.level();
    ServerPlayer player = TestGame.player(level, -8, 64, -8);
    /**
     * The support sits at y 70, so top is (0, 69, 0), the block just beneath it.
     */
    BlockPos top = anchor(level, 0, 70, 0);
    /**
     * Read once from the placed block state; the landing tests expect the ringer to end up two
     * blocks out along this direction.
     */
    Direction facing = level.getBlockState(top).getValue(WhisperingAnchorBlock.FACING);

    /** Lays a stone floor at y 63, has a player place an anchor under a stone block; returns its top. */
    static BlockPos anchor(ServerLevel level, int x, int y, int z) {
        // The floor covers x and z from -10 to 10 at y 63, so columns next to a low anchor have
        // ground at y 64 to stand on.
        for (BlockPos p : BlockPos.betweenClosed(-10, 63, -10, 10, 63, 10)) level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
        BlockPos support = new BlockPos(x, y, z);
        level.setBlockAndUpdate(support, Blocks.STONE.defaultBlockState());
        // The placer stands three blocks below the support and three blocks to the south of it,
        // and is discarded afterwards so that only the test's own players stay in the level.
        ServerPlayer placer = TestGame.player(level, x, y - 3, z + 3);
        // Using the anchor item on the DOWN face of the support hangs the anchor beneath it.
        useOn(placer, new ItemStack(ModItems.WHISPERING_ANCHOR.get()), support, Direction.DOWN);
        placer.discard();
        TestGame.tick(level, 2);
        // For a support at (0, 70, 0) this returns (0, 69, 0).
        return support.below();
    }

    static void useOn(ServerPlayer p, ItemStack stack, BlockPos pos, Direction face) {
        p.setItemInHand(MAIN_HAND, stack);
        // The hit lands on the centre of pos on the given face, and the final false marks it as
        // not inside the block.
        p.gameMode.useItemOn(p, p.serverLevel(), stack, MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    ItemStack attune(int count) {
        // top.below(2) is the anchor's bottom block, which shows that any part of the anchor
        // attunes the bell. The method returns whatever is left in the main hand: the attuned bell
        // itself for a count of 1, or the unattuned remainder for a larger stack.
        useOn(player, new ItemStack(ModItems.HARKENING_BELL.get(), count), top.below(2), Direction.NORTH);
        return player.getMainHandItem();
    }

    /** Rings for the default 160 ticks. */
    static void ring(ServerPlayer p, ItemStack bell) {
        p.setItemInHand(MAIN_HAND, bell);
        // The 160 ticks match the remaining use time that a fresh ring reports, so the ring has
        // completed when this returns.
        p.gameMode.useItem(p, p.serverLevel(), bell, MAIN_HAND);
        TestGame.tick(p.serverLevel(), 160);
    }

    static Vec3 feet(BlockPos column) {
        // y 64 is the feet height of a player standing on the y 63 floor, and the 0.5 offsets
        // centre the player in the column.
        return new Vec3(column.getX() + 0.5, 64, column.getZ() + 0.5);
    }

    AnchorIdentity identity() {
        // This assumes a WhisperingAnchorBlockEntity sits at top; the cast fails if the anchor is
        // gone.
        return ((WhisperingAnchorBlockEntity) level.getBlockEntity(top)).getIdentity();
    }

    @Test
    void usingABellOnAnyPartOfAnAnchorAttunesItToTheTop() {
        // The name and colour are set before attuning, so the attunement captures both.
        identity().rename(Component.literal("Home"));
        identity().setColor(DyeColor.RED);
        ItemStack bell = attune(1);
        assertEquals(new AnchorAttunement(GlobalPos.of(Level.OVERWORLD, top), Optional.of(Component.literal("Home")), Optional.of(DyeColor.RED)),
                bell.get(ANCHOR_ATTUNEMENT));
        assertTrue(bell.hasFoil());
        // Index 1 is the line after the item name. The test expects it to show the anchor's name
        // tinted with the dye's text colour inside a gray translatable line.
        assertEquals(Component.translatable("tooltip.whispering_anchors.harkening_bell.attuned", Component.literal("Home").withColor(DyeColor.RED.getTextColor())).withStyle(ChatFormatting.GRAY),
                bell.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).get(1));
    }

    @Test
    void aStackOrACreativeBellSplitsOffOneAttunedBell() {
        // From a stack of three, one bell is split off and attuned; the two left in hand stay
        // plain and have no foil.
        ItemStack rest = attune(3);
        assertEquals(2, rest.getCount());
        assertFalse(rest.has(ANCHOR_ATTUNEMENT) || rest.hasFoil());
        // The attuned bell lands in inventory slot 1, the first free slot after the selected hand
        // slot.
        assertTrue(player.getInventory().items.get(1).has(ANCHOR_ATTUNEMENT));

        // Filling every slot with compasses leaves no room, so the attuned bell has to be dropped
        // into the world as an item entity.
        player.getInventory().items.replaceAll(s -> new ItemStack(ModItems.HEEDING_COMPASS.get()));
        attune(2);
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, null).get(0).getItem().has(ANCHOR_ATTUNEMENT));

        player.getInventory().clearContent();
        // In creative mode with instabuild, even a single bell stays plain in hand while an
        // attuned copy appears in slot 1.
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        player.getAbilities().instabuild = true;
        assertFalse(attune(1).has(ANCHOR_ATTUNEMENT));
        assertTrue(player.getInventory().items.get(1).has(ANCHOR_ATTUNEMENT));
    }

    @Test
    void ringingKeepsTheAnchorOrbitingAndSendsSouls() {
        ItemStack bell = attune(1);
        AnchorEntity anchor = ((WhisperingAnchorBlockEntity) level.getBlockEntity(top)).getAnchor();
        player.gameMode.useItem(player, level, bell, MAIN_HAND);
        // Right after use starts, the full 160-tick ring is still ahead.
        assertEquals(160, player.getUseItemRemainingTicks());
        TestGame.tick(level, 40);
        // After 40 ticks the anchor has moved more than 0.05 away from its resting centre of mass.
        assertTrue(anchor.position().distanceTo(AnchorEntity.getRestingCentreOfMass(top)) > 0.05);
        assertFalse(level.particles.isEmpty());
        // Every particle is a soul particle lying about half a block below the anchor: raising its
        // y by 0.5 brings it within 0.2 of the anchor position.
        assertTrue(level.particles.stream().allMatch(p -> p.options() instanceof HarkeningSoulParticleOption && new Vec3(p.x(), p.y() + 0.5, p.z()).distanceTo(anchor.position()) < 0.2));

        player.stopUsingItem();
        // A fresh bell without an attunement must not start a use.
        player.setItemInHand(MAIN_HAND, new ItemStack(ModItems.HARKENING_BELL.get()));
        player.gameMode.useItem(player, level, player.getMainHandItem(), MAIN_HAND);
        assertFalse(player.isUsingItem());
    }

    @Test
    void theRingerSeesSoulsAndHearsTheBellOnTheClient() {
        Minecraft mc = Minecraft.getInstance();
        // The client singleton is shared between tests, so its level is replaced here and reset to
        // null at the end.
        mc.level = new ClientLevel(Level.OVERWORLD, level.registryAccess());
        LocalPlayer ringer = new LocalPlayer(mc.level, "Ringer");
        mc.level.addFreshEntity(ringer);
        ringer.setItemInHand(MAIN_HAND, attune(1).copy());
        // The copied attuned bell is used through ItemStack.use on the client level, so only
        // client-side effects are checked.
        ringer.getMainHandItem().use(mc.level, ringer, MAIN_HAND);
        for (int i = 0; i < 20; i++) mc.level.tick();
        // removeIf both asserts that a matching particle or sound exists and clears it from the
        // shared engine.
        assertTrue(mc.particleEngine.particles.removeIf(p -> p instanceof HarkeningSoulParticle));
        assertTrue(mc.getSoundManager().playing.removeIf(s -> s instanceof HarkeningBellSoundInstance));
        mc.level = null;
    }

    @Test
    void aCompletedRingCarriesTheRingerBesideTheAnchor() {
        ItemStack bell = attune(1);
        ring(player, bell);
        // With no obstacles, the first landing tried is the column two blocks out along the
        // anchor's facing.
        assertEquals(feet(top.relative(facing, 2)), player.position());
        // The yaw ends up facing back toward the anchor, the opposite of facing, within 1e-3
        // degrees once wrapped.
        assertEquals(0, Mth.wrapDegrees(facing.getOpposite().toYRot() - player.getYRot()), 1e-3);
        // A negative x rotation means the ringer is looking upward, toward the anchor hanging
        // above.
        assertTrue(player.getXRot() < 0);
        TestGame.tick(level, 60);
        // Sixty ticks after landing, the bell is still cooling down.
        assertTrue(player.getCooldowns().isOnCooldown(bell.getItem()));
    }

    @Test
    void theRingerIsStoppedRidingAndFallingAndMayComeFromAnotherDimension() {
        // The nether level shares the server, so the ring can move the ringer across dimensions.
        ServerLevel nether = new ServerLevel(level.getServer(), Level.NETHER, 1);
        ServerPlayer ringer = TestGame.player(nether, 0, 200, 0);
        // The ringer starts at y 200 riding another player and has 30 blocks of fall distance;
        // after the ring it must be in the overworld, dismounted and with the fall distance reset.
        ringer.startRiding(TestGame.player(nether, 0, 199, 0));
        ringer.fallDistance = 30;
        ring(ringer, attune(1).copy());
        assertSame(level, ringer.level());
        assertEquals(feet(top.relative(facing, 2)), ringer.position());
        assertFalse(ringer.isPassenger());
        assertEquals(0, ringer.fallDistance);
    }

    @Test
    void landingTakesTheSidesInTurnThenTheNearestSafeColumn() {
        // The order the landing search is expected to try: facing first, then clockwise, then
        // counter-clockwise, then opposite.
        Direction[] sides = {facing, facing.getClockWise(), facing.getCounterClockWise(), facing.getOpposite()};
        // Each pass asserts that the current side is chosen and then spoils it so that the next
        // side wins. The second side gets a magma floor, the third gets water at feet height, and
        // the first and fourth are walled with stone from y 64 to 70. The expected columns are
        // always measured from top, even though find is given top.below() here.
        for (Direction side : sides) {
            BlockPos column = top.relative(side, 2);
            assertEquals(feet(column), AnchorLanding.find(level, top.below(), player).orElseThrow().position());
            if (side == sides[1]) level.setBlockAndUpdate(column.atY(63), Blocks.MAGMA_BLOCK.defaultBlockState());
            else if (side == sides[2]) level.setBlockAndUpdate(column.atY(64), Blocks.WATER.defaultBlockState());
            else for (int y = 64; y <= 70; y++) level.setBlockAndUpdate(column.atY(y), Blocks.STONE.defaultBlockState());
        }
        // With all four sides spoiled, the test expects the search to fall back to the column two
        // blocks west and one block north of the top.
        assertEquals(feet(top.offset(-2, 0, -1)), AnchorLanding.find(level, top, player).orElseThrow().position());
    }

    @Test
    void anObstructedRingShowsAMessageAndStartsTheFailedCooldown() {
        // A second anchor is hung with its support at y 100, and the test expects ringing to it to
        // find no landing.
        BlockPos high = anchor(level, 0, 100, 0);
        useOn(player, new ItemStack(ModItems.HARKENING_BELL.get()), high, Direction.NORTH);
        ring(player, player.getMainHandItem());
        // The player stays where the fixture placed it.
        assertEquals(new Vec3(-8, 64, -8), player.position());
        assertEquals("message.whispering_anchors.anchor.obstructed", player.shownMessages.get(0).getString());
        assertTrue(player.getCooldowns().isOnCooldown(ModItems.HARKENING_BELL.get()));
        TestGame.tick(level, 20);
        // The cooldown after a failed ring is gone within 20 ticks.
        assertFalse(player.getCooldowns().isOnCooldown(ModItems.HARKENING_BELL.get()));
    }

    @Test
    void aCompletedRingMeetsTheHarkenCriterion() {
        // Ringing from the floor without falling meets only the basic criterion and the overworld
        // criterion.
        assertEquals(Set.of("harken_to_anchor:harken", "harken_from_all_dimensions:harken_overworld"), ringFrom(level, 64, 0));
    }

    /** Rings from the given height, falling at the given speed; returns the harkening criteria of the mod's advancements met. */
    Set<String> ringFrom(ServerLevel from, double y, double fall) {
        // The ringer starts at (5, y, 5). The fall value becomes its vertical speed, so a negative
        // value means the ringer is already falling.
        ServerPlayer p = TestGame.player(from, 5, y, 5);
        p.setDeltaMovement(new Vec3(0, fall, 0));
        var trigger = ModAdvancements.HARKENED_TO_ANCHOR.get();
        // Generates the mod's advancements and registers a listener for every criterion whose
        // trigger is the harkening trigger, keyed by advancement and criterion name.
        ModAdvancementProvider.generate(p.registryAccess(), h -> h.value().criteria().forEach((name, c) -> {
            if (c.trigger() == trigger) trigger.addPlayerListener(p, new Listener<>((HarkeningTrigger.TriggerInstance) c.triggerInstance(), h, name));
        }), new ExistingFileHelper(List.of(), false));
        ring(p, attune(1).copy());
        Set<String> met = new HashSet<>();
        // Each entry is named from the last path segment of the advancement id and the criterion,
        // for example "harken_to_anchor:harken".
        trigger.getAwarded(p).forEach(l -> met.add(l.advancement().id().getPath().replaceAll(".*/", "") + ":" + l.criterion()));
        return met;
    }

    @Test
    void theCriteriaTellALethalFallTheDimensionAndALiveDragon() {
        String all = "harken_from_all_dimensions:harken_", harken = "harken_to_anchor:harken";
        // Falling at -1 from y 100 adds the falling criterion.
        assertEquals(Set.of(harken, all + "overworld", "harken_from_falling:harken"), ringFrom(level, 100, -1));
        // Water placed at (5, 64, 5), in the ringer's column just above the floor, makes the same
        // fall no longer meet the falling criterion.
        level.setBlockAndUpdate(new BlockPos(5, 64, 5), Blocks.WATER.defaultBlockState());
        assertEquals(Set.of(harken, all + "overworld"), ringFrom(level, 100, -1));
        assertEquals(Set.of(harken, all + "nether"), ringFrom(new ServerLevel(level.getServer(), Level.NETHER, 1), 64, 0));
        ServerLevel end = new ServerLevel(level.getServer(), Level.END, 1);
        // The boolean passed to EndDragonFight decides the alive-dragon criterion: false meets it
        // and true does not.
        end.setDragonFight(new EndDragonFight(UUID.randomUUID(), false));
        assertEquals(Set.of(harken, all + "end", "harken_from_alive_dragon:harken"), ringFrom(end, 64, 0));
        end.setDragonFight(new EndDragonFight(UUID.randomUUID(), true));
        assertEquals(Set.of(harken, all + "end"), ringFrom(end, 64, 0));
    }

    @Test
    void aBellLosesItsAttunementOnceItsAnchorIsBroken() {
        ItemStack bell = attune(1);
        level.destroyBlock(top, false);
        // One tick is enough for the held bell to drop its attunement after the anchor block is
        // destroyed without drops.
        TestGame.tick(level, 1);
        assertFalse(bell.has(ANCHOR_ATTUNEMENT));
    }

    @Test
    void aBellFollowsItsAnchorsIdentityAndKeepsItWhileTheAnchorIsOutOfReach() {
        ItemStack bell = attune(1);
        identity().rename(Component.literal("Home"));
        identity().setColor(DyeColor.RED);
        // A bell attuned before the rename picks up the new name and colour within one tick.
        TestGame.tick(level, 1);
        AnchorAttunement kept = bell.get(ANCHOR_ATTUNEMENT);
        assertEquals(Optional.of(Component.literal("Home")), kept.anchorName());
        assertEquals(Optional.of(DyeColor.RED), kept.anchorColor());

        // While chunk (0, 0) is unloaded, the blue colour must not reach the bell; assertSame
        // shows its attunement object is left untouched.
        level.unloadChunk(0, 0);
        identity().setColor(DyeColor.BLUE);
        ItemStack elsewhere = new ItemStack(ModItems.HARKENING_BELL.get());
        // A bell attuned to the nether position is also left unchanged by the tick.
        AnchorAttunement nether = new AnchorAttunement(GlobalPos.of(Level.NETHER, top), Optional.empty(), Optional.empty());
        elsewhere.set(ANCHOR_ATTUNEMENT, nether);
        player.getInventory().add(elsewhere);
        TestGame.tick(level, 1);
        assertSame(kept, bell.get(ANCHOR_ATTUNEMENT));
        assertSame(nether, elsewhere.get(ANCHOR_ATTUNEMENT));
    }
}
