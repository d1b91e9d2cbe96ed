package net.peltevia.whisperinganchors.common.integration.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.api.AnchorFeatures;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.commons.lang3.tuple.MutablePair;

/**
 * A swing simulation owned by a {@link MovementContext}. It uses a detached {@link AnchorEntity} in the contraption's
 * local frame and feeds it the contraption's movement and turning each tick.
 */
public class ContraptionAnchor {
    /**
     * Unit basis vectors rotated each tick to measure the contraption's turn.
     */
    private static final Vec3[] AXES = {new Vec3(1, 0, 0), new Vec3(0, 1, 0), new Vec3(0, 0, 1)};

    private final AnchorEntity swing;
    private final Vec3 localSuspension;
    /**
     * Null until the first tick, so the first tick reports zero movement and spin instead of a
     * jump from the origin.
     */
    @Nullable
    private Vec3 lastSuspension;
    @Nullable
    private Vec3[] lastAxes;
    /** The suspension point's movement in world coordinates during the last tick. */
    private Vec3 lastVelocity = Vec3.ZERO;
    /** The contraption's turn during the last tick as a rotation vector in local coordinates. */
    private Vec3 lastSpin = Vec3.ZERO;

    private ContraptionAnchor(MovementContext context) {
        swing = AnchorEntity.createDetached(context.world);
        // Suspension point in contraption-local coordinates: block corner plus the entity's own
        // suspension offset, for example block (2,5,0) plus (0.5,1,0.5) gives (2.5,6,0.5).
        localSuspension = Vec3.atLowerCornerOf(context.localPos).add(swing.getSuspensionPoint());

        // Resume the swing saved in the contraption data
        if (context.data.contains("Swing")) {
            // Read before the frame is set, so saved values are taken as already being in the
            // local frame.
            swing.readSwing(context.data.getCompound("Swing"));
        }
        // Simulate the swing in the contraption's local frame
        swing.setFrame(new ContraptionFrame(context, Vec3.atLowerCornerOf(context.localPos)));
        // Clients only mirror the swing and receive impulses; only the server sends them.
        if (context.world.isClientSide()) {
            return;
        }
        // On the server, forward impulses to the clients tracking the contraption
        swing.setImpulseListener((dirX, dirZ, contactY, specificImpulse) -> {
            AbstractContraptionEntity entity = context.contraption.entity;
            // The entity may not exist yet while the contraption is assembling, so the impulse is
            // dropped then.
            if (entity != null) {
                PacketDistributor.sendToPlayersTrackingEntity(entity, new ContraptionAnchorImpulsePayload(entity.getId(), context.localPos, dirX, dirZ, contactY, specificImpulse));
            }
        });
    }

    /**
     * @param context The movement context of an anchor on a contraption
     * @return The swing simulation of this context, created if missing.
     */
    public static ContraptionAnchor of(MovementContext context) {
        if (context.temporaryData instanceof ContraptionAnchor anchor) {
            return anchor;
        }
        ContraptionAnchor anchor = new ContraptionAnchor(context);
        // Stored on the context so later ticks, saving and rendering all reuse the same
        // simulation.
        context.temporaryData = anchor;
        return anchor;
    }

    /**
     * @param entity   The contraption entity
     * @param localPos Anchor local pos
     * @return The swing simulation of the anchor at {@code localPos}, or null if there is none.
     */
    @Nullable
    public static ContraptionAnchor find(AbstractContraptionEntity entity, BlockPos localPos) {
        // Linear scan of every actor; fine for occasional impulse packets but not for every tick.
        for (MutablePair<StructureTemplate.StructureBlockInfo, MovementContext> actor : entity.getContraption().getActors()) {
            if (actor.left.pos().equals(localPos) && actor.right != null && actor.right.temporaryData instanceof ContraptionAnchor anchor) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * @return The detached swing currently simulated for this anchor
     */
    public AnchorEntity getSwing() {
        return swing;
    }

    public void tick(MovementContext context) {
        AbstractContraptionEntity entity = context.contraption.entity;
        // Without an entity there is no world transform, so the tick is skipped and the last
        // motion is kept.
        if (entity == null) {
            return;
        }
        // Track how far the suspension point moved in the world since the last tick
        Vec3 suspension = entity.toGlobalVector(localSuspension, 1);
        // Per-tick displacement counts as a velocity in blocks per tick, for example moving from
        // x=10 to x=10.25 gives 0.25.
        Vec3 velocity = lastSuspension == null ? Vec3.ZERO : suspension.subtract(lastSuspension);
        lastSuspension = suspension;
        lastVelocity = velocity;
        // Rotate the unit axes into the world to track the contraption's turn
        Vec3[] axes = new Vec3[AXES.length];
        for (int i = 0; i < AXES.length; i++) {
            axes[i] = entity.applyRotation(AXES[i], 1);
        }
        // The turn since the last tick, in local coordinates
        Vec3 spin = lastAxes == null ? Vec3.ZERO : entity.reverseRotation(calculateTurn(lastAxes, axes), 1);
        lastAxes = axes;
        lastSpin = spin;

        swing.tickSwing(new AnchorEntity.SwingFrame(
                velocity,
                spin,
                direction -> entity.reverseRotation(direction, 1)
        ));

        // Collisions are decided on the server only, and a feature flag can turn them off.
        if (context.world.isClientSide() || !AnchorFeatures.doMovingAnchorsHitEntities()) {
            return;
        }
        swing.collideWithEntities();
    }

    /**
     * Converts the swing from the contraption's local frame into the world frame, adds the contraption's last movement
     * to it and stores it in the block entity data.
     */
    public void transferSwing(MovementContext context) {
        AbstractContraptionEntity entity = context.contraption.entity;
        // Without block entity data the swing has nowhere to be stored and is lost.
        if (entity == null || context.blockEntityData == null) {
            return;
        }
        UnaryOperator<Vec3> toWorld = direction -> entity.applyRotation(direction, 1);

        Vec3 centreOfMass = swing.getCentreOfMass(
                swing.getChainX(1),
                swing.getChainZ(1),
                swing.getBodyX(1),
                swing.getBodyZ(1)
        );
        // Velocity of the centre of mass: the suspension point's movement plus the turn crossed with the arm
        Vec3 offset = toWorld.apply(centreOfMass.subtract(swing.getSuspensionPoint()));
        Vec3 frameVelocity = lastVelocity.add(toWorld.apply(lastSpin).cross(offset));
        // Transformed before the frame velocity is added, since both must be in world space to be
        // summed.
        swing.transformSwing(toWorld);
        swing.addSwingVelocity(frameVelocity);
        context.blockEntityData.put("Swing", swing.writeSwing());
    }

    /**
     * Converts between world coordinates and the simulation coordinates relative to the anchor's position on the
     * contraption, using {@link AbstractContraptionEntity#toLocalVector(Vec3, float)} and related methods.
     */
    private class ContraptionFrame implements AnchorEntity.Frame {
        private final MovementContext context;
        private final Vec3 offset;

        private ContraptionFrame(MovementContext context, Vec3 offset) {
            this.context = context;
            this.offset = offset;
        }

        @Override
        public Vec3 toLocalPosition(Vec3 worldPosition) {
            AbstractContraptionEntity entity = context.contraption.entity;
            // Without a contraption entity there is nothing to convert with
            return entity == null ? worldPosition : entity.toLocalVector(worldPosition, 1).subtract(offset);
        }

        @Override
        public Vec3 toLocalDirection(Vec3 worldDirection) {
            AbstractContraptionEntity entity = context.contraption.entity;
            return entity == null ? worldDirection : entity.reverseRotation(worldDirection, 1);
        }

        @Override
        public Vec3 toWorldPosition(Vec3 localPosition) {
            AbstractContraptionEntity entity = context.contraption.entity;
            return entity == null ? localPosition : entity.toGlobalVector(localPosition.add(offset), 1);
        }

        @Override
        public Vec3 toWorldDirection(Vec3 localDirection) {
            AbstractContraptionEntity entity = context.contraption.entity;
            return entity == null ? localDirection : entity.applyRotation(localDirection, 1);
        }

        @Override
        public Vec3 getVelocity(Vec3 localPosition) {
            AbstractContraptionEntity entity = context.contraption.entity;
            if (entity == null) {
                return Vec3.ZERO;
            }
            // The contraption's velocity at this position is
            // 1. the linear motion reverse-rotated out of the world frame
            // 2. the turn crossed with the arm from the suspension point
            Vec3 arm = localPosition.subtract(swing.getSuspensionPoint());
            // The same v + ω × r rule, but in local space, so the linear part is reverse-rotated
            // and the spin is already local.
            return entity.reverseRotation(lastVelocity, 1).add(lastSpin.cross(arm));
        }
    }

    /**
     * Gets the angular displacement between the previous and current X,Y,Z axis unit vectors as a rotation vector.
     *
     * @param from Previous orientation
     * @param to   Current orientation
     */
    private static Vec3 calculateTurn(Vec3[] from, Vec3[] to) {
        Vec3 sum = Vec3.ZERO;
        for (int i = 0; i < from.length; i++) {
            // For a small rotation, the sum of from_i × to_i over the basis is twice sin(θ) along
            // the axis.
            sum = sum.add(from[i].cross(to[i]));
        }
        // Half the summed length approximates sin(θ); for example a 90° turn about Y gives length
        // 2, so sine is 1.
        double sine = sum.length() * 0.5;
        // Guards against dividing by near-zero when nothing turned.
        if (sine < 1.0E-9) {
            return Vec3.ZERO;
        }
        // The sine is clamped to 1 so asin stays defined; scaling by θ/(2·sinθ) turns the sum into
        // axis·θ, the angle in radians.
        return sum.scale(Math.asin(Math.min(1, sine)) / (sine * 2));
    }
}
