package net.peltevia.whisperinganchors.client.renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.minecraft.Util;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Turns a Heeding Compass toward its bound anchor.
 *
 * <p>The pointing itself is vanilla's {@link CompassItemPropertyFunction}; only
 * the target differs, mapped out of sub-levels into world space. When the
 * target changes, the needle eases from its old angle to the new one instead
 * of jumping.</p>
 */
public class HeedingCompassAngle extends CompassItemPropertyFunction {

    /**
     * How long, in milliseconds, the needle takes to ease over to a new target.
     */
    private static final long ROTATION_SMOOTH_TIME = 750L;

    /** Each stack's angle transition, keyed by its holder and hand. */
    private final Map<Object, Map<Object, HeedingCompassAngle.Transition>> transitions = new WeakHashMap<>();

    public HeedingCompassAngle() {
        // Vanilla's pointing logic targets the sub-level-mapped position; the stored position is
        // still what decides whether the target changed.
        super((level, stack, entity) -> getPointedTarget(level, stack));
    }

    /**
     * Takes vanilla's angle and eases toward it whenever the target changes.
     */
    @Override
    public float unclampedCall(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed) {
        float angle = super.unclampedCall(stack, level, entity, seed);

        // One transition per holder and hand, or per seed when the hand is unknown.
        Object owner = entity != null ? entity : stack.getEntityRepresentation() != null ? stack.getEntityRepresentation() : stack;
        // Stacks are compared by identity, so a stack that is not in either hand falls back to the
        // seed.
        Object slot = entity == null ? seed : entity.getMainHandItem() == stack ? InteractionHand.MAIN_HAND : entity.getOffhandItem() == stack ? InteractionHand.OFF_HAND : seed;

        HeedingCompassAngle.Transition transition =
                this.transitions.computeIfAbsent(owner, key -> new HashMap<>())
                        .computeIfAbsent(slot, key -> new HeedingCompassAngle.Transition(getTarget(stack), angle));
        return transition.update(getTarget(stack), angle, Util.getMillis());
    }

    /**
     * The bound anchor's position in world space, or {@code null} while it lies
     * in an unloaded sub-level.
     */
    @Nullable
    private static GlobalPos getPointedTarget(ClientLevel level, ItemStack stack) {
        GlobalPos target = getTarget(stack);
        // Targets in another dimension, or none at all, go to vanilla unchanged.
        if (target == null || target.dimension() != level.dimension()) {
            return target;
        }
        if (SubLevelHandler.INSTANCE.isInUnloadedSubLevel(level, target.pos())) {
            // Its real position is unknown.
            return null;
        }
        // The block centre is mapped into world space and then turned back into the block that
        // contains it.
        Vec3 position = SubLevelHandler.INSTANCE.toWorldPosition(level, Vec3.atCenterOf(target.pos()));
        return GlobalPos.of(target.dimension(), BlockPos.containing(position));
    }

    @Nullable
    private static GlobalPos getTarget(ItemStack stack) {
        AnchorAttunement attunement = stack.get(ModDataComponents.ANCHOR_ATTUNEMENT);
        return attunement != null ? attunement.anchorPos() : null;
    }

    /** Eases the shown angle away from the old one when the target changes. */
    private static class Transition {
        @Nullable
        private GlobalPos target;
        private float shown;
        private float from;
        private long start;
        private boolean active;

        private Transition(@Nullable GlobalPos target, float angle) {
            this.target = target;
            this.shown = angle;
        }

        private float update(@Nullable GlobalPos target, float angle, long now) {
            if (!Objects.equals(target, this.target)) {
                this.target = target;
                this.from = this.shown;
                this.start = now;
                this.active = true;
            }

            // A settled transition reports progress 1 and simply follows vanilla's live angle.
            float progress = this.active ? Mth.clamp((float) (now - this.start) / ROTATION_SMOOTH_TIME, 0.0F, 1.0F) : 1.0F;
            if (progress >= 1.0F) {
                this.active = false;
                this.shown = angle;
            } else {
                // Turn by the shortest way around, from where it started.
                float delta = Mth.positiveModulo(angle - this.from + 0.5F, 1.0F) - 0.5F;
                // The eased angle is wrapped back into 0..1.
                this.shown = Mth.positiveModulo(this.from + delta * smoothOut(progress), 1.0F);
            }
            return this.shown;
        }

        /**
         * Easing curve with f(0)=0, f(1)=1 and slope 0 at the start; f(0.5) is 0.3125.
         */
        private static float smoothOut(float x) {
            return x * x * x * (4.0F - 3.0F * x);
        }
    }
}
