package net.peltevia.whisperinganchors.common.integration;

import java.util.ServiceLoader;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.joml.Quaternionf;

/**
 * Handles "sub-level" coordinate transformation for the mod.
 * An implementation is only looked up when Sable is loaded; otherwise positions and directions are used as they are.
 */
public interface SubLevelHandler {

    /** No-op implementation used when no sub-level mod is loaded. */
    SubLevelHandler NONE = new SubLevelHandler() {
    };

    /** The active handler: the registered implementation when Sable is loaded, otherwise {@link #NONE}. */
    SubLevelHandler INSTANCE = load();

    /**
     * Converts a position from the local coordinate system to the world coordinate system. By default, will return the position.
     *
     * @param level The level the position is referencing.
     * @param pos   The position in local coordinates.
     * @return The position in world coordinates
     */
    default Vec3 toWorldPosition(Level level, Vec3 pos) {
        // Without a sub-level mod, local and world space are the same, so every default here is an
        // identity or zero.
        return pos;
    }

    /**
     * Converts a position from the world coordinate system to the local coordinate system. By default, will return the position.
     *
     * @param level The level the position is referencing.
     * @param frame The position whose coordinate space the result should be in
     * @param pos   The position in world coordinates
     * @return      The position in local coordinates, in the same coordinate space as {@code frame}
     */
    default Vec3 toLocalPosition(Level level, Vec3 frame, Vec3 pos) {
        // The frame argument is ignored here; implementations use it to pick whose local space to
        // convert into.
        return pos;
    }

    /**
     * Converts a direction from the local coordinate system to the world coordinate system. By default, will return the direction.
     *
     * @param level     The level the position is referencing.
     * @param frame     The position whose coordinate space the direction is in
     * @param direction The direction to convert
     * @return          The direction in the world coordinate system
     */
    default Vec3 toWorldDirection(Level level, Vec3 frame, Vec3 direction) {
        return direction;
    }

    /**
     * Converts a direction from the world coordinate system to the local coordinate system. By default, will return the direction.
     *
     * @param level     The level the position is referencing.
     * @param frame     The position whose coordinate space the result should be in
     * @param direction The direction to convert
     * @return          The direction in the local coordinate system
     */
    default Vec3 toLocalDirection(Level level, Vec3 frame, Vec3 direction) {
        return direction;
    }

    /**
     * Gets the angular velocity of a sub-level in world coordinates. By default, returns zero.
     *
     * @param level The level the position is referencing
     * @param frame The position to get the angular velocity from
     * @return      The angular velocity of the sub-level, or just zero if it's not a sub-level
     */
    default Vec3 getAngularVelocity(Level level, Vec3 frame) {
        // Zero means callers can always add these velocities without first checking for a
        // sub-level.
        return Vec3.ZERO;
    }

    /**
     * Gets the linear velocity of a sub-level in world coordinates. By default, returns zero.
     *
     * @param level The level the position is referencing
     * @param pos   The position to get the linear velocity from
     * @return  The linear velocity of the sub-level, or just zero if it's not a sub-level
     */
    default Vec3 getVelocity(Level level, Vec3 pos) {
        return Vec3.ZERO;
    }

    /**
     * Checks if two positions are in the same sub-level. By default, it will return true because positions are not stored relative to a sub-level.
     *
     * @param level The level to look up the sub-levels
     * @param a     The first position
     * @param b     The second position
     * @return      If they're in the same coordinate space: true; if they're in different sub-levels: false.
     */
    default boolean isInSameSubLevel(Level level, Vec3 a, Vec3 b) {
        // True by default, since with no sub-levels every position shares the one world space.
        return true;
    }

    /**
     * Checks if a position is in a sub-level. By default, it will be false as position are not stored anywhere other than the world.
     *
     * @param level The level to get the sub-levels
     * @param pos   The position to check
     * @return      If the position is in a sub-level
     */
    default boolean isInSubLevel(Level level, Vec3 pos) {
        return false;
    }

    /**
     * Checks if a position is in a sub-level that isn't loaded. By default, it will be false as position are not stored anywhere other than the world.
     *
     * @param level The level to get the sub-levels
     * @param pos   The position to check
     * @return      If the position is in an unloaded sub-level
     */
    default boolean isInUnloadedSubLevel(Level level, BlockPos pos) {
        // Takes a BlockPos instead of Vec3, unlike its siblings, so callers must convert first.
        return false;
    }

    /**
     * Gets the render orientation of the block's sub-level. If the block is in a sub-level, it'll return the sub-level's orientation like it's rendering it.
     *
     * @param pos         The position to get the render orientation of
     * @param partialTick The partial tick for interpolation
     * @return            The quaternion for the orientation of the block's sub-level or an identity quaternion
     */
    default Quaternionf getRenderOrientation(BlockPos pos, float partialTick) {
        // A fresh identity quaternion each call, so callers may mutate the result freely.
        return new Quaternionf();
    }

    /**
     * Called once while initialising INSTANCE; changing loaded mods later has no effect on the
     * chosen handler.
     */
    @SuppressWarnings("resource")
    private static SubLevelHandler load() {
        // Skipping the lookup when Sable is absent avoids loading an implementation that links
        // against it.
        if (!ModList.get().isLoaded("sable")) {
            return NONE;
        }
        // Use the first registered implementation; fall back to NONE.
        return ServiceLoader.load(SubLevelHandler.class, SubLevelHandler.class.getClassLoader())
                .findFirst()
                .orElse(NONE);
    }
}
