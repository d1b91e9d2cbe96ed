package net.peltevia.whisperinganchors.common.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.common.core.tag.ModBlockTags;
import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Finds where an entity lands when teleporting to a {@link WhisperingAnchorBlock}.
 * <p>
 * The columns beside the anchor on each of its four sides are tried first, then the
 * surrounding area closest first. Each column is searched from the anchor's top level
 * downward and the first safe standing spot wins. The entity faces the anchor on arrival.
 */
public record AnchorLanding(Vec3 position, float yRot, float xRot) {
    /**
     * Currently unused by the search below.
     */
    private static final int GAP = 1;

    /**
     * Horizontal distance of the preferred landing columns from the anchor.
     */
    private static final int STAND_OFF = 2;

    /**
     * How many further blocks a landing may sit below the anchor's top, beyond the standoff.
     */
    private static final int MAX_DROP = 4;

    /**
     * Radius of the square searched around the anchor when the preferred columns are blocked.
     */
    private static final int NEARBY_RADIUS = 4;

    /**
     * Built once, already sorted nearest first.
     */
    private static final List<Vec3i> NEARBY_OFFSETS = createNearbyOffsets();

    /**
     * Finds a landing for the given traveller, or returns an empty optional if the area is obstructed
     */
    public static Optional<AnchorLanding> find(ServerLevel level, BlockPos anchorPos, LivingEntity traveller) {
        BlockState state = level.getBlockState(anchorPos);
        if (!(state.getBlock() instanceof WhisperingAnchorBlock)) {
            return Optional.empty();
        }

        // Columns and heights are measured from the anchor's top block, not the clicked position.
        BlockPos top = WhisperingAnchorBlock.getTopPos(anchorPos, state);
        Direction facing = state.getValue(WhisperingAnchorBlock.FACING);

        // Try the four sides first, starting with the one the anchor faces
        Direction[] sides = {facing, facing.getClockWise(), facing.getCounterClockWise(), facing.getOpposite()};
        for (Direction side : sides) {
            // STAND_OFF blocks straight out on that side, at the same height as the top.
            Optional<AnchorLanding> landing = findLandingInColumn(level, top, top.relative(side, STAND_OFF), traveller);
            if (landing.isPresent()) {
                return landing;
            }
        }

        // Fall back to the surrounding area, nearest columns first
        for (Vec3i offset : NEARBY_OFFSETS) {
            Optional<AnchorLanding> landing = findLandingInColumn(level, top, top.offset(offset), traveller);
            if (landing.isPresent()) {
                return landing;
            }
        }

        // No safe spot anywhere around the anchor
        if (traveller instanceof Player player) {
            // Shown on the action bar; non-player travellers fail silently.
            player.displayClientMessage(Component.translatable("message.whispering_anchors.anchor.obstructed"), true);
        }

        return Optional.empty();
    }

    private static Optional<AnchorLanding> findLandingInColumn(ServerLevel level, BlockPos top, BlockPos column, LivingEntity traveller) {
        // With STAND_OFF 2 and MAX_DROP 4, a top at y 70 searches down to y 64, seven heights in
        // all.
        int lowest = top.getY() - STAND_OFF - MAX_DROP;
        // Top down, so the highest safe spot in a column wins.
        for (int y = top.getY(); y >= lowest; y--) {
            Vec3 spot = findStandingSpot(level, column.atY(y), traveller);
            if (spot != null) {
                return Optional.of(withRotationTowardsAnchor(level, top, spot, traveller));
            }
        }

        return Optional.empty();
    }

    @Nullable
    private static Vec3 findStandingSpot(ServerLevel level, BlockPos feet, LivingEntity traveller) {
        BlockPos support = feet.below();
        BlockState floorState = level.getBlockState(support);
        VoxelShape floor = floorState.getCollisionShape(level, support);
        // Air or other collision-free floors, and tagged unsafe blocks, cannot be stood on.
        if (floor.isEmpty() || floorState.is(ModBlockTags.UNSAFE_TELEPORTS)) {
            return null;
        }

        // Feet sit on the floor's actual top, so slabs give y + 0.5 instead of a full block.
        Vec3 position = new Vec3(feet.getX() + 0.5, support.getY() + floor.max(Direction.Axis.Y), feet.getZ() + 0.5);
        AABB room = traveller.getDimensions(traveller.getPose()).makeBoundingBox(position);
        // The whole body box must be free of collisions, liquid and unsafe blocks in the
        // traveller's current pose.
        if (!level.noCollision(traveller, room) || level.containsAnyLiquid(room) || containsUnsafeBlocks(level, room)) {
            return null;
        }

        return position;
    }

    private static boolean containsUnsafeBlocks(ServerLevel level, AABB room) {
        return level.getBlockStates(room).anyMatch(state -> state.is(ModBlockTags.UNSAFE_TELEPORTS));
    }

    private static AnchorLanding withRotationTowardsAnchor(ServerLevel level, BlockPos top, Vec3 spot, LivingEntity traveller) {
        // Work in world space, since the anchor may sit on a moving sub-level
        Vec3 target = SubLevelHandler.INSTANCE.toWorldPosition(level, Vec3.atCenterOf(top.below()));
        Vec3 position = SubLevelHandler.INSTANCE.toWorldPosition(level, spot);
        double dx = target.x - position.x;
        // Pitch is measured from the traveller's eyes
        double dy = target.y - (position.y + traveller.getEyeHeight());
        double dz = target.z - position.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        // Minecraft yaw counts 0 as south, so the atan2 angle from the x axis is shifted by 90
        // degrees.
        float yRot = Mth.wrapDegrees((float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F);
        // Looking up is negative pitch, hence the sign flip.
        float xRot = Mth.wrapDegrees((float) -(Mth.atan2(dy, horizontal) * Mth.RAD_TO_DEG));

        return new AnchorLanding(position, yRot, xRot);
    }

    private static List<Vec3i> createNearbyOffsets() {
        List<Vec3i> offsets = new ArrayList<>();
        for (int x = -NEARBY_RADIUS; x <= NEARBY_RADIUS; x++) {
            for (int z = -NEARBY_RADIUS; z <= NEARBY_RADIUS; z++) {
                // Skips the anchor's own footprint, keeping columns at least STAND_OFF away on x
                // or z.
                if (Math.max(Math.abs(x), Math.abs(z)) >= STAND_OFF) {
                    offsets.add(new Vec3i(x, 0, z));
                }
            }
        }

        // Ordered by squared distance; equal distances keep their x then z order because the sort
        // is stable.
        offsets.sort(Comparator.comparingInt(offset -> offset.getX() * offset.getX() + offset.getZ() * offset.getZ()));
        // Immutable so the shared list cannot be changed after startup.
        return List.copyOf(offsets);
    }
}
