// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.*;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final BlockState withPropertiesOf(BlockState other) {
        BlockState s = defaultBlockState();
        for (Property p : other.getBlock().getStateDefinition().getProperties())
            if (s.hasProperty(p)) s = s.setValue(p, other.getValue(p));
        return s;
    }

    public static void updateOrDestroy(BlockState oldState, BlockState newState, LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
        if (newState == oldState) return;
        // An air state on an accessor that is not a Level leaves the block unchanged here, whereas
        // Minecraft calls destroyBlock on any accessor.
        if (newState.isAir() && level instanceof Level l) {
            if (!l.isClientSide()) l.destroyBlock(pos, (flags & 32) == 0, null, recursionLeft);
        } else level.setBlock(pos, newState, flags & -33, recursionLeft);
    }

    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        return Shapes.box(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16);
    }

    public static boolean canSupportCenter(LevelReader level, BlockPos pos, Direction face) {
        double lo = 7 / 16.0, hi = 9 / 16.0, e = 1.0E-7;
        // Collision boxes are checked one at a time here, where Minecraft tests the face of the
        // block's support shape against the centre square as a whole.
        for (AABB b : level.getBlockState(pos).getCollisionShape(level, pos).toAabbs()) {
            boolean ok = true;
            for (Direction.Axis axis : Direction.Axis.values()) {
                double min = b.min(axis), max = b.max(axis);
                ok &= axis == face.getAxis() ? (face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? max >= 1 - e : min <= e) : min <= lo + e && max >= hi - e;
            }
            if (ok) return true;
        }
        return false;
    }

    @Override
    public Item asItem() {
        return BuiltInRegistries.ITEM.stream().filter(i -> i instanceof BlockItem bi && bi.getBlock() == this).findFirst().orElse(Items.AIR);
    }

    @Override
    protected Block asBlock() { return this; }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
