package net.peltevia.whisperinganchors.common.world.block;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.common.core.ModBlockEntities;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.peltevia.whisperinganchors.common.world.item.map.AnchorMarkerData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The anchor in block form: three blocks tall, hanging from the block above its top. The top holds the
 * {@link WhisperingAnchorBlockEntity}; the parts below follow the top and are removed with it.
 */
public class WhisperingAnchorBlock extends Block implements EntityBlock {
	/**
	 * Values are stored by their serialized names, so renaming a part breaks saved states and
	 * blockstate files.
	 */
	public static final EnumProperty<AnchorPart> PART = EnumProperty.create("part", AnchorPart.class);
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

	/**
	 * A 12 by 16 by 12 column, inset two pixels from each side.
	 */
	private static final VoxelShape SHAPE = Block.box(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

	public WhisperingAnchorBlock(Properties properties) {
		super(properties);
		// The default is TOP because placement always puts the top part at the clicked position,
		// and setPlacedBy derives the lower parts from it.
		this.registerDefaultState(this.stateDefinition.any().setValue(PART, AnchorPart.TOP).setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(PART, FACING);
	}

	/**
	 * The position of the top part of the anchor that the given part belongs to.
	 */
	public static BlockPos getTopPos(BlockPos pos, BlockState state) {
		// For example, a BOTTOM part at y 64 has offset 2, so its top is at y 66.
		return pos.above(state.getValue(PART).offsetFromTop());
	}

	/**
	 * Whether the state is the given part of an anchor; false for any other block.
	 */
	public static boolean isPart(BlockState state, AnchorPart part) {
		// The block is checked first, because getValue throws for a state that lacks the PART
		// property.
		return state.getBlock() instanceof WhisperingAnchorBlock && state.getValue(PART) == part;
	}

	/**
	 * Placed at the top, facing the placer, when the two blocks below can be replaced too.
	 */
	@Nullable
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		BlockPos pos = context.getClickedPos();
		Level level = context.getLevel();
		// Refuses placement when the bottom would fall below the world. For example, with a
		// minimum height of -64, a click at y -63 puts the bottom at -65.
		if (pos.getY() - 2 < level.getMinBuildHeight()) return null;
		// Only the two cells below are checked here. The clicked cell itself is already handled by
		// the placement context.
		for (int offset = 1; offset <= 2; offset++) {
			if (!level.getBlockState(pos.below(offset)).canBeReplaced(context)) return null;
		}
		// Faces back toward the placer.
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		// Runs after the top is in place. Both cells were checked as replaceable, and the top's
		// FACING carries over to the lower parts.
		level.setBlock(pos.below(), state.setValue(PART, AnchorPart.MIDDLE), Block.UPDATE_ALL);
		level.setBlock(pos.below(2), state.setValue(PART, AnchorPart.BOTTOM), Block.UPDATE_ALL);
	}

	/**
	 * The top hangs from the centre of the block above it; the lower parts hang from the top.
	 */
	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		// Only the top needs support from above. The lower parts stay or go through updateShape.
		return state.getValue(PART) != AnchorPart.TOP || Block.canSupportCenter(level, pos.above(), Direction.DOWN);
	}

	/**
	 * A part whose neighbouring part is gone goes too, so breaking any part removes all three.
	 */
	@Override
	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		AnchorPart part = state.getValue(PART);
		// The part != BOTTOM guard keeps ordinal() + 1 within values(). Turning to air sends an
		// update to the next neighbour, so removal chains through all three parts.
		if (direction == Direction.DOWN && part != AnchorPart.BOTTOM) {
			if (!isPart(neighborState, AnchorPart.values()[part.ordinal() + 1])) return Blocks.AIR.defaultBlockState();
		} else if (direction == Direction.UP && part != AnchorPart.TOP) {
			// The part != TOP guard keeps ordinal() - 1 at zero or above.
			if (!isPart(neighborState, AnchorPart.values()[part.ordinal() - 1])) return Blocks.AIR.defaultBlockState();
		}
		return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
	}

	/**
	 * The lower two parts only have a shape, and so collision, for static anchors with hitboxes.
	 */
	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The config is read on every call, so toggling it changes the lower parts' collision
		// without re-placing the anchor.
		return state.getValue(PART) == AnchorPart.TOP || ModConfigs.hasStaticAnchorHitboxes() ? SHAPE : Shapes.empty();
	}

	/**
	 * Dyes recolour the anchor, named name tags rename it and filled maps toggle its marker; other items
	 * pass on to their own use.
	 */
	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
		// Every interaction acts on the top, so clicking any part of the anchor works the same.
		BlockPos top = getTopPos(pos, state);
		if (stack.getItem() instanceof DyeItem dye) {
			AnchorIdentity identity = AnchorIdentity.find(level, top);
			if (identity == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
			// The client reports success without changing anything. The server applies the change,
			// and consume leaves the stack alone for creative-mode players.
			if (!level.isClientSide()) {
				identity.setColor(dye.getDyeColor());
				stack.consume(1, player);
			}
			return ItemInteractionResult.sidedSuccess(level.isClientSide());
		}
		// Name tags without a custom name fall through, to pass at the end.
		if (stack.is(Items.NAME_TAG) && stack.has(DataComponents.CUSTOM_NAME)) {
			AnchorIdentity identity = AnchorIdentity.find(level, top);
			if (identity == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
			if (!level.isClientSide()) {
				identity.rename(stack.getHoverName());
				stack.consume(1, player);
			}
			return ItemInteractionResult.sidedSuccess(level.isClientSide());
		}
		if (stack.is(Items.FILLED_MAP)) {
			MapItemSavedData data = MapItem.getSavedData(stack, level);
			// Handled only on the server; on the client, and when the toggle returns false, the
			// click passes on. The cast relies on MapItemSavedData implementing AnchorMarkerData.
			if (data != null && !level.isClientSide() && ((AnchorMarkerData) data).whispering_anchors$toggleAnchor(level, top)) {
				return ItemInteractionResult.SUCCESS;
			}
		}
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	@Nullable
	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// Only the top holds a block entity, which matches AnchorIdentity.find looking it up at
		// the top position.
		return state.getValue(PART) == AnchorPart.TOP ? new WhisperingAnchorBlockEntity(pos, state) : null;
	}

	@Nullable
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// Any other block entity type gets no ticker, so the unchecked cast below only applies
		// when T is the anchor's type.
		if (type != ModBlockEntities.WHISPERING_ANCHOR.get()) return null;
		return (BlockEntityTicker<T>) (level.isClientSide()
				? (BlockEntityTicker<WhisperingAnchorBlockEntity>) (tickLevel, pos, tickState, anchor) -> anchor.clientTick()
				: (BlockEntityTicker<WhisperingAnchorBlockEntity>) (tickLevel, pos, tickState, anchor) -> anchor.serverTick());
	}
}
