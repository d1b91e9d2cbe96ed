// Stand-in for Create's com.simibubi.create.content.contraptions.AbstractContraptionEntity: an entity carrying a contraption, turned by an orientation about its anchor block's centre.
package com.simibubi.create.content.contraptions;

import java.lang.ref.WeakReference;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

/**
 * Unlike Create's class, which is abstract, this stub can be constructed directly.
 */
public class AbstractContraptionEntity extends Entity {
    private final Contraption contraption;
    private Quaterniond orientation = new Quaterniond();
    private Quaterniond oldOrientation = new Quaterniond();

    public AbstractContraptionEntity(EntityType<?> type, Level level, Contraption contraption) {
        super(type, level);
        this.contraption = contraption;
        contraption.entity = this;
        ContraptionHandler.loadedContraptions.get(level).put(getId(), new WeakReference<>(this));
    }

    public Contraption getContraption() {
        return contraption;
    }

    public void setOrientation(Quaterniond orientation) {
        oldOrientation = this.orientation;
        this.orientation = new Quaterniond(orientation);
    }

    private Quaterniond orientation(float partialTicks) {
        return new Quaterniond(oldOrientation).slerp(orientation, partialTicks);
    }

    public Vec3 applyRotation(Vec3 vec, float partialTicks) {
        Vector3d rotated = orientation(partialTicks).transform(new Vector3d(vec.x, vec.y, vec.z));
        return new Vec3(rotated.x, rotated.y, rotated.z);
    }

    public Vec3 reverseRotation(Vec3 vec, float partialTicks) {
        Vector3d rotated = orientation(partialTicks).transformInverse(new Vector3d(vec.x, vec.y, vec.z));
        return new Vec3(rotated.x, rotated.y, rotated.z);
    }

    private Vec3 anchorVec(float partialTicks) {
        return new Vec3(net.minecraft.util.Mth.lerp(partialTicks, xo, getX()), net.minecraft.util.Mth.lerp(partialTicks, yo, getY()), net.minecraft.util.Mth.lerp(partialTicks, zo, getZ()));
    }

    public Vec3 toGlobalVector(Vec3 localVec, float partialTicks) {
        Vec3 centre = new Vec3(0.5, 0.5, 0.5);
        return applyRotation(localVec.subtract(centre), partialTicks).add(centre).add(anchorVec(partialTicks));
    }

    public Vec3 toLocalVector(Vec3 globalVec, float partialTicks) {
        Vec3 centre = new Vec3(0.5, 0.5, 0.5);
        return reverseRotation(globalVec.subtract(anchorVec(partialTicks)).subtract(centre), partialTicks).add(centre);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Reading and writing save data do nothing in this stub, so the contraption is never stored,
     * unlike Create, which saves it with the entity.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
