// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.*;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    protected boolean firstTick = true;
    public int tickCount;
    public int invulnerableTime;
    public double xo, yo, zo, xOld, yOld, zOld;
    public float yRotO, xRotO;
    private float yRot, xRot;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    @Nullable
    private RemovalReason removalReason;
    public boolean hurtMarked;
    public float fallDistance;
    protected boolean wasTouchingWater;
    private boolean onGround, silent, shiftKeyDown, customNameVisible, invulnerable;
    @Nullable
    private Component customName;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        // Only the subclass's entries are defined here, whereas Minecraft's Entity constructor
        // first defines its own shared entries such as flags, air supply, custom name, silent and
        // pose, which this stub keeps as plain fields or leaves out.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(Vec3.ZERO);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public UUID getUUID() { return uuid; }

    public RandomSource getRandom() { return random; }

    public SynchedEntityData getEntityData() { return entityData; }

    public RegistryAccess registryAccess() { return level.registryAccess(); }

    /**
     * Builds a new DamageSources from the registry on every call, unlike Minecraft, which returns
     * the level's shared instance.
     */
    public DamageSources damageSources() { return new DamageSources(registryAccess()); }

    public void setOldPosAndRot() {
        xOld = xo = getX();
        yOld = yo = getY();
        zOld = zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
    }

    public void tick() { baseTick(); }

    /**
     * Water counts when any block overlapped by the slightly shrunken box holds water fluid, with
     * no fluid-height test or water pushing, and fire, lava, portals and the world floor go
     * unhandled, all of which Minecraft's baseTick covers.
     */
    public void baseTick() {
        yRotO = yRot;
        xRotO = xRot;
        wasTouchingWater = false;
        AABB box = getBoundingBox().deflate(0.001);
        for (BlockPos p : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ), Mth.floor(box.maxX), Mth.floor(box.maxY), Mth.floor(box.maxZ)))
            wasTouchingWater |= level.getFluidState(p).is(FluidTags.WATER);
        if (wasTouchingWater)
            resetFallDistance();
        if (invulnerableTime > 0)
            invulnerableTime--;
        if (this instanceof Leashable leashable && !level.isClientSide())
            Leashable.tickLeash(leashable);
        firstTick = false;
    }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public double getY(double scale) { return position.y + getBbHeight() * scale; }

    public double getEyeY() { return position.y + getEyeHeight(); }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return blockPosition; }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ()));
    }

    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public Vec3 getEyePosition(float partialTick) { return getPosition(partialTick).add(0, getEyeHeight(), 0); }

    public Vec3 getLightProbePosition(float partialTick) { return getEyePosition(partialTick); }

    public Vec3 getRopeHoldPosition(float partialTick) { return getPosition(partialTick).add(0, getEyeHeight() * 0.7, 0); }

    public Vec3 getLeashOffset(float partialTick) { return new Vec3(0, getEyeHeight(), getBbWidth() * 0.4F); }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        setBoundingBox(makeBoundingBox());
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setOldPosAndRot();
        setYRot(yRot);
        setXRot(xRot);
        yRotO = yRot;
        xRotO = xRot;
        xOld = xo = x;
        yOld = yo = y;
        zOld = zo = z;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getPreciseBodyRotation(float partialTick) { return Mth.lerp(partialTick, yRotO, yRot); }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public Vec3 getLookAngle() { return getViewVector(1.0F); }

    public Vec3 getViewVector(float partialTick) {
        float pitch = Mth.lerp(partialTick, xRotO, xRot) * Mth.DEG_TO_RAD, yaw = -Mth.lerp(partialTick, yRotO, yRot) * Mth.DEG_TO_RAD;
        float cosPitch = Mth.cos(pitch);
        return new Vec3(Mth.sin(yaw) * cosPitch, -Mth.sin(pitch), Mth.cos(yaw) * cosPitch);
    }

    public AABB getBoundingBox() { return bb; }

    public void setBoundingBox(AABB bb) { this.bb = bb; }

    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }

    public AABB getBoundingBoxForCulling() { return getBoundingBox(); }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public void refreshDimensions() {
        dimensions = getDimensions(pose);
        setBoundingBox(makeBoundingBox());
    }

    public Pose getPose() { return pose; }

    public float getBbWidth() { return dimensions.width(); }

    public float getBbHeight() { return dimensions.height(); }

    public float getEyeHeight() { return dimensions.eyeHeight(); }

    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }

    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other.position())); }

    public boolean onGround() { return onGround; }

    public void resetFallDistance() { fallDistance = 0; }

    public boolean isInWater() { return wasTouchingWater; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean isSilent() { return silent; }

    public boolean isSpectator() { return false; }

    public boolean isInvulnerable() { return invulnerable; }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public boolean isPushable() { return false; }

    public boolean isPickable() { return false; }

    public boolean isAttackable() { return true; }

    public void push(Entity entity) {
    }

    public boolean skipAttackInteraction(Entity attacker) { return false; }

    /**
     * Always returns false and leaves hurtMarked alone, unlike Minecraft, which marks the entity
     * hurt unless it is invulnerable to the source.
     */
    public boolean hurt(DamageSource source, float amount) { return false; }

    public InteractionResult interact(Player player, InteractionHand hand) {
        if (isAlive() && this instanceof Leashable leashable) {
            if (leashable.getLeashHolder() == player) {
                if (!level.isClientSide())
                    leashable.dropLeash(true, !player.hasInfiniteMaterials());
                return InteractionResult.sidedSuccess(level.isClientSide());
            }
            ItemStack stack = player.getItemInHand(hand);
            if (stack.is(Items.LEAD) && leashable.canHaveALeashAttachedToIt()) {
                if (!level.isClientSide()) {
                    leashable.setLeashedTo(player, true);
                    stack.shrink(1);
                }
                return InteractionResult.sidedSuccess(level.isClientSide());
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * No empty-stack check and no default pickup delay, both of which Minecraft applies before
     * adding the item entity.
     */
    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item) {
        ItemStack stack = new ItemStack(item);
        if (level.isClientSide())
            return null;
        ItemEntity entity = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(entity);
        return entity;
    }

    public boolean isPassenger() { return vehicle != null; }

    /**
     * Returns the live mutable list, unlike Minecraft, which keeps passengers in an immutable
     * list.
     */
    @Nullable

    public List<Entity> getPassengers() { return passengers; }

    /**
     * Always succeeds, with none of Minecraft's checks against remounting the same vehicle, riding
     * loops or vehicles that refuse the passenger.
     */
    public boolean startRiding(Entity vehicle) {
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : List.copyOf(passengers))
            passenger.stopRiding();
    }

    @Nullable
    public Entity changeDimension(DimensionTransition transition) {
        ServerLevel to = transition.newLevel();
        Entity arrived = this;
        if (to != level) {
            arrived = type.create(to);
            if (arrived == null)
                return null;
            arrived.load(saveWithoutId(new CompoundTag()));
            stopRiding();
            ejectPassengers();
            remove(RemovalReason.CHANGED_DIMENSION);
        }
        arrived.moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        arrived.setDeltaMovement(transition.speed());
        if (arrived != this)
            to.addDuringTeleport(arrived);
        transition.postDimensionTransition().onTransition(arrived);
        return arrived;
    }

    public boolean isAlive() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) { setRemoved(reason); }

    public void discard() { remove(RemovalReason.DISCARDED); }

    protected void setRemoved(RemovalReason reason) {
        if (removalReason == null)
            removalReason = reason;
        if (reason.shouldDestroy()) {
            stopRiding();
            ejectPassengers();
        }
    }

    public void unsetRemoved() { removalReason = null; }

    @Nullable
    public Component getCustomName() { return customName; }

    public void setCustomName(@Nullable Component customName) { this.customName = customName; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public Component getName() { return customName != null ? customName : type.getDescription(); }

    /**
     * Returns a plain copy of the name, without the team formatting, hover event and UUID
     * insertion that Minecraft adds.
     */
    public Component getDisplayName() { return getName().copy(); }

    /**
     * Stores position, motion, rotation and UUID under flat keys such as PosX and UUIDMost instead
     * of Minecraft's Pos, Motion and Rotation lists and UUID int array, so these tags don't match
     * vanilla save data.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("PosX", getX());
        tag.putDouble("PosY", getY());
        tag.putDouble("PosZ", getZ());
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putLong("UUIDMost", uuid.getMostSignificantBits());
        tag.putLong("UUIDLeast", uuid.getLeastSignificantBits());
        if (customName != null)
            tag.putString("CustomName", Component.Serializer.toJson(customName, level.registryAccess()));
        if (customNameVisible)
            tag.putBoolean("CustomNameVisible", true);
        if (silent)
            tag.putBoolean("Silent", true);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        fallDistance = tag.getFloat("FallDistance");
        onGround = tag.getBoolean("OnGround");
        invulnerable = tag.getBoolean("Invulnerable");
        if (tag.contains("UUIDMost"))
            uuid = new UUID(tag.getLong("UUIDMost"), tag.getLong("UUIDLeast"));
        customName = tag.contains("CustomName") ? Component.Serializer.fromJson(tag.getString("CustomName"), level.registryAccess()) : null;
        customNameVisible = tag.getBoolean("CustomNameVisible");
        silent = tag.getBoolean("Silent");
        readAdditionalSaveData(tag);
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() { return destroy; }

    }
}
