package net.peltevia.whisperinganchors.common.world.entity;

import static java.lang.Math.IEEEremainder;
import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.hypot;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.signum;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

import java.util.List;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.api.AnchorFeatures;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.core.ModDamageTypes;
import net.peltevia.whisperinganchors.common.core.ModEntities;
import net.peltevia.whisperinganchors.common.core.ModParticles;
import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.block.AnchorIdentity;
import net.peltevia.whisperinganchors.common.world.block.AnchorPart;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * An anchor swinging beneath a Whispering Anchor block.<br>
 * <br>
 * Its state is a double pendulum - a short "chain" holding a heavy "body" - swung by gravity, leads,
 * blows, entities walking into it and the motion of a sub-level carrying it, and damped so that it
 * settles when nothing is feeding it.<br>
 * <br>
 * It is simulated on the server and its state is held in synced entity data, which clients follow.
 */
public class AnchorEntity extends Entity implements AnchorIdentity, Leashable
{
	/** Save key of {@link #getBoundPos()}. */
	public static final String KEY_BOUND_POS = "BoundPos";
	public static final String KEY_COLOR = "Color";
	public static final String KEY_CUSTOM_NAME = "CustomName";
	public static final String KEY_SWING = "Swing";
	private static final String KEY_ANGLE_X = "AngleX", KEY_ANGLE_Z = "AngleZ";
	private static final String KEY_VELOCITY_X = "VelocityX", KEY_VELOCITY_Z = "VelocityZ";
	private static final String KEY_ROPE_LENGTH = "RopeLength";

	/** The synced color id of an undyed anchor. */
	public static final int UNDYED = -1;

	// Measurements of the rigid body swinging beneath the suspension point

	/** Both the width and the depth of the body, in blocks. */
	public static final float BODY_WIDTH = 0.99f;
	public static final float BODY_HEIGHT = 2.33f;
	/** How far the centre of the body's box sits above its centre of mass. */
	private static final double MODEL_CENTRE_ABOVE_MASS = 0.309;
	public static final float BODY_TOP = 1.474f;
	public static final float EYE_HEIGHT = -0.040500015f;
	/** Height of the lead knot relative to the body's centre of mass. */
	private static final float LEASH_HEIGHT = -0.157f;

	/** The fixed stretch of chain between the block's top face and the suspension point. */
	public static final double FIXED_CHAIN_LENGTH = 5.0 / 16;
	/** The swinging chain's length, from the suspension point to the shackle, in blocks */
	public static final double CHAIN_LENGTH = 0.125;
	public static final double SHACKLE_TO_CENTRE = 1.411;
	/** How far the centre of mass hangs below the top of the anchor block, at rest. */
	public static final double RESTING_DROP = 1.8485;
	/** Any anchor bound to a block lies within this distance of it */
	private static final double SEARCH_RADIUS = 2.8485;

	// Physics. Lengths in blocks, angles in radians, time in ticks

	/** The body's squared radius of gyration about its centre of mass */
	private static final double GYRATION_RADIUS_SQ = 0.4587;
	private static final double GRAVITY = 0.0245;
	private static final Vec3 GRAVITY_PULL = new Vec3(0, -GRAVITY, 0);
	/** Caps the felt gravity at three times normal. */
	private static final double MAX_GRAVITY_SCALE = 3;
	private static final double FRAME_SMOOTHING_TICKS = 4;
	private static final double MAX_FRAME_KICK = 1;
	/** The most either joint may turn in one tick */
	private static final double MAX_SWING_RATE = 0.5;
	/** How hard the chain is pulled back towards where gravity points, relative to its length */
	private static final double CHAIN_RESTORING = GRAVITY / CHAIN_LENGTH;
	private static final double BODY_RESTORING = 0.07536407237846088;
	/** How much of the body's reaction the chain takes */
	private static final double BODY_TO_CHAIN = SHACKLE_TO_CENTRE / CHAIN_LENGTH;
	/** Applied once a tick to the speed of both joints */
	private static final double SWING_DRAG = 0.997;
	/** The share of the joints' relative speed that the shackle's friction takes out each tick */
	private static final double SHACKLE_FRICTION = 0.4;
	// Beyond this the swing is stopped
	private static final float MAX_ANGLE = (float)Math.toRadians(70);
	// Coefficient of restitution and friction at the angle limit
	private static final double LIMIT_RESTITUTION = 0.2;
	private static final double LIMIT_FRICTION = 0.5;

	/** The specific impulse of a full-strength blow. */
	private static final double HIT_SPECIFIC_IMPULSE = 0.02;
	private static final double MIN_HIT_STRENGTH = 0.2;
	/** The specific impulse an entity walking into the body gives it each tick */
	private static final double WALK_SPECIFIC_IMPULSE = 0.0005;

	/** The fraction of a projectile's horizontal speed passed on as specific impulse */
	private static final double PROJECTILE_MASS_RATIO = 0.01;

	/** Bounciness of the body hitting an entity */
	private static final double IMPACT_RESTITUTION = 0.1;
	/** The mass of an entity relative to the anchor's */
	private static final double VICTIM_MASS_RATIO = 0.08;
	/** Slower than this the body swinging into an entity does nothing */
	private static final double HARMLESS_IMPACT_SPEED = 0.02;
	/** The swing speed at which a hit does full damage */
	private static final double MAX_SWING_SPEED = 0.2;
	/** Below this fraction of that speed a hit does no damage */
	private static final double DAMAGE_SPEED_FRACTION = 0.75;
	private static final float MAX_IMPACT_DAMAGE = 6; // 3 full hearts
	/**
	 * When a moving sub-level carries the anchor into an entity, the damage is multiplied by this much
	 * per unit of the carried speed towards it, up to the maximum below.
	 */
	private static final double CARRIED_DAMAGE_PER_SPEED = 5;
	private static final double MAX_CARRIED_DAMAGE_MULTIPLIER = 4;
	/** Extra reach when looking for entities the body might sweep into */
	private static final double SWEEP_MARGIN = 1;
	/** Bounciness of anchors hitting each other */
	private static final double COLLISION_RESTITUTION = 0.25;
	private static final double SILENT_IMPACT_SPEED = 0.02;
	private static final int IMPACT_SOUND_COOLDOWN = 5;

	/** Within this of the rest pose, and slower than {@link #REST_VELOCITY_EPSILON}, a joint is settled
	 exactly at rest, so the synced pose holds still */
	private static final float REST_ANGLE_EPSILON = 0.006f;
	private static final double REST_VELOCITY_EPSILON = 0.002;
	/** How far an angle must drift from the last sent one before the state is sent again */
	private static final float SYNC_EPSILON = 0.0008f;
	/** The fraction of the gap to the newest synced state that clients close each tick */
	private static final float CLIENT_CORRECTION = 0.35f;

	// Leashing

	/** How far the bottom of the body hangs below the shackle */
	private static final double TIP_BELOW_SHACKLE = 2.266999961853027;
	/** How far the bottom of the body hangs below the suspension point */
	private static final double TIP_ARM = 2.391999961853027;
	/** How far the lead knot hangs below the shackle */
	private static final double LEASH_BELOW_SHACKLE = 1.5680000052452088;
	/** A new leash's rope is never shorter than this */
	private static final double MIN_ROPE_LENGTH = 1.5;
	/** The fraction of the overstretch the rope takes up each tick, rather than all of it at once */
	private static final double ROPE_CORRECTION = 0.1;
	/** The most tension a held lead can deliver in one tick; a lead tied to a fence can pull harder */
	private static final double HELD_ROPE_MAX_TENSION = GRAVITY / 2;
	private static final double TIED_ROPE_MAX_TENSION = HELD_ROPE_MAX_TENSION * 4;
	/** The depth the rope's horizontal pull is measured against never drops below this, so it stays
	 finite when the knot comes up near the suspension point's height */
	private static final double MIN_HANG_DEPTH = 0.25;
	/** Damping applied while the rope is taut */
	private static final double TAUT_ROPE_DRAG = 0.85;

	// Orbit

	/** How far out from the rest pose an orbit drives the tip of the body */
	private static final double ORBIT_RADIUS = 0.5;
	private static final double ORBIT_RADIAL_STIFFNESS = 0.004;
	private static final double ORBIT_NATURAL_RATE = sqrt(0.013354170836296432);
	/** The spin an orbit is held at, while it keeps being asked for */
	private static final double ORBIT_SPIN_RATE = ORBIT_NATURAL_RATE * 1.75;
	private static final double ORBIT_DAMPING = 0.04;
	/** How fast a lasting radius error is worked off */
	private static final double ORBIT_RADIAL_CATCH_UP = 0.0004;
	/** The catch-up integrates, so it is bounded */
	private static final double ORBIT_MAX_CATCH_UP = 0.004;
	/** The drive fades in over three seconds and out over one */
	private static final float ORBIT_RAMP_UP = 1 / 60f, ORBIT_RAMP_DOWN = 1 / 20f;
	/** How many ticks an orbit request lasts */
	private static final int ORBIT_HOLD = 3;
	/** Above this angular momentum a new orbit follows the way the body is already swinging */
	private static final double ORBIT_SPIN_MOMENTUM = 0.002;
	/** How much of an impulse a fully orbiting anchor loses */
	private static final double ORBIT_RESPONSE_LOSS = 0.8;

	/** The horizontal rows of a crumbling body, and particles scattered in each. */
	private static final int CRUMBLE_ROWS = 5;
	private static final int CRUMBLE_PARTICLES_PER_ROW = 10;
	private static final double CRUMBLE_SPREAD = 0.25;

	// An entity's data is synched for all potential clients automatically.

	private static final EntityDataAccessor<BlockPos> DATA_BOUND_POS =
		SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.BLOCK_POS);
	private static final EntityDataAccessor<Float> DATA_CHAIN_X = SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_CHAIN_Z = SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_BODY_X = SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_BODY_Z = SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_CHAIN_VELOCITY_X =
		SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_CHAIN_VELOCITY_Z =
		SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_BODY_VELOCITY_X =
		SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_BODY_VELOCITY_Z =
		SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Byte> DATA_ORBIT_DIRECTION =
		SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.BYTE);
	private static final EntityDataAccessor<Float> DATA_ROPE_LENGTH =
		SynchedEntityData.defineId(AnchorEntity.class, EntityDataSerializers.FLOAT);

	private final Joint chain = new Joint("Chain", DATA_CHAIN_X, DATA_CHAIN_Z, DATA_CHAIN_VELOCITY_X, DATA_CHAIN_VELOCITY_Z);
	private final Joint body = new Joint("Body", DATA_BODY_X, DATA_BODY_Z, DATA_BODY_VELOCITY_X, DATA_BODY_VELOCITY_Z);

	/** The angles both joints come to rest at, following where the felt gravity points */
	private float restX, restZ;

	// Derived from the frame each tick:
	private double gravityScale = 1;
	private Vec3 localDown = new Vec3(0, -1, 0);
	@Nullable
	private Vec3 lastFrameVelocity, lastFrameSpin;
	/** The part of the frame's acceleration believed steady, so only changes get felt */
	private Vec3 steadyFrameAcceleration = Vec3.ZERO;
	private int impactSoundCooldown;

	private int orbitTicks, orbitDirection;
	private float orbitStrength;
	private double orbitCatchUp;

	private Frame frame = new LevelFrame();
	@Nullable
	private ImpulseListener impulseListener;
	@Nullable
	private Leashable.LeashData leashData;

	public AnchorEntity(final EntityType<? extends AnchorEntity> type, final Level level)
	{
		super(type, level);
	}

	/**
	 * @return null if the entity could not be created
	 */
	@Nullable
	public static AnchorEntity spawnFor(final ServerLevel level, final BlockPos topPos, @Nullable final CompoundTag swing)
	{
		final var anchor = ModEntities.ANCHOR.get().create(level);
		if (anchor == null)
			return null;

		anchor.setBoundPos(topPos);
		if (swing != null)
			anchor.readSwing(swing);
		anchor.setPos(anchor.getCurrentCentreOfMass());
		anchor.setYRot(anchor.getFacingYaw());
		level.addFreshEntity(anchor);
		return anchor;
	}

	public static AABB getSearchArea(final BlockPos top)
	{
		// The radius covers the resting drop of 1.8485 plus a block of swing margin.
		return new AABB(top).inflate(SEARCH_RADIUS);
	}

	public static List<AnchorEntity> findBoundTo(final Level level, final BlockPos top)
	{
		return level.getEntitiesOfClass(AnchorEntity.class, getSearchArea(top), anchor -> anchor.isBoundTo(top));
	}

	/**
	 * Where the swinging chain hangs from, just below the top face of this anchor's block.
	 */
	public Vec3 getSuspensionPoint()
	{
		final var bound = getBoundPos();
		// The chain hangs from FIXED_CHAIN_LENGTH below the top face, centred on the block.
		return new Vec3(bound.getX() + 0.5, bound.getY() + 1 - FIXED_CHAIN_LENGTH, bound.getZ() + 0.5);
	}

	// Angle x swings the offset in the XY plane, angle z then tilts it out towards Z.
	private static Vec3 calculatePendulumOffset(final double length, final float angleX, final float angleZ)
	{
		final double cosZ = cos(angleZ);
		return new Vec3(length * sin(angleX) * cosZ, -length * cos(angleX) * cosZ, length * sin(angleZ));
	}

	public Vec3 getShacklePos(final float chainX, final float chainZ)
	{
		return getSuspensionPoint().add(calculatePendulumOffset(CHAIN_LENGTH, chainX, chainZ));
	}

	/**
	 * @return the body's centre of mass for the given chain and body angles
	 */
	public Vec3 getCentreOfMass(final float chainX, final float chainZ, final float bodyX, final float bodyZ)
	{
		return getShacklePos(chainX, chainZ).add(calculatePendulumOffset(SHACKLE_TO_CENTRE, bodyX, bodyZ));
	}

	private Vec3 getCurrentShacklePos()
	{
		return getShacklePos(chain.x, chain.z);
	}

	private Vec3 getCurrentLeashPos()
	{
		return getCurrentShacklePos().add(calculatePendulumOffset(LEASH_BELOW_SHACKLE, body.x, body.z));
	}

	private Vec3 getCurrentCentreOfMass()
	{
		return getCentreOfMass(chain.x, chain.z, body.x, body.z);
	}

	// The rest geometry, hanging straight down

	/**
	 * @return the centre of mass of an anchor hanging at rest from {@code top}
	 */
	public static Vec3 getRestingCentreOfMass(final BlockPos top)
	{
		return new Vec3(top.getX() + 0.5, top.getY() + 1 - RESTING_DROP, top.getZ() + 0.5);
	}

	/**
	 * @return the body's box of an anchor hanging at rest from {@code top}
	 */
	public static AABB getRestingBody(final BlockPos top)
	{
		return AABB.ofSize(getRestingCentreOfMass(top).add(0, MODEL_CENTRE_ABOVE_MASS, 0),
			BODY_WIDTH, BODY_HEIGHT, BODY_WIDTH);
	}

	public static Vec3 pickRandomPointIn(final AABB body, final RandomSource random)
	{
		final var centre = body.getCenter();
		return new Vec3(centre.x + random.nextGaussian() * body.getXsize() * 0.25,
			Mth.lerp(random.nextDouble(), body.minY, body.maxY), centre.z + random.nextGaussian() * body.getZsize() * 0.25);
	}

	/**
	 * The entity's position is the body's centre of mass; its box sits a little above it.
	 */
	@Override
	protected AABB makeBoundingBox()
	{
		// Uses position, the centre of mass, raised by MODEL_CENTRE_ABOVE_MASS so the box matches
		// the model.
		return AABB.ofSize(position().add(0, MODEL_CENTRE_ABOVE_MASS, 0), getBbWidth(), getBbHeight(), getBbWidth());
	}

	/**
	 * Stretched up to the suspension point, so the chain is drawn too.
	 */
	@Override
	public AABB getBoundingBoxForCulling()
	{
		final var suspension = getSuspensionPoint();
		return getBoundingBox().minmax(new AABB(suspension, suspension));
	}

	// On the server the pendulum is simulated and its state synced.
	// Clients simulate it too, and correct towards the last synced state.

	@Override
	public void tick()
	{
		// firstTick is read before super.tick(), which clears it.
		final var justSpawned = firstTick;
		super.tick();

		// Previous angles are saved before any change this tick so rendering can interpolate from
		// them.
		rememberPreviousSwing();
		if (level().isClientSide())
		{
			if (justSpawned)
			{
				// Start from the server's state rather than simulating from nothing
				adoptSyncedState();
				// Saved again after adopting, so the first frame does not interpolate from the
				// zero pose.
				rememberPreviousSwing();
			}
			else
			{
				tickPendulum(captureFrame());
				// Clients run their own step and then blend towards the server, so motion stays
				// smooth between sparse syncs.
				correctTowardsSynced();
			}
		}
		else
		{
			// Checked before anything else on the server, so an anchor whose block is gone never
			// runs its physics again.
			if (!isStillAnchored()){
				// The block is gone, so the anchor crumbles
				if (level() instanceof final ServerLevel serverLevel){
					spawnCrumbleParticles(serverLevel, getBoundingBox());
				}
				discard();
				return;
			}
			if (ModConfigs.areAnchorsStatic())
			{
				// In static mode the identity is handed back to the block before the entity is
				// removed.
				if (level().getBlockEntity(getBoundPos()) instanceof final WhisperingAnchorBlockEntity blockEntity)
					blockEntity.copyIdentityFrom(this);
				discard();
				return;
			}
			if (impactSoundCooldown > 0)
				impactSoundCooldown--;
			// The synced direction is cleared only on the tick the hold runs out, so the drive
			// then ramps down over ORBIT_RAMP_DOWN.
			if (orbitTicks > 0 && --orbitTicks == 0)
				entityData.set(DATA_ORBIT_DIRECTION, (byte)0);
			// Pushes are folded into the swing before the step, so they take effect the same tick.
			convertPushToSwing();
			tickPendulum(captureFrame());
			collideWithNearbyAnchors();
			if (AnchorFeatures.doMovingAnchorsHitEntities()
				&& SubLevelHandler.INSTANCE.isInSubLevel(level(), position()))
				collideWithEntities();
			syncState();
		}
		// Both sides set position and yaw from the swing, so the entity's position always tracks
		// the centre of mass.
		setPos(getCurrentCentreOfMass());
		setYRot(getFacingYaw());
	}

	private boolean isStillAnchored()
	{
		return WhisperingAnchorBlock.isPart(level().getBlockState(getBoundPos()), AnchorPart.TOP);
	}

	/**
	 * A body dissolving: particles scattered in rows through its volume.
	 */
	public static void spawnCrumbleParticles(final ServerLevel level, final AABB body)
	{
		final var centre = body.getCenter();
		final double rowHeight = body.getYsize() / CRUMBLE_ROWS;
		for (int row = 0; row < CRUMBLE_ROWS; row++){
			final double y = body.minY + (row + 0.5) * rowHeight;
			level.sendParticles(ModParticles.ANCHOR_CRUMBLE.get(), centre.x, y, centre.z,
				CRUMBLE_PARTICLES_PER_ROW, body.getXsize() * CRUMBLE_SPREAD, rowHeight * CRUMBLE_SPREAD,
				body.getZsize() * CRUMBLE_SPREAD, 0);
		}
	}

	/**
	 * Motion given to the entity, for example by something pushing it, is turned into swing and cleared.
	 */
	private void convertPushToSwing()
	{
		final var push = frame.toLocalDirection(getDeltaMovement());
		// Only horizontal push is turned into swing; below 1e-4 the direction cannot be normalized
		// and the motion is left untouched.
		final double speed = sqrt(push.x * push.x + push.z * push.z);
		if (speed < 1e-4)
			return;
		setDeltaMovement(Vec3.ZERO);
		// Treated like a light body striking at the centre of mass, scaled by VICTIM_MASS_RATIO.
		applyImpulse(push.x / speed, push.z / speed, getY(), speed * VICTIM_MASS_RATIO);
	}

	/**
	 * Keeps the orbit drive running for a few more ticks; it lapses once no longer refreshed.<br/>
	 * A new orbit keeps the direction of one still fading out, else follows the way the body is
	 * already swinging round, else goes the default way.
	 */
	public void refreshOrbitDrive()
	{
		orbitTicks = ORBIT_HOLD;
		if (entityData.get(DATA_ORBIT_DIRECTION) != 0)
			return;
		// Angular momentum of the tip about the rest pose; its sign gives which way the body is
		// already circling.
		final double spin = getTipX() * getTipVelZ() - getTipZ() * getTipVelX();
		// A direction still held from a fading orbit wins, then a clear existing spin, then 1.
		final byte direction = orbitDirection != 0 ? (byte)orbitDirection
			: abs(spin) > ORBIT_SPIN_MOMENTUM ? (byte)signum(spin) : 1;
		entityData.set(DATA_ORBIT_DIRECTION, direction);
	}

	/**
	 * The direction of the current orbit, or 1 when not orbiting.
	 */
	public int getOrbitDirection()
	{
		return orbitDirection != 0 ? orbitDirection : 1;
	}

	private double getTipX()
	{
		return CHAIN_LENGTH * sin(chain.x - restX) + TIP_BELOW_SHACKLE * sin(body.x - restX);
	}

	private double getTipZ()
	{
		return CHAIN_LENGTH * sin(chain.z - restZ) + TIP_BELOW_SHACKLE * sin(body.z - restZ);
	}

	private double getTipVelX()
	{
		return CHAIN_LENGTH * chain.velX + TIP_BELOW_SHACKLE * body.velX;
	}

	private double getTipVelZ()
	{
		return CHAIN_LENGTH * chain.velZ + TIP_BELOW_SHACKLE * body.velZ;
	}

	/**
	 * Drives the tip of the body round a circle of {@link #ORBIT_RADIUS} about the rest pose, at
	 * {@link #ORBIT_SPIN_RATE}. The drive ramps in while requested and out once it lapses.
	 */
	private void applyOrbitDrive()
	{
		final byte drive = entityData.get(DATA_ORBIT_DIRECTION);
		if (drive != 0)
		{
			orbitDirection = drive;
			orbitStrength = Math.min(1, orbitStrength + ORBIT_RAMP_UP);
		}
		else
			orbitStrength = Math.max(0, orbitStrength - ORBIT_RAMP_DOWN);
		if (orbitStrength <= 0)
		{
			orbitDirection = 0;
			orbitCatchUp = 0;
			return;
		}
		final double tipX = getTipX(), tipZ = getTipZ();
		final double radius = sqrt(tipX * tipX + tipZ * tipZ);
		final double outwardX, outwardZ;
		// Below this radius the direction to the tip is too poorly defined to divide by.
		if (radius < 1e-4)
		{
			// At rest there is no outward direction, so start from the facing
			final float yaw = getFacingYaw() * Mth.DEG_TO_RAD;
			outwardX = -Mth.sin(yaw);
			outwardZ = Mth.cos(yaw);
		}
		else
		{
			outwardX = tipX / radius;
			outwardZ = tipZ / radius;
		}
		// The tangent direction, perpendicular to the radial one, with its sign set by the orbit
		// direction.
		final double alongX = -orbitDirection * outwardZ, alongZ = orbitDirection * outwardX;
		final double radialVel = getTipVelX() * outwardX + getTipVelZ() * outwardZ;
		final double alongVel = getTipVelX() * alongX + getTipVelZ() * alongZ;
		final double radiusShortfall = ORBIT_RADIUS - radius;
		// Integrated radius error, clamped so a long-lasting error cannot wind up without limit.
		orbitCatchUp = Mth.clamp(orbitCatchUp + ORBIT_RADIAL_CATCH_UP * orbitStrength * radiusShortfall,
			-ORBIT_MAX_CATCH_UP, ORBIT_MAX_CATCH_UP);
		// Spinning faster than the swing's natural rate needs extra inward pull
		final double centrifugal = (ORBIT_SPIN_RATE * ORBIT_SPIN_RATE - ORBIT_NATURAL_RATE * ORBIT_NATURAL_RATE) * radius;
		final double radialAccel = ORBIT_RADIAL_STIFFNESS * radiusShortfall - ORBIT_DAMPING * radialVel + orbitCatchUp - centrifugal;
		final double alongAccel = ORBIT_DAMPING * (ORBIT_SPIN_RATE * ORBIT_RADIUS - alongVel);
		// Divides by TIP_ARM to turn tip acceleration into joint angular acceleration, scaled by
		// the ramped strength.
		final double scale = orbitStrength / TIP_ARM;
		final double accelX = scale * (outwardX * radialAccel + alongX * alongAccel);
		final double accelZ = scale * (outwardZ * radialAccel + alongZ * alongAccel);
		// Both joints get the same change, so the drive turns the assembly as one arm.
		chain.addVelocity(accelX, accelZ);
		body.addVelocity(accelX, accelZ);
	}

	private static float toAngleX(final Vec3 direction, final float previous)
	{
		// IEEEremainder wraps the difference into [-pi, pi], keeping the new angle on the branch
		// nearest the previous one instead of jumping by a full turn.
		return previous + (float)IEEEremainder(atan2(direction.x, -direction.y) - previous, 2 * Math.PI);
	}

	private static float toAngleZ(final Vec3 direction)
	{
		// Clamped because rounding can leave a unit vector's component slightly beyond 1, where
		// asin gives NaN.
		return (float)asin(Mth.clamp(direction.z, -1.0, 1.0));
	}

	/**
	 * An anchor bound to no block, swung through {@link #tickSwing}.
	 */
	public static AnchorEntity createDetached(final Level level)
	{
		final var anchor = new AnchorEntity(ModEntities.ANCHOR.get(), level);
		// BlockPos.ZERO stands for no block; its suspension point is therefore at the origin's top
		// face.
		anchor.setBoundPos(BlockPos.ZERO);
		return anchor;
	}

	/**
	 * Steps the swing in the given frame.
	 */
	public void tickSwing(final SwingFrame frame)
	{
		rememberPreviousSwing();
		tickPendulum(frame);
		setPos(getCurrentCentreOfMass());
	}

	private void rememberPreviousSwing()
	{
		chain.rememberPrevious();
		body.rememberPrevious();
	}

	/**
	 * The motion of whatever sub-level the suspension point is in.
	 */
	private SwingFrame captureFrame()
	{
		final var suspension = getSuspensionPoint();
		final var velocity = SubLevelHandler.INSTANCE.getVelocity(level(), suspension);
		final var spin = SubLevelHandler.INSTANCE.getAngularVelocity(level(), suspension);
		return new SwingFrame(velocity, spin,
			direction -> SubLevelHandler.INSTANCE.toLocalDirection(level(), suspension, direction));
	}

	private Vec3 calculateFrameAcceleration(final Vec3 velocity)
	{
		final var acceleration = lastFrameVelocity == null ? Vec3.ZERO : velocity.subtract(lastFrameVelocity);
		lastFrameVelocity = velocity;
		return acceleration;
	}

	private void applyFrameMotion(final SwingFrame frame)
	{
		final var suspension = getSuspensionPoint();
		final var spin = frame.spin();
		final var spinUp = lastFrameSpin == null ? Vec3.ZERO : spin.subtract(lastFrameSpin);
		lastFrameSpin = spin;

		final var offset = getCurrentCentreOfMass().subtract(suspension);
		final var kick = frame.localDirection().apply(calculateFrameAcceleration(frame.velocity()))
			.add(spinUp.cross(offset));

		// Only changes in the frame's acceleration jolt the swing; the steady part is felt like gravity below
		steadyFrameAcceleration =
			steadyFrameAcceleration.add(kick.subtract(steadyFrameAcceleration).scale(1.0 / FRAME_SMOOTHING_TICKS));
		var jolt = kick.subtract(steadyFrameAcceleration);
		final double joltStrength = jolt.length();
		// Caps a single tick's jolt, so a teleport or sudden frame change cannot fling the swing.
		if (joltStrength > MAX_FRAME_KICK)
			jolt = jolt.scale(MAX_FRAME_KICK / joltStrength);
		// Reversed because the swing feels the opposite of the frame's acceleration.
		swingRigidly(jolt.reverse(), offset.length());

		// The felt gravity: real gravity, less the frame's steady acceleration and the centrifugal pull of its spin
		var pull = frame.localDirection().apply(GRAVITY_PULL)
			.subtract(steadyFrameAcceleration)
			.subtract(spin.cross(spin.cross(offset)));
		final double strength = pull.length();
		// A non-finite pull leaves the previous gravity and rest angles in place.
		if (!Double.isFinite(strength))
			return;
		// Below this there is no usable direction for down, so restoring forces are switched off
		// and the rest angles keep their last values.
		if (strength < 1e-6){
			// Weightless
			gravityScale = 0;
			return;
		}
		localDown = pull.scale(1 / strength);
		// The felt gravity is expressed relative to normal and capped, so a hard-accelerating
		// frame cannot drive the restoring terms unboundedly.
		gravityScale = min(strength / GRAVITY, MAX_GRAVITY_SCALE);
		restX = toAngleX(localDown, restX);
		restZ = toAngleZ(localDown);
	}

	// Unit directions a joint moves in as its x and z angles grow

	private static Vec3 getSwingAlongX(final float angleX, final float angleZ)
	{
		final double cosZ = cos(angleZ);
		return new Vec3(cos(angleX) * cosZ, sin(angleX) * cosZ, 0);
	}

	private static Vec3 getSwingAlongZ(final float angleX, final float angleZ)
	{
		return new Vec3(-sin(angleX) * sin(angleZ), cos(angleX) * sin(angleZ), cos(angleZ));
	}

	public void addSwingVelocity(final Vec3 velocity)
	{
		swingRigidly(velocity, getCurrentCentreOfMass().subtract(getSuspensionPoint()).length());
	}

	/**
	 * Re-expresses the swing after the whole assembly has been carried by a rigid rotation, without
	 * losing any of the motion.
	 */
	public void transformSwing(final UnaryOperator<Vec3> rotation)
	{
		chain.transform(rotation);
		body.transform(rotation);
	}

	/**
	 * @param reach distance from the suspension point to the centre of mass
	 */
	private void swingRigidly(final Vec3 velocityChange, final double reach)
	{
		if (reach < 1e-4 || velocityChange.lengthSqr() < 1e-12)
			return;
		// Both joints turn together, as one rigid arm along the body's angles
		final double cosZ = cos(body.z);
		// cosZ squared divides out the shortening of the X swing direction as the Z tilt grows, so
		// a given linear change gives a larger angular change.
		final double deltaX = velocityChange.dot(getSwingAlongX(body.x, body.z)) / (reach * cosZ * cosZ);
		final double deltaZ = velocityChange.dot(getSwingAlongZ(body.x, body.z)) / reach;
		chain.addVelocity(deltaX, deltaZ);
		body.addVelocity(deltaX, deltaZ);
	}

	private double calculatePullAlongX(final float angleX, final float angleZ)
	{
		return (localDown.x * cos(angleX) + localDown.y * sin(angleX)) / cos(angleZ);
	}

	private double calculatePullAlongZ(final float angleX, final float angleZ)
	{
		return (localDown.y * cos(angleX) - localDown.x * sin(angleX)) * sin(angleZ) + localDown.z * cos(angleZ);
	}

	private void tickPendulum(final SwingFrame frame)
	{
		applyFrameMotion(frame);
		applyOrbitDrive();
		// The body is pulled into line with the chain, and the chain takes the reaction
		final double alignX = gravityScale * BODY_RESTORING * sin(chain.x - body.x);
		final double alignZ = gravityScale * BODY_RESTORING * sin(chain.z - body.z);
		body.addVelocity(alignX, alignZ);
		// The chain takes the body's reaction scaled by BODY_TO_CHAIN, about 11.3, since the same
		// torque moves the short chain through a larger angle.
		chain.addVelocity(gravityScale * CHAIN_RESTORING * calculatePullAlongX(chain.x, chain.z) - BODY_TO_CHAIN * alignX,
			gravityScale * CHAIN_RESTORING * calculatePullAlongZ(chain.x, chain.z) - BODY_TO_CHAIN * alignZ);
		chain.applySphericalMotion();
		body.applySphericalMotion();
		chain.dampVelocity(SWING_DRAG);
		body.dampVelocity(SWING_DRAG);
		// Friction in the shackle evens out the two joints' speeds
		final double frictionX = (body.velX - chain.velX) * SHACKLE_FRICTION / (1 + BODY_TO_CHAIN);
		final double frictionZ = (body.velZ - chain.velZ) * SHACKLE_FRICTION / (1 + BODY_TO_CHAIN);
		body.addVelocity(-frictionX, -frictionZ);
		chain.addVelocity(BODY_TO_CHAIN * frictionX, BODY_TO_CHAIN * frictionZ);
		// Runs after damping and friction but before the speed clamp, so a rope impulse can never
		// push a joint past MAX_SWING_RATE.
		applyRope();
		chain.clampVelocity(MAX_SWING_RATE);
		body.clampVelocity(MAX_SWING_RATE);
		chain.move();
		body.move();
		// Applied after the move, so the angles are never left outside MAX_ANGLE for a tick.
		chain.limitSwing();
		body.limitSwing();

		// A non-finite step is rejected, and a swing that has come to rest is parked exactly at rest
		if (!chain.isFinite() || !body.isFinite() || orbitStrength <= 0 && isAtRest())
		{
			chain.settle(restX, restZ);
			body.settle(restX, restZ);
		}
	}

	/**
	 * The lead, as a one-sided spring: it only pulls once stretched past its length, and no harder
	 * than its tension limit. The pull goes through {@link #applyImpulse} like hits do.
	 */
	private void applyRope()
	{
		final var leash = getLeashHolder();
		if (leash == null || leash.level() != level())
			return;
		final var knotPos = getCurrentLeashPos();
		final var toLeash = frame.toLocalPosition(leash.getRopeHoldPosition(1)).subtract(knotPos);
		final double separation = toLeash.length();
		// The rope is slack until stretched past its synced length.
		final double extension = separation - entityData.get(DATA_ROPE_LENGTH);
		if (extension <= 0 || separation < 1e-4)
			return;
		final var along = toLeash.scale(1 / separation);
		final var armVelocity = chain.getMotion().scale(CHAIN_LENGTH).add(body.getMotion().scale(LEASH_BELOW_SHACKLE));
		// Only a fraction of the stretch is closed per tick, plus whatever outward speed the knot
		// has along the rope.
		final double speedChange = ROPE_CORRECTION * extension - along.dot(armVelocity);
		final double needed =
			speedChange / calculateInverseEffectiveMass(getCurrentShacklePos().y - knotPos.y);
		final double maxTension = leash instanceof LeashFenceKnotEntity
			? TIED_ROPE_MAX_TENSION : HELD_ROPE_MAX_TENSION;
		// Clamped below at 0 so the rope never pushes, only pulls.
		final double tension = Mth.clamp(needed, 0, maxTension);
		final var hang = knotPos.subtract(getSuspensionPoint());
		// Floored so the horizontal pull, which divides by the depth, stays finite when the knot
		// rises near the suspension height.
		final double depth = max(-hang.y, MIN_HANG_DEPTH);
		// The rope's vertical pull is turned into horizontal swing by the ratio of the knot's
		// sideways offset to its depth below the suspension point.
		final double impulseX = tension * (along.x + along.y * hang.x / depth);
		final double impulseZ = tension * (along.z + along.y * hang.z / depth);
		final double strength = sqrt(impulseX * impulseX + impulseZ * impulseZ);
		if (strength > 1e-6)
			applyImpulse(impulseX / strength, impulseZ / strength, knotPos.y, strength);
		// Both joints are damped while the rope is taut, whether or not an impulse was large
		// enough to apply.
		chain.dampVelocity(TAUT_ROPE_DRAG);
		body.dampVelocity(TAUT_ROPE_DRAG);
	}

	private boolean isAtRest()
	{
		return chain.isAtRest(restX, restZ) && body.isAtRest(restX, restZ);
	}

	private void syncState()
	{
		if (!chain.hasDriftedFromSent() && !body.hasDriftedFromSent())
			return;
		sendState();
	}

	private void sendState()
	{
		chain.send();
		body.send();
	}

	private void adoptSyncedState()
	{
		chain.adoptSynced();
		body.adoptSynced();
	}

	private void correctTowardsSynced()
	{
		chain.correctTowardsSynced();
		body.correctTowardsSynced();
	}

	private void collideWithNearbyAnchors()
	{
		if (isAtRest())
			return;
		// Only anchors in the same sub-level can touch
		for (final var other : level().getEntitiesOfClass(AnchorEntity.class, getBoundingBox(),
			candidate -> candidate != this && SubLevelHandler.INSTANCE.isInSameSubLevel(level(), position(), candidate.position())))
		{
			// Two moving anchors resolve their contact once, from the lower id
			if (!other.isAtRest() && getId() >= other.getId())
				continue;
			resolveContact(other);
		}
	}

	/**
	 * Bounces two overlapping anchors apart along the line between their centres, at the height where
	 * their boxes overlap.
	 */
	private void resolveContact(final AnchorEntity other)
	{
		final double dx = getX() - other.getX(), dz = getZ() - other.getZ();
		final double distance = sqrt(dx * dx + dz * dz);
		final double clearance = 0.5 * (getBbWidth() + other.getBbWidth());
		if (distance < 1e-4 || distance >= clearance)
			return;
		final double normalX = dx / distance, normalZ = dz / distance;

		final var box = getBoundingBox();
		final var otherBox = other.getBoundingBox();
		final double height = 0.5 * (min(box.maxY, otherBox.maxY) + max(box.minY, otherBox.minY));

		// Each anchor hangs from its own shackle
		final double ours = getCurrentShacklePos().y - height;
		final double theirs = other.getCurrentShacklePos().y - height;
		final double closing = other.getContactSpeedAlong(normalX, normalZ, theirs)
			- getContactSpeedAlong(normalX, normalZ, ours);
		if (closing <= 0)
			return; // already moving apart

		// Standard impulse for a two-body contact with restitution, each side weighted by the
		// inverse effective mass at the contact height.
		final double impulse = (1 + COLLISION_RESTITUTION) * closing
			/ (calculateInverseEffectiveMass(ours) + calculateInverseEffectiveMass(theirs));
		applyImpulse(normalX, normalZ, height, impulse);
		other.applyImpulse(-normalX, -normalZ, height, impulse);
		if (closing > SILENT_IMPACT_SPEED && other.impactSoundCooldown <= 0)
		{
			playImpactSound(0.85f, true);
			// Copies the cooldown just set by the sound, so the pair sounds once per contact; if
			// this anchor was itself cooling, the other inherits that remainder.
			other.impactSoundCooldown = impactSoundCooldown;
		}
	}

	/**
	 * The horizontal velocity of the point {@code belowShackle} below the shackle.
	 */
	private Vec3 getContactVelocity(final double belowShackle)
	{
		return new Vec3(CHAIN_LENGTH * chain.velX + belowShackle * body.velX, 0,
			CHAIN_LENGTH * chain.velZ + belowShackle * body.velZ);
	}

	private double getContactSpeedAlong(final double normalX, final double normalZ, final double belowShackle)
	{
		final var velocity = getContactVelocity(belowShackle);
		return velocity.x * normalX + velocity.z * normalZ;
	}

	/**
	 * The factor a point at {@code belowShackle} below the shackle receives, relative to a blow to the
	 * centre of mass: the direct share, plus the body's spin about its centre of mass
	 */
	private static double calculateInverseEffectiveMass(final double belowShackle)
	{
		final double offset = belowShackle - SHACKLE_TO_CENTRE;
		// A blow at the centre of mass gives 1; at the shackle the offset is -1.411, so 1 + 1.991
		// / 0.4587 is about 5.34, meaning the point yields far more readily.
		return 1 + offset * offset / GYRATION_RADIUS_SQ;
	}

	@Override
	public SoundSource getSoundSource()
	{
		return SoundSource.BLOCKS;
	}

	private void playImpactSound(final float pitch, final boolean major)
	{
		if (impactSoundCooldown > 0)
			return;
		impactSoundCooldown = IMPACT_SOUND_COOLDOWN;
		if (isSilent())
			return; // the cooldown above still runs while silent
		final var at = frame.toWorldPosition(position());
		level().playSound(null, at.x, at.y, at.z, major ? SoundEvents.HEAVY_CORE_BREAK : SoundEvents.HEAVY_CORE_HIT, getSoundSource(), 2, pitch);
	}

	@Override
	public Vec3 getLightProbePosition(final float partialTicks)
	{
		return getPosition(partialTicks);
	}

	public float getFacingYaw()
	{
		final var state = level().getBlockState(getBoundPos());
		return state.getBlock() instanceof WhisperingAnchorBlock
			? state.getValue(WhisperingAnchorBlock.FACING).toYRot() : 0;
	}

	public boolean isPushable()
	{
		return true;
	}

	public boolean isPickable()
	{
		return true;
	}

	/**
	 * Leashing gets the first chance at a click; otherwise it is passed on to the anchor block the
	 * body hangs from, as though the block had been clicked from the player's side.
	 */
	@Override
	public InteractionResult interact(final Player player, final InteractionHand hand)
	{
		final var leashed = super.interact(player, hand);
		if (leashed.consumesAction())
			return leashed;
		final var bound = getBoundPos();
		final var state = level().getBlockState(bound);
		if (!(state.getBlock() instanceof WhisperingAnchorBlock))
			return InteractionResult.PASS;
		final var hit = toBlockHitResult(bound, player);
		final var stack = player.getItemInHand(hand);

		// On the server the game mode handles the whole item use on the block
		if (player instanceof ServerPlayer serverPlayer){
				if (!level().mayInteract(serverPlayer, bound))
					return InteractionResult.FAIL;
				return serverPlayer.gameMode.useItemOn(serverPlayer, level(), stack, hand, hit);
		}

		// On the client the same sequence is followed here
		final var blockInteraction = state.useItemOn(stack, level(), player, hand, hit);
		if (blockInteraction.consumesAction())
			return blockInteraction.result();

		if (blockInteraction == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
			&& hand == InteractionHand.MAIN_HAND)
		{
			final var withoutItem = state.useWithoutItem(level(), player, hit);
			if (withoutItem.consumesAction())
				return withoutItem;
		}

		if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem()))
			return InteractionResult.PASS;

		return stack.useOn(new UseOnContext(player, hand, hit));
	}

	@Nullable
	@Override
	public Leashable.LeashData getLeashData()
	{
		return leashData;
	}

	@Override
	public void setLeashData(@Nullable Leashable.LeashData leashData)
	{
		this.leashData = leashData;
	}

	/**
	 * The rope's length is set once, when first leashed, from the distance to the holder.
	 */
	@Override
	public void setLeashedTo(final Entity leashHolder, final boolean broadcastPacket)
	{
		// Only a fresh leash measures a length; re-leashing keeps the existing one.
		if (!isLeashed()){
			final double separation = getCurrentLeashPos().distanceTo(frame.toLocalPosition(leashHolder.getRopeHoldPosition(1)));
			// Clamped to between MIN_ROPE_LENGTH and 6 blocks, the latter matching the default
			// synced length.
			entityData.set(DATA_ROPE_LENGTH, (float)Mth.clamp(separation, MIN_ROPE_LENGTH, 6.0));
		}
		Leashable.super.setLeashedTo(leashHolder, broadcastPacket);
	}

	@Override
	public boolean handleLeashAtDistance(final Entity leashHolder, final float distance)
	{
		// Breaks the leash beyond 10 blocks.
		return distance > 10.0;
	}

	/**
	 * @return where the lead attaches, relative to the entity's position, turned by its yaw
	 */
	@Override
	public Vec3 getLeashOffset(final float partialTick)
	{
		final var offset = calculatePendulumOffset(-LEASH_HEIGHT, getBodyX(partialTick), getBodyZ(partialTick));
		final float yaw = getPreciseBodyRotation(partialTick) * Mth.DEG_TO_RAD;
		final float cos = Mth.cos(yaw), sin = Mth.sin(yaw);
		// Rotates the offset by the body's yaw about the vertical axis.
		return new Vec3(offset.x * cos + offset.z * sin, offset.y, offset.z * cos - offset.x * sin);
	}

	/**
	 * A destroyed anchor drops its lead; an unloaded one keeps it.
	 */
	@Override
	public void remove(final RemovalReason reason)
	{
		// Only removal reasons that destroy drop the lead, and only on the server.
		if (!level().isClientSide() && reason.shouldDestroy() && isLeashed())
			dropLeash(true, true);
		super.remove(reason);
	}

	/**
	 * A hit on the face of the block nearest the player's eyes.
	 */
	private static BlockHitResult toBlockHitResult(final BlockPos pos, final Player player)
	{
		final var centre = Vec3.atCenterOf(pos);
		final var face = Direction.getNearest(player.getEyePosition().subtract(centre));
		// The hit sits on the block face turned towards the player's eyes, so face-dependent block
		// logic sees the click as coming from the player's side.
		return new BlockHitResult(centre.relative(face, 0.5), face, pos, false);
	}

	/**
	 * Entities pushing into the body swing it, and may be hit by it.
	 */
	public void push(final Entity entity)
	{
		if (!level().isClientSide() && entity != this)
			pushFrom(entity, frame.toLocalPosition(entity.position()));
	}

	private void pushFrom(final Entity entity, final Vec3 pusher)
	{
		final double dx = getX() - pusher.x, dz = getZ() - pusher.z;
		final double length = sqrt(dx * dx + dz * dz);
		if (length < 1e-4)
			return; // no horizontal direction to push along
		// Contact is at the middle of the height the two share
		final var box = getBoundingBox();
		// The middle of the vertical overlap between the body's box and the entity's.
		final double height = 0.5 * (min(box.maxY, pusher.y + entity.getBbHeight()) + max(box.minY, pusher.y));
		final double outwardX = dx / length, outwardZ = dz / length;
		applyImpulse(outwardX, outwardZ, height, WALK_SPECIFIC_IMPULSE);
		applyContactHit(entity, -outwardX, -outwardZ, height);
	}

	private void applyContactHit(final Entity target, final double normalX, final double normalZ, final double height)
	{
		if (!(target instanceof final LivingEntity victim))
			return;
		final double ours = getCurrentShacklePos().y - height;
		final var contactPoint = new Vec3(getX(), height, getZ());
		// The motion of a carrying sub-level counts towards the hit
		final var localCarriage = frame.getVelocity(contactPoint);
		final var swing = getContactVelocity(ours).add(localCarriage.x, 0, localCarriage.z);
		// Closing speed of the contact point towards the victim, including sub-level carriage.
		final double closingSpeed = swing.x * normalX + swing.z * normalZ;
		// Returns before damage or knockback when the body is not closing on the victim fast
		// enough.
		if (closingSpeed <= HARMLESS_IMPACT_SPEED)
			return;
		final double speed = swing.length();
		if (speed < 1e-4)
			return;
		final double throwX = swing.x / speed, throwZ = swing.z / speed;

		// Only carriage towards the victim amplifies damage; a carriage speed of 0.4 gives 1 + 0.4
		// * 5 = 3 times damage, and 0.6 or more reaches the cap of 4.
		final double carriage = Math.max(0, localCarriage.x * normalX + localCarriage.z * normalZ);
		final double amplification = Math.min(1 + carriage * CARRIED_DAMAGE_PER_SPEED, MAX_CARRIED_DAMAGE_MULTIPLIER);
		// Damage is judged by the speed of the centre of mass
		final double centreOfMassSpeed = getContactVelocity(SHACKLE_TO_CENTRE).add(localCarriage.x, 0, localCarriage.z).length();
		final float damage =
			(float)(Mth.clamp((centreOfMassSpeed / MAX_SWING_SPEED - DAMAGE_SPEED_FRACTION) / (1 - DAMAGE_SPEED_FRACTION)
				* MAX_IMPACT_DAMAGE, 0, MAX_IMPACT_DAMAGE) * amplification);
		if (damage > 0){
			// A hurt that is refused stops both the sound and the knockback exchange.
			if (!victim.hurt(damageSources().source(ModDamageTypes.ANCHOR_SWING, this), damage)){
				return;
			}
			playImpactSound(1, true);
		}

		// Only the speed the body gains on the victim is exchanged
		final var victimVelocity = frame.toLocalDirection(target.getDeltaMovement());
		final double approach =
			Mth.clamp(closingSpeed - (victimVelocity.x * normalX + victimVelocity.z * normalZ), 0, closingSpeed);
		final double specificImpulse = (1 + IMPACT_RESTITUTION) * approach
			/ (calculateInverseEffectiveMass(ours) + 1 / VICTIM_MASS_RATIO);
		applyImpulse(-throwX, -throwZ, height, specificImpulse);
		// The victim is knocked back along the swing, in world space
		final var worldThrow = frame.toWorldDirection(new Vec3(throwX, 0, throwZ));
		victim.knockback(specificImpulse / VICTIM_MASS_RATIO, -worldThrow.x, -worldThrow.z);
		victim.hurtMarked = true;
	}

	/**
	 * An attack swings the anchor rather than damaging it.
	 */
	public boolean skipAttackInteraction(final Entity attacker)
	{
		if (!level().isClientSide() && !isRemoved() && attacker instanceof final LivingEntity living)
			takeHitFrom(living);
		// Always true, so vanilla attack handling never runs against the anchor.
		return true;
	}

	@Override
	public boolean hurt(final DamageSource source, final float damage)
	{
		if (level().isClientSide() || isRemoved())
			return false;
		if (source.getDirectEntity() instanceof final LivingEntity living){
			takeHitFrom(living);
		}else if (source.getDirectEntity() instanceof final Projectile projectile){
			onHitByProjectile(projectile);
		}
		// Reports the hit as taken without ever reducing health.
		return true;
	}

	/**
	 * A projectile passes a little of its horizontal speed on as swing, at the height it struck.
	 */
	private void onHitByProjectile(final Projectile projectile)
	{
		final var velocity = frame.toLocalDirection(projectile.getDeltaMovement());
		final double speed = sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
		if (speed < 1e-4)
			return;
		final double height = frame.toLocalPosition(projectile.position()).y;
		// An arrow at 3 blocks per tick gives 0.03, slightly more than a full-strength melee blow.
		final double specificImpulse = PROJECTILE_MASS_RATIO * speed;
		applyImpulse(velocity.x / speed, velocity.z / speed, height, specificImpulse);
		playImpactSound(1, false);
	}

	/**
	 * A blow swings the anchor along the attacker's look, harder the more charged a player's attack is.
	 */
	public void takeHitFrom(final LivingEntity attacker)
	{
		float charge = 1;
		if (attacker instanceof final Player player){
			charge = player.getAttackStrengthScale(0.5f);
			player.resetAttackStrengthTicker();
		}

		final var impactPoint = frame.toLocalPosition(attacker.getEyePosition());
		final var look = frame.toLocalDirection(attacker.getLookAngle());
		// Charge is squared before blending, so a half-charged hit gives 0.2 + 0.8 * 0.25 = 0.4 of
		// full strength.
		punch(impactPoint, look, MIN_HIT_STRENGTH + (1 - MIN_HIT_STRENGTH) * charge * charge);
		playImpactSound(1, false);
	}

	private void punch(final Vec3 attackSpot, final Vec3 direction, final double strength)
	{
		final double length = sqrt(direction.x * direction.x + direction.z * direction.z);
		if (length < 1e-4)
			return;
		// The blow lands where the look meets the body, or at the centre of mass if it misses
		final double contactHeight = getSwingBody()
			.clip(attackSpot, attackSpot.add(direction.scale(6.0))).map(hit -> hit.y)
			.orElse(getCurrentCentreOfMass().y);
		applyImpulse(direction.x / length, direction.z / length, contactHeight, HIT_SPECIFIC_IMPULSE * strength);
	}

	/**
	 * The body's box, from the current swing.
	 */
	public AABB getSwingBody()
	{
		return AABB.ofSize(getCurrentCentreOfMass().add(0, MODEL_CENTRE_ABOVE_MASS, 0), BODY_WIDTH, BODY_HEIGHT, BODY_WIDTH);
	}

	/**
	 * Applies a horizontal impulse per unit mass at the given height, split between moving the
	 * centre of mass and spinning the body about it. An orbiting anchor takes less of it.
	 */
	public void applyImpulse(final double dirX, final double dirZ, final double height, final double specificImpulse)
	{
		// Only the applied share is scaled down by the orbit; the listener still receives the full
		// specific impulse.
		final double applied = specificImpulse * (1 - ORBIT_RESPONSE_LOSS * orbitStrength);
		// The arm is measured from the centre of mass: a blow at the centre gives no spin, one
		// above it spins the body one way and one below the other.
		final double armFromCentre = getCurrentShacklePos().y - height - SHACKLE_TO_CENTRE;
		// Angular speed given to the body is impulse times arm over the squared radius of
		// gyration, as for a free rigid body.
		final double omega = applied * armFromCentre / GYRATION_RADIUS_SQ;
		// The shackle takes whatever linear speed the spin does not already give the centre of
		// mass, converted from distance to chain angle by dividing by the chain's length.
		final double shackle = (applied - SHACKLE_TO_CENTRE * omega) / CHAIN_LENGTH;
		body.addVelocity(dirX * omega, dirZ * omega);
		chain.addVelocity(dirX * shackle, dirZ * shackle);
		if (impulseListener != null)
			impulseListener.onImpulse(dirX, dirZ, height, specificImpulse);
	}

	/**
	 * Checks the body against nearby living entities: those inside it are pushed, and those it would
	 * have passed through within the last tick are caught where they entered.
	 */
	public void collideWithEntities()
	{
		final var body = getBoundingBox();
		final var anchorVelocity = getContactVelocity(SHACKLE_TO_CENTRE);
		// The search box is grown by the anchor's own and its frame's speed, so fast entities are
		// found before they are swept through.
		final double effectiveSelfSpeed = frame.getVelocity(position()).length() + anchorVelocity.length();
		final var worldReach = toWorldBox(body)
			.inflate(effectiveSelfSpeed + SWEEP_MARGIN);
		for (final var entity : level().getEntitiesOfClass(LivingEntity.class, worldReach, EntitySelector.NO_SPECTATORS)){
			final double entityRadius = entity.getBbWidth() * 0.5;
			// The body box widened by the entity's half-width and extended down by its height, so
			// testing the entity's feet position stands in for testing its whole box.
			final var reach = new AABB(body.minX - entityRadius, body.minY - entity.getBbHeight(),
				body.minZ - entityRadius, body.maxX + entityRadius, body.maxY, body.maxZ + entityRadius);
			final var entityPosition = frame.toLocalPosition(entity.position());
			if (reach.contains(entityPosition)){
				pushFrom(entity, entityPosition);
				continue;
			}
			// Sweep back along the motion relative to the body
			final var relativeVelocity = frame.toLocalDirection(entity.getDeltaMovement()).subtract(frame.getVelocity(entityPosition))
				.subtract(anchorVelocity);
			reach.clip(entityPosition.subtract(relativeVelocity), entityPosition)
				.ifPresent(entry -> pushFrom(entity, entry));
		}
	}

	private AABB toWorldBox(final AABB local)
	{
		final var first = frame.toWorldPosition(new Vec3(local.minX, local.minY, local.minZ));
		var enclosure = new AABB(first, first);
		// The box spans all eight transformed corners, since a rotated frame can turn any corner
		// outermost.
		for (int corner = 1; corner < 8; corner++){
			final var point = frame.toWorldPosition(new Vec3(
				(corner & 1) == 0 ? local.minX : local.maxX,
				(corner & 2) == 0 ? local.minY : local.maxY,
				(corner & 4) == 0 ? local.minZ : local.maxZ));
			enclosure = enclosure.minmax(new AABB(point, point));
		}
		return enclosure;
	}

	public void setFrame(final Frame frame)
	{
		this.frame = frame;
	}

	public void setImpulseListener(@Nullable final ImpulseListener impulseListener)
	{
		this.impulseListener = impulseListener;
	}

	public BlockPos getBoundPos()
	{
		return entityData.get(DATA_BOUND_POS);
	}

	public void setBoundPos(final BlockPos pos)
	{
		entityData.set(DATA_BOUND_POS, pos.immutable());
	}

	public boolean isBoundTo(final BlockPos pos)
	{
		return getBoundPos().equals(pos);
	}

	@Nullable
	@Override
	public DyeColor getColor()
	{
		final int id = entityData.get(DATA_COLOR);
		return id == UNDYED ? null : DyeColor.byId(id);
	}

	@Override
	public void setColor(@Nullable final DyeColor color)
	{
		entityData.set(DATA_COLOR, color == null ? UNDYED : color.getId());
	}

	@Override
	public void rename(final Component name)
	{
		setCustomName(name);
		setCustomNameVisible(true);
	}

	@Override
	public Component getDisplayName()
	{
		return AnchorIdentity.colorName(super.getDisplayName(), getColor());
	}

	/**
	 * @param partialTick progress from the previous tick to the current one
	 */
	public float getChainX(final float partialTick)
	{
		return Mth.lerp(partialTick, chain.xO, chain.x);
	}

	/**
	 * @param partialTick progress from the previous tick to the current one
	 */
	public float getChainZ(final float partialTick)
	{
		return Mth.lerp(partialTick, chain.zO, chain.z);
	}

	/**
	 * @param partialTick progress from the previous tick to the current one
	 */
	public float getBodyX(final float partialTick)
	{
		return Mth.lerp(partialTick, body.xO, body.x);
	}

	/**
	 * @param partialTick progress from the previous tick to the current one
	 */
	public float getBodyZ(final float partialTick)
	{
		return Mth.lerp(partialTick, body.zO, body.z);
	}

	@Override
	protected void defineSynchedData(final SynchedEntityData.Builder builder)
	{
		builder.define(DATA_BOUND_POS, BlockPos.ZERO);
		builder.define(DATA_CHAIN_X, 0f);
		builder.define(DATA_CHAIN_Z, 0f);
		builder.define(DATA_BODY_X, 0f);
		builder.define(DATA_BODY_Z, 0f);
		builder.define(DATA_CHAIN_VELOCITY_X, 0f);
		builder.define(DATA_CHAIN_VELOCITY_Z, 0f);
		builder.define(DATA_BODY_VELOCITY_X, 0f);
		builder.define(DATA_BODY_VELOCITY_Z, 0f);
		builder.define(DATA_COLOR, UNDYED);
		builder.define(DATA_ORBIT_DIRECTION, (byte)0);
		builder.define(DATA_ROPE_LENGTH, 6f);
	}

	@Override
	protected void readAdditionalSaveData(final CompoundTag tag)
	{
		setBoundPos(BlockPos.of(tag.getLong(KEY_BOUND_POS)));
		readSwing(tag.getCompound(KEY_SWING));
		// An unknown colour name falls back to null, leaving the anchor undyed.
		setColor(tag.contains(KEY_COLOR) ? DyeColor.byName(tag.getString(KEY_COLOR), null) : null);
		leashData = readLeashData(tag);
		// Absent from the tag, the rope keeps its synced default of 6.
		if (tag.contains(KEY_ROPE_LENGTH))
			entityData.set(DATA_ROPE_LENGTH, tag.getFloat(KEY_ROPE_LENGTH));
	}

	/**
	 * Restores the swing, motion included, and sends it to clients.
	 */
	public void readSwing(final CompoundTag swing)
	{
		chain.read(swing);
		body.read(swing);
		// Sent at once, so clients start from the restored pose rather than zero.
		sendState();
	}

	@Override
	protected void addAdditionalSaveData(final CompoundTag tag)
	{
		tag.putLong(KEY_BOUND_POS, getBoundPos().asLong());
		tag.put(KEY_SWING, writeSwing());
		writeLeashData(tag, leashData);
		tag.putFloat(KEY_ROPE_LENGTH, entityData.get(DATA_ROPE_LENGTH));
		final var color = getColor();
		if (color != null)
			tag.putString(KEY_COLOR, color.getName());
	}

	public CompoundTag writeSwing()
	{
		final var swing = new CompoundTag();
		chain.write(swing);
		body.write(swing);
		return swing;
	}

	/**
	 * One joint of the swing: its angles about X and Z, their speeds, and the angles last sent to clients.
	 */
	private class Joint
	{
		private final String key;
		private final EntityDataAccessor<Float> dataX, dataZ, dataVelocityX, dataVelocityZ;
		private float x, z, xO, zO;
		private double velX, velZ;
		private float sentX, sentZ;

		private Joint(final String key, final EntityDataAccessor<Float> dataX, final EntityDataAccessor<Float> dataZ,
			final EntityDataAccessor<Float> dataVelocityX, final EntityDataAccessor<Float> dataVelocityZ)
		{
			this.key = key;
			this.dataX = dataX;
			this.dataZ = dataZ;
			this.dataVelocityX = dataVelocityX;
			this.dataVelocityZ = dataVelocityZ;
		}

		private void rememberPrevious()
		{
			xO = x;
			zO = z;
		}

		private void addVelocity(final double deltaX, final double deltaZ)
		{
			velX += deltaX;
			velZ += deltaZ;
		}

		private void dampVelocity(final double drag)
		{
			velX *= drag;
			velZ *= drag;
		}

		private void clampVelocity(final double max)
		{
			velX = Mth.clamp(velX, -max, max);
			velZ = Mth.clamp(velZ, -max, max);
		}

		/**
		 * The speed-dependent terms of motion on a sphere in these angles.
		 */
		private void applySphericalMotion()
		{
			// Saved so the second line does not see the velocity already changed by the first.
			final double previousVelX = velX;
			// Coriolis-like term of the spherical coordinates; tan(z) grows without bound near a
			// right angle, which MAX_ANGLE keeps out of reach.
			velX += 2.0 * tan(z) * previousVelX * velZ;
			// Centrifugal term; previousVelX is used so both updates read the same starting speed.
			velZ -= sin(z) * cos(z) * previousVelX * previousVelX;
		}

		private Vec3 getMotion()
		{
			return getSwingAlongX(x, z).scale(velX).add(getSwingAlongZ(x, z).scale(velZ));
		}

		/**
		 * Steps the angles by the current speeds.
		 */
		private void move()
		{
			x += (float)velX;
			z += (float)velZ;
		}

		/**
		 * Stops the joint at {@link #MAX_ANGLE}, bouncing it back a little.
		 */
		private void limitSwing()
		{
			final double reach = hypot(x, z);
			// hypot treats both angles as one radial angle, so the limit is a circle of MAX_ANGLE
			// rather than a square.
			if (reach <= MAX_ANGLE)
				return;
			final double outX = x / reach, outZ = z / reach;
			x = (float)(outX * MAX_ANGLE);
			z = (float)(outZ * MAX_ANGLE);
			final double outward = velX * outX + velZ * outZ;
			if (outward > 0)
			{
				final double alongX = velX - outward * outX, alongZ = velZ - outward * outZ;
				// The tangential part loses LIMIT_FRICTION of itself and the outward part is
				// reversed at LIMIT_RESTITUTION; 0.1 outward comes back as -0.02.
				velX = alongX * (1 - LIMIT_FRICTION) - outward * LIMIT_RESTITUTION * outX;
				velZ = alongZ * (1 - LIMIT_FRICTION) - outward * LIMIT_RESTITUTION * outZ;
			}
		}

		/**
		 * Re-expresses this joint's angles and speeds after a rotation of the whole assembly.
		 */
		private void transform(final UnaryOperator<Vec3> rotation)
		{
			// A unit-length pendulum direction, rotated, then read back as angles.
			final var hangDirection = rotation.apply(calculatePendulumOffset(1.0, x, z));
			final var velocity = rotation.apply(getMotion());
			// toAngleX keeps the new angle on the branch nearest the old one
			final float newX = toAngleX(hangDirection, this.x);
			final float newZ = toAngleZ(hangDirection);
			// Floored at 1e-3 so a tilt near a right angle cannot divide by zero.
			final double cosZ = Math.max(cos(newZ), 1e-3);
			x = newX;
			xO = newX;
			z = newZ;
			zO = newZ;
			velX = velocity.dot(getSwingAlongX(newX, newZ)) / (cosZ * cosZ);
			velZ = velocity.dot(getSwingAlongZ(newX, newZ));
		}

		/**
		 * @return false if the angles or speeds are NaN or infinite
		 */
		private boolean isFinite()
		{
			return Float.isFinite(x) && Float.isFinite(z) && Double.isFinite(velX) && Double.isFinite(velZ);
		}

		private boolean isAtRest(final float restX, final float restZ)
		{
			return Math.abs(x - restX) < REST_ANGLE_EPSILON && Math.abs(z - restZ) < REST_ANGLE_EPSILON
				&& Math.abs(velX) < REST_VELOCITY_EPSILON && Math.abs(velZ) < REST_VELOCITY_EPSILON;
		}

		private void settle(final float restX, final float restZ)
		{
			x = restX;
			z = restZ;
			velX = 0;
			velZ = 0;
		}

		private boolean hasDriftedFromSent()
		{
			// Only angle drift triggers a send; speeds alone changing do not.
			return Math.abs(x - sentX) >= SYNC_EPSILON || Math.abs(z - sentZ) >= SYNC_EPSILON;
		}

		private void send()
		{
			// The sent angles are recorded, so drift is measured from what clients last received.
			getEntityData().set(dataX, sentX = x);
			getEntityData().set(dataZ, sentZ = z);
			getEntityData().set(dataVelocityX, (float)velX);
			getEntityData().set(dataVelocityZ, (float)velZ);
		}

		private void adoptSynced()
		{
			x = getEntityData().get(dataX);
			z = getEntityData().get(dataZ);
			velX = getEntityData().get(dataVelocityX);
			velZ = getEntityData().get(dataVelocityZ);
		}

		private void correctTowardsSynced()
		{
			// Each tick closes 35 % of the gap, so a 0.1 error is about 0.012 after five ticks.
			x = Mth.lerp(CLIENT_CORRECTION, x, getEntityData().get(dataX));
			z = Mth.lerp(CLIENT_CORRECTION, z, getEntityData().get(dataZ));
			velX = Mth.lerp(CLIENT_CORRECTION, velX, getEntityData().get(dataVelocityX));
			velZ = Mth.lerp(CLIENT_CORRECTION, velZ, getEntityData().get(dataVelocityZ));
		}

		private void read(final CompoundTag swing)
		{
			final var tag = swing.getCompound(key);
			// Previous angles are set too, so the first frame after reading does not interpolate
			// from the old pose.
			xO = x = tag.getFloat(KEY_ANGLE_X);
			zO = z = tag.getFloat(KEY_ANGLE_Z);
			velX = tag.getDouble(KEY_VELOCITY_X);
			velZ = tag.getDouble(KEY_VELOCITY_Z);
		}

		private void write(final CompoundTag swing)
		{
			final var tag = new CompoundTag();
			tag.putFloat(KEY_ANGLE_X, x);
			tag.putFloat(KEY_ANGLE_Z, z);
			tag.putDouble(KEY_VELOCITY_X, velX);
			tag.putDouble(KEY_VELOCITY_Z, velZ);
			swing.put(key, tag);
		}
	}

	/**
	 * Everything the swing needs to know about the level it inhabits - the part that differs
	 * between riding a sub-level and standing in the open world.
	 */
	public interface Frame
	{
		Vec3 toLocalPosition(Vec3 world);

		Vec3 toLocalDirection(Vec3 world);

		Vec3 toWorldPosition(Vec3 local);

		Vec3 toWorldDirection(Vec3 local);

		/**
		 * @return the frame's motion at a local position, in local directions
		 */
		Vec3 getVelocity(Vec3 local);
	}

	/**
	 * The frame of whatever sub-level, if any, the anchor is in.
	 */
	private class LevelFrame implements Frame
	{
		@Override
		public Vec3 toLocalPosition(final Vec3 world)
		{
			return SubLevelHandler.INSTANCE.toLocalPosition(level(), position(), world);
		}

		@Override
		public Vec3 toLocalDirection(final Vec3 world)
		{
			return SubLevelHandler.INSTANCE.toLocalDirection(level(), position(), world);
		}

		@Override
		public Vec3 toWorldPosition(final Vec3 local)
		{
			return SubLevelHandler.INSTANCE.toWorldPosition(level(), local);
		}

		@Override
		public Vec3 toWorldDirection(final Vec3 local)
		{
			return SubLevelHandler.INSTANCE.toWorldDirection(level(), position(), local);
		}

		@Override
		public Vec3 getVelocity(final Vec3 local)
		{
			return toLocalDirection(SubLevelHandler.INSTANCE.getVelocity(level(), local));
		}
	}

	/** Called after an impulse is applied, with the direction it was applied along and how hard. */
	@FunctionalInterface
	public interface ImpulseListener
	{
		void onImpulse(double dirX, double dirZ, double height, double specificImpulse);
	}

	public record SwingFrame(Vec3 velocity, Vec3 spin, UnaryOperator<Vec3> localDirection)
	{
	}
}
