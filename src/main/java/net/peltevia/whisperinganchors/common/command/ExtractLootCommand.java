/*
 * Implements an operator command that empties every brushable block in a cuboid of at most 32768
 * blocks and puts the collected items into chests at the command source. Each brushable block
 * passes through extract, which takes its stored item and rolls its loot table, and then through
 * merge, which combines the results into as few stacks as possible. placeChests then builds a
 * column of chests upward from the source's block. It fills them through fill, and the count of
 * stacks placed sets the item total in the success message.
 */
package net.peltevia.whisperinganchors.common.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;

import net.peltevia.whisperinganchors.misc.mixin.accessor.BrushableBlockEntityAccessor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ExtractLootCommand {
	/**
	 * The limit is on the inclusive block count: corners 0 and 31 on each axis give 32 × 32 × 32 =
	 * 32768 and pass, while a span of 33 on any axis fails.
	 */
	private static final int MAX_VOLUME = 32768; // 32^3
	/**
	 * Slot count of one chest half, used to decide between a single and a double chest.
	 */
	private static final int SINGLE_CHEST_SIZE = 27;

	private static final Dynamic2CommandExceptionType ERROR_AREA_TOO_LARGE =
			new Dynamic2CommandExceptionType((max, specified) ->
					Component.translatable("command.whispering_anchors.extract_loot.too_large", max, specified));
	private static final SimpleCommandExceptionType ERROR_NO_LOOT =
			new SimpleCommandExceptionType(Component.translatable("command.whispering_anchors.extract_loot.no_loot"));

	/**
	 * Needs gamemaster permission. getLoadedBlockPos rejects a corner whose chunk is not loaded,
	 * so the command never reaches unloaded terrain.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("whisperinganchors")
				.requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
				.then(Commands.literal("extractloot")
						.then(Commands.argument("from", BlockPosArgument.blockPos())
								.then(Commands.argument("to", BlockPosArgument.blockPos())
										.executes(context -> extractLoot(context.getSource(),
												BlockPosArgument.getLoadedBlockPos(context, "from"),
												BlockPosArgument.getLoadedBlockPos(context, "to")))))));
	}

	private static int extractLoot(CommandSourceStack source, BlockPos from, BlockPos to) throws CommandSyntaxException {
		BoundingBox box = BoundingBox.fromCorners(from, to);
		// Spans count both corners, so a single-block box has volume 1.
		int volume = box.getXSpan() * box.getYSpan() * box.getZSpan();

		if (volume > MAX_VOLUME) {
			throw ERROR_AREA_TOO_LARGE.create(MAX_VOLUME, volume);
		}

		ServerLevel level = source.getLevel();
		List<ItemStack> loot = new ArrayList<>();
		int blocks = 0;

		for (BlockPos pos : BlockPos.betweenClosed(box.minX(), box.minY(), box.minZ(),
				box.maxX(), box.maxY(), box.maxZ())) {
			// Only brushable block entities are touched, and all other blocks in the box are
			// ignored.
			if (level.getBlockEntity(pos) instanceof BrushableBlockEntity brushable) {
				List<ItemStack> extracted = extract(level, brushable, source.getEntity());
				// A block that gave nothing is not counted in blocks, so the command's result
				// reflects only blocks that yielded items.
				if (extracted.isEmpty()) {
					continue;
				}
				extracted.forEach(stack -> merge(loot, stack));
				blocks++;
			}
		}

		if (loot.isEmpty()) {
			throw ERROR_NO_LOOT.create();
		}

		// The chest column starts in the block holding the source's position.
		BlockPos chestPos = BlockPos.containing(source.getPosition());
		// The chest is turned to face back toward the entity that ran the command; with no entity,
		// such as the server console, it faces north.
		Direction facing = source.getEntity() != null ?
				source.getEntity().getDirection().getOpposite() :
				Direction.NORTH;

		int placed = placeChests(level, chestPos, facing, loot);

		// Only the first placed stacks are summed, because placement can stop early and leave some
		// stacks unplaced.
		int items = loot.subList(0, placed).stream().mapToInt(ItemStack::getCount).sum();
		// Effectively final copy so the message lambda can capture it.
		int extractedBlocks = blocks;
		source.sendSuccess(() -> Component.translatable("command.whispering_anchors.extract_loot.success",
				items, extractedBlocks), true);

		return blocks;
	}

	/**
	 * Returns this block's stored item plus any rolled loot, then clears both. Each block
	 * therefore yields only once, and a second run over the same area finds nothing there.
	 */
	private static List<ItemStack> extract(ServerLevel level, BrushableBlockEntity brushable,
										   @Nullable Entity entity) {
		BrushableBlockEntityAccessor accessor = (BrushableBlockEntityAccessor) brushable;
		List<ItemStack> extracted = new ArrayList<>();

		if (!brushable.getItem().isEmpty()) {
			extracted.add(brushable.getItem().copy());
		}

		// The loot is rolled with the block's own seed in the chest parameter set, and the running
		// entity is added when there is one.
		ResourceKey<LootTable> lootTable = accessor.whispering_anchors$getLootTable();
		if (lootTable != null) {
			LootParams.Builder params = new LootParams.Builder(level)
					.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(brushable.getBlockPos()))
					.withOptionalParameter(LootContextParams.THIS_ENTITY, entity);
			extracted.addAll(level.getServer().reloadableRegistries()
					.getLootTable(lootTable)
					.getRandomItems(params.create(LootContextParamSets.CHEST),
							accessor.whispering_anchors$getLootTableSeed()));
		}

		// Clearing the table, setting the item to empty and calling setChanged make the emptied
		// state persist.
		brushable.setLootTable(null, 0L);
		accessor.whispering_anchors$setItem(ItemStack.EMPTY);
		brushable.setChanged();

		return extracted;
	}

	/**
	 * Tops up existing equal stacks before appending what is left; this changes both the list and
	 * the stack passed in. For example, with 60 of a 64-stack item already held and 10 more
	 * arriving, the existing stack grows to 64 and a new stack of 6 is appended.
	 */
	private static void merge(List<ItemStack> loot, ItemStack stack) {
		for (ItemStack existing : loot) {
			// Stops as soon as the incoming stack has been fully absorbed.
			if (stack.isEmpty()) {
				return;
			}
			if (ItemStack.isSameItemSameComponents(existing, stack) &&
					existing.getCount() < existing.getMaxStackSize()) {
				int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
				existing.grow(moved);
				stack.shrink(moved);
			}
		}
		// Any remainder becomes a new stack, which may still be below its maximum size.
		if (!stack.isEmpty()) {
			loot.add(stack);
		}
	}

	/**
	 * Stacks chests upward, one layer per chest. More than 27 stacks remaining makes a double
	 * chest, with its second half clockwise of the facing. Any block already at those positions is
	 * replaced. Stacking ends at a layer that takes no stack, such as one past the build limit, and
	 * the count of stacks placed is returned.
	 */
	private static int placeChests(ServerLevel level, BlockPos origin, Direction facing, List<ItemStack> loot) {
		int index = 0;
		int layer = 0;

		while (index < loot.size()) {
			int start = index;
			BlockPos pos = origin.above(layer);
			// For example, with 60 stacks the first layer is a double chest that takes 54, and the
			// 6 left go into a single chest on the next layer. With exactly 27 stacks, one single
			// chest is enough.
			boolean isDouble = loot.size() - index > SINGLE_CHEST_SIZE;
			BlockState chest = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, facing);

			if (isDouble) {
				level.setBlockAndUpdate(pos, chest.setValue(ChestBlock.TYPE, ChestType.LEFT));
				level.setBlockAndUpdate(pos.relative(facing.getClockWise()),
						chest.setValue(ChestBlock.TYPE, ChestType.RIGHT));

				// The left half is filled before the right half, so stacks fill the double chest
				// in list order.
				index = fill(level, pos, loot, index);
				index = fill(level, pos.relative(facing.getClockWise()), loot, index);
			} else {
				level.setBlockAndUpdate(pos, chest);

				index = fill(level, pos, loot, index);
			}

			layer++;
			// No stack went in on this layer, so going higher would not help and the loop ends.
			if (index == start) {
				break;
			}
		}
		return index;
	}

	/**
	 * Fills slots in order starting from index and returns the next unplaced index. If no chest
	 * entity is there, index comes back unchanged.
	 */
	private static int fill(ServerLevel level, BlockPos pos, List<ItemStack> loot, int index) {
		if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
			// Stops at the chest's slot count or at the end of the list, whichever comes first.
			for (int slot = 0; slot < chest.getContainerSize() && index < loot.size(); slot++) {
				// The list's stack object is put into the slot directly.
				chest.setItem(slot, loot.get(index++));
			}
		}
		return index;
	}
}
