// Stand-in for Minecraft's net.minecraft.world.entity.Leashable.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;

public interface Leashable {
    @Nullable
    LeashData getLeashData();

    void setLeashData(@Nullable LeashData leashData);

    default boolean isLeashed() { return getLeashData() != null && getLeashData().leashHolder != null; }

    default boolean canHaveALeashAttachedToIt() { return !isLeashed(); }

    @Nullable
    default Entity getLeashHolder() { return getLeashData() == null ? null : getLeashData().leashHolder; }

    /**
     * broadcastPacket is ignored here. When it is true, Minecraft also sends an entity-link packet
     * to clients.
     */
    default void setLeashedTo(Entity leashHolder, boolean broadcastPacket) {
        LeashData data = getLeashData();
        if (data == null)
            setLeashData(data = new LeashData(leashHolder));
        data.leashHolder = leashHolder;
        data.delayedLeashHolder = null;
    }

    /**
     * broadcastPacket is ignored and the lead drops on either side. Minecraft drops the lead and
     * sends the unlink packet only on a server level.
     */
    default void dropLeash(boolean broadcastPacket, boolean dropItem) {
        if (getLeashData() != null && getLeashData().leashHolder != null) {
            setLeashData(null);
            if (dropItem)
                ((Entity) this).spawnAtLocation(Items.LEAD);
        }
    }

    default boolean handleLeashAtDistance(Entity leashHolder, float distance) { return true; }

    default void leashTooFarBehaviour() { dropLeash(true, true); }

    default void elasticRangeLeashBehaviour(Entity leashHolder, float distance) {
        Entity self = (Entity) this;
        double dx = (leashHolder.getX() - self.getX()) / distance, dy = (leashHolder.getY() - self.getY()) / distance, dz = (leashHolder.getZ() - self.getZ()) / distance;
        self.setDeltaMovement(self.getDeltaMovement().add(Math.copySign(dx * dx * 0.4, dx), Math.copySign(dy * dy * 0.4, dy), Math.copySign(dz * dz * 0.4, dz)));
    }

    default LeashData readLeashData(CompoundTag tag) {
        if (tag.contains("leash")) {
            CompoundTag leash = tag.getCompound("leash");
            LeashData data = new LeashData(null);
            data.delayedLeashHolder = new UUID(leash.getLong("UUIDMost"), leash.getLong("UUIDLeast"));
            return data;
        }
        return null;
    }

    default void writeLeashData(CompoundTag tag, @Nullable LeashData data) {
        if (data != null) {
            UUID id = data.leashHolder != null ? data.leashHolder.getUUID() : data.delayedLeashHolder;
            if (id != null) {
                CompoundTag leash = new CompoundTag();
                leash.putLong("UUIDMost", id.getMostSignificantBits());
                leash.putLong("UUIDLeast", id.getLeastSignificantBits());
                tag.put("leash", leash);
            }
        }
    }

    static void tickLeash(Leashable leashable) {
        Entity self = (Entity) leashable;
        LeashData data = leashable.getLeashData();
        // After 100 ticks without finding the saved holder, the leash is cleared and no lead is
        // dropped. Minecraft drops one.
        if (data != null && data.delayedLeashHolder != null && self.level() instanceof ServerLevel level) {
            Entity holder = level.getEntity(data.delayedLeashHolder);
            // Restored as saved, not through the entity's setLeashedTo
            if (holder != null) {
                data.leashHolder = holder;
                data.delayedLeashHolder = null;
            } else if (self.tickCount > 100)
                leashable.setLeashData(null);
            return;
        }
        Entity holder = leashable.getLeashHolder();
        if (holder == null)
            return;
        // A holder in another level drops the leash here. Minecraft just skips the distance
        // handling.
        if (!self.isAlive() || !holder.isAlive() || holder.level() != self.level()) {
            leashable.dropLeash(true, true);
            return;
        }
        float distance = self.distanceTo(holder);
        if (!leashable.handleLeashAtDistance(holder, distance))
            return;
        if (distance > 10.0F)
            leashable.leashTooFarBehaviour();
        else if (distance > 6.0F)
            leashable.elasticRangeLeashBehaviour(holder, distance);
    }

    final class LeashData {
        @Nullable
        public Entity leashHolder;
        @Nullable
        public UUID delayedLeashHolder;

        public LeashData(@Nullable Entity leashHolder) { this.leashHolder = leashHolder; }
    }
}
