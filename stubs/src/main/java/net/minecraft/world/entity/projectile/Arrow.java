// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Arrow: flies straight, hurts the first pickable entity hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Arrow extends Projectile {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        // Blocks are never checked, so this arrow passes through terrain, unlike Minecraft's,
        // which sticks in them.
        Vec3 from = position(), to = from.add(getDeltaMovement());
        for (Entity target : level().getEntitiesOfClass(Entity.class, new AABB(from, to).inflate(1), e -> e != this && e != getOwner() && e.isPickable()))
            if (target.getBoundingBox().inflate(0.3).clip(from, to).isPresent()) {
                target.hurt(damageSources().arrow(this, getOwner()), Mth.ceil(getDeltaMovement().length() * 2));
                discard();
                return;
            }
        setPos(to);
    }
}
