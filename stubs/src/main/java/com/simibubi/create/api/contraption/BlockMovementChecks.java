// Stand-in for Create's com.simibubi.create.api.contraption.BlockMovementChecks: registered checks, asked newest first until one decides.
package com.simibubi.create.api.contraption;

import java.util.*;
import java.util.function.Function;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockMovementChecks {
    private static final List<AttachedCheck> ATTACHED = new ArrayList<>();
    private static final List<MovementAllowedCheck> MOVEMENT_ALLOWED = new ArrayList<>();
    private static final List<BrittleCheck> BRITTLE = new ArrayList<>();

    public static void registerAttachedCheck(AttachedCheck check) {
        ATTACHED.add(check);
    }

    public static void registerMovementAllowedCheck(MovementAllowedCheck check) {
        MOVEMENT_ALLOWED.add(check);
    }

    public static void registerBrittleCheck(BrittleCheck check) {
        BRITTLE.add(check);
    }

    public static boolean isBlockAttachedTowards(BlockState state, Level level, BlockPos pos, Direction direction) {
        return decide(ATTACHED, check -> check.isBlockAttachedTowards(state, level, pos, direction), false);
    }

    public static boolean isMovementAllowed(BlockState state, Level level, BlockPos pos) {
        return decide(MOVEMENT_ALLOWED, check -> check.isMovementAllowed(state, level, pos), true);
    }

    public static boolean isBrittle(BlockState state) {
        return decide(BRITTLE, check -> check.isBrittle(state), false);
    }

    private static <C> boolean decide(List<C> checks, Function<C, CheckResult> ask, boolean fallback) {
        for (int i = checks.size() - 1; i >= 0; i--) {
            CheckResult result = ask.apply(checks.get(i));
            if (result != CheckResult.PASS) {
                return result == CheckResult.SUCCESS;
            }
        }
        // With no check deciding, this stub returns a fixed fallback, whereas Create goes on to
        // its own built-in rules about the block.
        return fallback;
    }

    public enum CheckResult {
        SUCCESS, FAIL, PASS;

        public static CheckResult of(boolean success) {
            return success ? SUCCESS : FAIL;
        }
    }

    @FunctionalInterface
    public interface AttachedCheck {
        CheckResult isBlockAttachedTowards(BlockState state, Level level, BlockPos pos, Direction direction);
    }

    @FunctionalInterface
    public interface MovementAllowedCheck {
        CheckResult isMovementAllowed(BlockState state, Level level, BlockPos pos);
    }

    @FunctionalInterface
    public interface BrittleCheck {
        CheckResult isBrittle(BlockState state);
    }
}
