package net.peltevia.whisperinganchors.common.world.blockentity;

import java.util.List;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.client.sound.WhisperingAnchorSoundInstance;
import net.peltevia.whisperinganchors.common.core.ModBlockEntities;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.world.block.AnchorIdentity;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The block form of the anchor. While no {@link AnchorEntity} is bound, it keeps the anchor's identity
 * (color and custom name) and hands it over to the anchor entity it spawns. When
 * {@linkplain ModConfigs#areAnchorsStatic() anchors are set to not move}, the block acts as the anchor itself.
 */
public class WhisperingAnchorBlockEntity extends BlockEntity implements AnchorIdentity {

    /** The currently bound anchor, if it still exists. */
    @Nullable
    private AnchorEntity anchor;

    /** The color of the anchor. Only used while not bound. */
    @Nullable
    private DyeColor color;

    /** The custom name of the anchor. Only used while not bound. */
    @Nullable
    private Component customName;

    /**
     * A swing loaded from save data, to be handed over to the next
     * anchor entity this block spawns.
     */
    @Nullable
    private CompoundTag pendingSwing;

    public WhisperingAnchorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WHISPERING_ANCHOR.get(), pos, state);
    }

    /**
     * Gets the anchor bound to this block, if any.
     * Will return {@code null} when the anchor has not been found or is no longer alive.
     */
    @Nullable
    public AnchorEntity getAnchor() {
        // The liveness check matters because the field keeps a reference to an entity that may
        // since have been removed; a dead anchor is treated as unbound.
        return this.anchor != null && this.anchor.isAlive() ? this.anchor : null;
    }

    /**
     * Gets something that may have some {@link AnchorIdentity} - either an {@linkplain #getAnchor() anchor},
     * or this block itself, depending on {@linkplain ModConfigs#areAnchorsStatic() configuration}.
     *
     * @return An anchor identity - barring any {@code null} anchor entities.
     */
    @Nullable
    public AnchorIdentity getIdentity() {
        // In static mode this returns the block itself and is never null; otherwise it is null
        // until an anchor entity is claimed or spawned.
        return ModConfigs.areAnchorsStatic() ? this : this.getAnchor();
    }


    /**
     * Client-side ticker. Starts the anchor sounds.
     */
    public void clientTick() {
        if (this.level == null) return;

        WhisperingAnchorSoundInstance.playIfAudible(this.level, this.worldPosition);
    }

    /**
     * Server-side ticker. Will claim or create (and claim) an anchor if not yet, validate the
     * block placement, and breaks it if it fails.
     */
    public void serverTick() {
        if (!(this.level instanceof ServerLevel level)) return;

        // Placement is checked before anything else, so an unsupported block breaks (dropping its
        // item) without first spawning an anchor.
        if (!this.getBlockState().canSurvive(level, this.worldPosition)) {
            level.destroyBlock(this.worldPosition, true);
            return;
        }

        // Static anchors never claim or spawn an entity; the block keeps the identity itself.
        if (ModConfigs.areAnchorsStatic()) return;

        // Fast path: an alive anchor still bound to this position needs no search, so the area
        // scan runs only when the binding is lost.
        if (this.anchor != null && this.anchor.isAlive() && this.anchor.isBoundTo(this.worldPosition)) return;

        AABB searchBox = AnchorEntity.getSearchArea(this.worldPosition);
        // Claiming or spawning waits until every chunk of the search area is loaded, so an anchor
        // in an unloaded chunk is not missed and a duplicate is not spawned beside it.
        if (!this.checkIfAreaIsLoaded(searchBox, level)) return;

        // claim an existing anchor, or spawn a new one if none found
        this.anchor = this.claimExistingAnchor(level);
        if (this.anchor == null) {
            this.anchor = AnchorEntity.spawnFor(level, this.worldPosition, this.pendingSwing);
            // Identity goes only to a freshly spawned anchor; a claimed anchor keeps its own color
            // and name.
            if (this.anchor != null) this.transferIdentityTo(this.anchor);
        }
        // The saved swing is dropped even when an existing anchor was claimed, so it applies at
        // most once.
        this.pendingSwing = null;
    }

    /**
     * Checks if every chunk any part a bounding box intersects with is loaded.
     */
    private boolean checkIfAreaIsLoaded(AABB area, ServerLevel level) {
        return level.hasChunksAt(
                BlockPos.containing(area.minX, area.minY, area.minZ),
                BlockPos.containing(area.maxX, area.maxY, area.maxZ)
        );
    }

    /**
     * Claims an anchor already bound to this position.
     * The first anchor found is claimed; if there are multiple, the others are discarded.
     *
     * @return The anchor to claim, or {@code null} if none was found
     */
    @Nullable
    private AnchorEntity claimExistingAnchor(ServerLevel level) {
        List<AnchorEntity> found = AnchorEntity.findBoundTo(level, this.worldPosition);
        if (found.isEmpty()) return null;

        // Index 0 is kept, so exactly one anchor stays bound to this position; for 3 found,
        // entries 1 and 2 are discarded.
        for (int i = 1; i < found.size(); i++) { // discard duplicate anchors
            found.get(i).discard();
        }

        return found.getFirst();
    }

    /**
     * Transfers this block entity's identity (color and renaming) to an anchor entity.
     *
     * @param entity The anchor entity to give its new properties to.
     */
    private void transferIdentityTo(AnchorEntity entity) {
        // With nothing stored, the anchor keeps its defaults and no save or client update is
        // triggered.
        if (this.color == null && this.customName == null) return;

        entity.setColor(this.color);
        if (this.customName != null) entity.rename(this.customName);

        // The identity is cleared after the handover, so the entity alone holds it while bound and
        // saving reads it from there.
        this.color = null;
        this.customName = null;
        this.markChangedAndSync();
    }

    /**
     * Copies this block entity's identifying properties (color and renaming) from an anchor entity.
     *
     * @param entity The anchor entity to copy its properties from.
     */
    public void copyIdentityFrom(AnchorEntity entity) {
        this.color = entity.getColor();
        this.customName = entity.getCustomName();
        this.markChangedAndSync();
    }


    //region Identity

    @Override
    @Nullable
    public DyeColor getColor() {
        return this.color;
    }

    @Override
    public void setColor(@Nullable DyeColor color) {
        this.color = color;
        this.markChangedAndSync();
    }

    @Override
    @Nullable
    public Component getCustomName() {
        return this.customName;
    }

    @Override
    public void rename(Component name) {
        this.customName = name;
        this.markChangedAndSync();
    }

    private void markChangedAndSync() {
        this.setChanged();
        // UPDATE_CLIENTS with the same old and new state resends only the block entity data, so
        // clients see color and name changes.
        if (this.level != null) this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_CLIENTS);
    }

    //endregion


    //region Save data & sync

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // An unknown color name falls back to null instead of failing the load.
        this.color = tag.contains("Color") ? DyeColor.byName(tag.getString("Color"), null) : null;

        this.customName = tag.contains("CustomName") ? parseCustomNameSafe(tag.getString("CustomName"), registries) : null;

        // keep a saved swing, to be applied to the next spawned anchor
        this.pendingSwing = tag.contains("Swing") ? tag.getCompound("Swing") : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        AnchorEntity anchor = this.getAnchor();
        // A bound anchor is the source of truth for color and name, so the entity's current
        // identity is written into the block's save data.
        AnchorIdentity identity = anchor != null ? anchor : this;

        DyeColor color = identity.getColor();
        Component customName = identity.getCustomName();

        if (color != null) tag.putString("Color", color.getName());
        if (customName != null) tag.putString("CustomName", Component.Serializer.toJson(customName, registries));
        // A swing not yet handed to an anchor is kept for the next load.
        if (this.pendingSwing != null) tag.put("Swing", this.pendingSwing);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Client sync sends the same custom fields as the save data.
        return this.saveCustomOnly(registries);
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    //endregion

}
