// Stand-in for Minecraft's net.minecraft.world.entity.raid.Raider.
package net.minecraft.world.entity.raid;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly and holds the patrol-leader flag that Minecraft keeps in PatrollingMonster.
 */
public abstract class Raider extends Mob {
    private boolean patrolLeader;

    protected Raider(EntityType<? extends Raider> type, Level level) { super(type, level); }

    public void setPatrolLeader(boolean patrolLeader) { this.patrolLeader = patrolLeader; }

    public boolean isPatrolLeader() { return patrolLeader; }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        patrolLeader = tag.getBoolean("PatrolLeader");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PatrolLeader", patrolLeader);
    }
}
