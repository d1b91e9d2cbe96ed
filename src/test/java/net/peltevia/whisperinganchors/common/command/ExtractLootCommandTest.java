/*
 * Runs the extractloot command over buried suspicious gravel in a fresh server level. It checks
 * which chests it fills near the player and what it reports. run registers the commands on a new
 * dispatcher through RegisterCommandsEvent and executes with the given permission level. The
 * return value is the number of blocks emptied, and feedback collects in messages. bury places
 * gravel holding an item and can add a loot table with a fixed seed.
 */
package net.peltevia.whisperinganchors.common.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.*;
import net.peltevia.whisperinganchors.misc.mixin.accessor.BrushableBlockEntityAccessor;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.Vec2;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.Test;

class ExtractLootCommandTest {
    private final List<Component> messages = new ArrayList<>();
    /**
     * Field initializers run for each test instance, so each test gets its own level, and its own
     * player at y 64.
     */
    private final ServerLevel level = TestGame.level();
    private final ServerPlayer player = TestGame.player(level, 0.5, 64, 0.5);

    private int run(int permission, String command) {
        Commands commands = new Commands(); // as the server builds it
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        return commands.performPrefixedCommand(new CommandSourceStack(messages::add, player.position(), Vec2.ZERO, level, permission,
                "Tester", Component.literal("Tester"), level.getServer(), player), "whisperinganchors extractloot " + command);
    }

    private void bury(int x, ItemStack held, boolean table) {
        level.setBlockAndUpdate(new BlockPos(x, 60, 5), Blocks.SUSPICIOUS_GRAVEL.defaultBlockState());
        var gravel = (BrushableBlockEntity) level.getBlockEntity(new BlockPos(x, 60, 5));
        ((BrushableBlockEntityAccessor) gravel).whispering_anchors$setItem(held);
        // A fixed seed makes the table roll the same loot every time, which the slot checks below
        // depend on.
        if (table) gravel.setLootTable(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_GUARANTEED, 7L);
    }

    private ChestBlockEntity chest(int x, int y) {
        return (ChestBlockEntity) level.getBlockEntity(new BlockPos(x, y, 0));
    }

    @Test
    void emptiesBuriedLootIntoChests() {
        for (int x = 0; x < 30; x++) bury(x, new ItemStack(ModItems.HEEDING_COMPASS.get()), true);
        // The relative corner resolves from the player at (0.5, 64, 0.5) to (29, 60, 4). The 30
        // blocks, each holding a compass and rolling the table, give 60 items.
        assertEquals(30, run(2, "0 60 5 ~29 ~-4 ~4"));
        // 60 unstackable items: a double chest facing away from the player, then a single one.
        assertEquals(Direction.NORTH, chest(0, 65).getBlockState().getValue(ChestBlock.FACING));
        // The double chest at y 64, spanning x 0 and 1, takes 54 items. The remaining 60 - 54 = 6
        // go into slots 0 to 5 of the single chest above.
        assertTrue(chest(0, 64).getItem(0).is(ModItems.HEEDING_COMPASS.get()) && chest(1, 64).getItem(26).is(ModItems.HARKENING_BELL.get())
                && chest(0, 65).getItem(5).is(ModItems.HARKENING_BELL.get()) && chest(0, 65).getItem(6).isEmpty());
        assertEquals(Component.translatable("command.whispering_anchors.extract_loot.success", 60, 30), messages.getFirst());
        // At the build limit only the first layer fits; the stacking stops there.
        for (int x = 0; x < 30; x++) bury(x, new ItemStack(ModItems.HEEDING_COMPASS.get()), true);
        player.setPos(0.5, 319, 0.5);
        // With the player at y 319, only the first layer's 54 slots take items, yet all 30 blocks
        // are counted.
        assertEquals(30, run(2, "0 60 5 29 56 9"));
        assertEquals(Component.translatable("command.whispering_anchors.extract_loot.success", 54, 30), messages.getLast());
    }

    @Test
    void mergesAndFails() {
        bury(3, new ItemStack(Items.STICK, 40), false);
        bury(4, new ItemStack(Items.STICK, 40), false);
        // This gravel holds nothing and has no table, so it adds no loot.
        bury(5, ItemStack.EMPTY, false);
        // At permission level 0 the command is not found, and the result is 0.
        assertEquals(0, run(0, "0 60 0 9 60 9"));
        // A 33 by 32 by 32 box is 33792 blocks, over the limit of 32768, so the command refuses
        // it.
        assertEquals(0, run(2, "0 0 0 32 31 31"));
        // Only blocks with loot count; 80 sticks merge to 64 + 16; a second run finds nothing.
        assertEquals(2, run(2, "0 60 0 9 60 9"));
        for (int i = 0; i < 3; i++) assertEquals(new int[] {64, 16, 0}[i], chest(0, 64).getItem(i).getCount());
        // The gravel was emptied by the previous run, so this run reports no_loot.
        assertEquals(0, run(2, "0 60 0 9 60 9"));
        // Four messages in all: unknown command, too large, success and no loot.
        assertTrue(messages.get(0).getString().startsWith("Unknown") && messages.size() == 4);
        assertTrue(messages.get(1).toString().contains("too_large', args=[32768, 33792]") && messages.get(3).toString().contains("no_loot"));
    }
}
