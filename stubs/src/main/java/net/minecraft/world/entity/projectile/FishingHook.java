// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FishingHook.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    @Nullable
    private Entity hookedIn;

    public FishingHook(EntityType<? extends FishingHook> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Nullable

    public void setHookedEntity(@Nullable Entity hookedIn) { this.hookedIn = hookedIn; }

    /**
     * Only follows the hooked entity, with none of Minecraft's casting, water or bite logic.
     */
    @Override
    public void tick() {
        super.tick();
        if (hookedIn != null) {
            if (hookedIn.isRemoved() || hookedIn.level() != level())
                hookedIn = null;
            else
                setPos(hookedIn.getX(), hookedIn.getY(0.8), hookedIn.getZ());
        }
    }
}
