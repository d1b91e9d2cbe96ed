/*
 * Tests how maps mark whispering anchors, with a player who hangs an anchor under stone before
 * each test. Filled maps are used on the anchor through the server game mode. The tests then read
 * the decoration at the top's pixel, save, load and lock the map data, and remove the anchor to
 * see its marker go. The last test checks where fishing hooks hang on the anchor's body entity and
 * on a player.
 */
package net.peltevia.whisperinganchors.misc.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Optional;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModMapDecorations;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MapsTest {
    /**
     * Top block of the anchor; the marker checks below look at this column.
     */
    private static final BlockPos TOP = TestGame.pos(3, 63, -5);

    /**
     * Set fresh by anchor() before each test and used by the helpers below.
     */
    private ServerLevel level;
    private ServerPlayer player;

    /** An anchor hung under stone by a player, its top at TOP, ticked once so its body spawns. */
    @BeforeEach
    void anchor() {
        level = TestGame.level();
        player = TestGame.player(level, 3, 61, -3);
        level.setBlockAndUpdate(TOP.above(), Blocks.STONE.defaultBlockState());
        use(new ItemStack(ModItems.WHISPERING_ANCHOR.get()), TOP.above(), Direction.DOWN);
        TestGame.tick(level, 1);
    }

    private InteractionResult use(ItemStack stack, BlockPos pos) {
        return use(stack, pos, Direction.NORTH);
    }

    private InteractionResult use(ItemStack stack, BlockPos pos, Direction face) {
        // The stack goes into the main hand first so the player holds what useItemOn is given; the
        // hit is at the block's centre.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    private static ItemStack map(ServerLevel in, int x) {
        // A scale 0 map without tracking, placed by x with z 0; x 1000 puts the anchor outside its
        // area.
        return MapItem.create(in, x, 0, (byte) 0, false, false);
    }

    private MapItemSavedData data(ItemStack map) {
        return MapItem.getSavedData(map, level);
    }

    /** The decoration on the top's pixel: x 3 -> 6, z -5 -> -10 + 2. */
    private static MapDecoration marker(MapItemSavedData data) {
        // Null when no decoration sits on that pixel, which is how the tests see a marker is gone.
        for (MapDecoration d : data.getDecorations()) if (d.x() == 6 && d.y() == -8) return d;
        return null;
    }

    private void dyeAndName() {
        // Red dye and a name tag "Rusty" used on the top give the colour and name its markers
        // should show.
        use(new ItemStack(DyeItem.byColor(DyeColor.RED)), TOP);
        ItemStack tag = new ItemStack(Items.NAME_TAG);
        tag.set(DataComponents.CUSTOM_NAME, Component.literal("Rusty"));
        use(tag, TOP);
    }

    private static void assertRedRusty(MapDecoration d) {
        assertEquals(ModMapDecorations.getAnchor(DyeColor.RED).get(), d.type().value());
        assertEquals("Rusty", d.name().orElseThrow().getString());
    }

    @Test
    void filledMapUsedOnAnchorTogglesItsMarker() {
        ItemStack map = map(level, 0);
        // Used two blocks below the top, the map still marks the top's pixel, with the plain
        // anchor type and no name.
        assertEquals(InteractionResult.SUCCESS, use(map, TOP.below(2)));
        MapDecoration d = marker(data(map));
        assertEquals(ModMapDecorations.ANCHOR.get(), d.type().value());
        assertEquals(Optional.empty(), d.name());
        // A second use on the anchor removes the marker, so the action toggles it.
        assertEquals(InteractionResult.SUCCESS, use(map, TOP));
        assertNull(marker(data(map)));
    }

    @Test
    void markerShowsIdentityAndIsRefusedOutsideAreaDimensionOrLimit() {
        dyeAndName();
        ItemStack map = map(level, 0);
        use(map, TOP.below());
        assertRedRusty(marker(data(map)));

        ItemStack full = map(level, 0);
        // Adds 256 other anchor decorations at 0, 0, so this map refuses one more.
        for (int i = 0; i < 256; i++) data(full).addDecoration(ModMapDecorations.ANCHOR, level, "other" + i, 0, 0, 0, null);
        // Refused for three reasons: an area far from the anchor, a new Nether level, and the full
        // map; each must pass and gain no marker.
        for (ItemStack refused : new ItemStack[] {map(level, 1000), map(new ServerLevel(level.getServer(), Level.NETHER, 1L), 0), full}) {
            assertEquals(InteractionResult.PASS, use(refused, TOP));
            assertNull(marker(data(refused)));
        }
    }

    @Test
    void markersAreSavedLoadedLockedAndGoWithTheirAnchor() {
        dyeAndName();
        ItemStack map = map(level, 0);
        use(map, TOP);
        // An NBT save and load keeps the marker's colour and name.
        MapItemSavedData loaded = MapItemSavedData.load(data(map).save(new CompoundTag(), level.registryAccess()), level.registryAccess());
        assertRedRusty(marker(loaded));
        // The stand-in saves no decorations: only copied markers come back.
        assertRedRusty(marker(MapItemSavedData.load(loaded.locked().save(new CompoundTag(), level.registryAccess()), level.registryAccess())));

        // Removes the top so its markers should vanish at the next check.
        level.removeBlock(TOP, false);
        // The held map checks its columns as the player carries it; the loaded copy is checked directly.
        player.setItemInHand(InteractionHand.MAIN_HAND, map);
        TestGame.tick(level, 1);
        assertNull(marker(data(map)));
        // Checks only the top's column, x 3 and z -5.
        loaded.checkBanners(level, 3, -5);
        assertNull(marker(loaded));
    }

    @Test
    void unparsableMarkerIsSkippedAndChecksRedrawOnlyTheirColumn() {
        ItemStack map = map(level, 0);
        use(map, TOP);
        CompoundTag tag = data(map).save(new CompoundTag(), level.registryAccess());
        ((ListTag) tag.get("whispering_anchors:anchors")).add(0, new CompoundTag());
        // An empty tag at the front of the saved anchor list cannot be read, yet loading still
        // restores the real marker.
        assertEquals(ModMapDecorations.ANCHOR.get(), marker(MapItemSavedData.load(tag, level.registryAccess())).type().value());

        dyeAndName();
        // Checking the next column leaves the plain marker, though the anchor is now red and
        // named.
        data(map).checkBanners(level, 4, -5);
        assertEquals(ModMapDecorations.ANCHOR.get(), marker(data(map)).type().value());
        // Checking the anchor's own column refreshes its marker.
        data(map).checkBanners(level, 3, -5);
        assertRedRusty(marker(data(map)));
    }

    @Test
    void fishingHookInAnchorBodyHangsAtItsEyes() {
        // The body entity spawned by the tick in anchor().
        Entity body = ((WhisperingAnchorBlockEntity) level.getBlockEntity(TOP)).getAnchor();
        FishingHook inBody = new FishingHook(EntityType.FISHING_BOBBER, level);
        FishingHook inPlayer = new FishingHook(EntityType.FISHING_BOBBER, level);
        inBody.setHookedEntity(body);
        inPlayer.setHookedEntity(player);
        level.addFreshEntity(inBody);
        level.addFreshEntity(inPlayer);
        TestGame.tick(level, 1);
        // The hook in the body hangs at its eye height; the one in the player stays at 0.8 of the
        // player's height.
        assertEquals(body.getEyeY(), inBody.getY(), 1e-9);
        assertEquals(player.getY(0.8), inPlayer.getY(), 1e-9);
    }
}
