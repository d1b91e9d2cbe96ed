// Stand-in for Minecraft's net.minecraft.client.renderer.item.CompassItemPropertyFunction: the needle turns toward the target, wobbling for the local player, spinning without a valid target.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.GlobalPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class CompassItemPropertyFunction implements ClampedItemPropertyFunction {
    private final CompassWobble wobble = new CompassWobble();
    private final CompassWobble wobbleRandom = new CompassWobble();
    private final CompassTarget compassTarget;
    public CompassItemPropertyFunction(CompassTarget compassTarget) { this.compassTarget = compassTarget; }

    @Override public float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity living, int seed) {
        Entity entity = living != null ? living : stack.getEntityRepresentation();
        if (entity == null) return 0.0F;
        if (level == null && entity.level() instanceof ClientLevel client) level = client;
        if (level == null) return 0.0F;
        GlobalPos pos = compassTarget.getPos(level, stack, entity);
        long time = level.getGameTime();
        if (pos == null || !pos.dimension().equals(entity.level().dimension()) || Vec3.atCenterOf(pos.pos()).distanceToSqr(entity.position()) < 1.0E-5F) {
            if (wobbleRandom.shouldUpdate(time)) wobbleRandom.update(time, level.random.nextFloat());
            return Mth.positiveModulo((float) (wobbleRandom.rotation + (seed * 1327217883) / 2.147483647E9F), 1.0F);
        }
        Vec3 target = Vec3.atCenterOf(pos.pos());
        double toTarget = Math.atan2(target.z - entity.getZ(), target.x - entity.getX()) / (Math.PI * 2);
        // Uses getYRot; Minecraft uses the visual Y rotation here, which item frames change.
        double facing = Mth.positiveModulo(entity.getYRot() / 360.0F, 1.0);
        // Wobbles whenever the holder is the local player; Minecraft also requires the tick rate
        // to run normally.
        if (entity instanceof LocalPlayer) {
            if (wobble.shouldUpdate(time)) wobble.update(time, 0.5 - (facing - 0.25));
            return Mth.positiveModulo((float) (toTarget + wobble.rotation), 1.0F);
        }
        return Mth.positiveModulo((float) (0.5 - (facing - 0.25 - toTarget)), 1.0F);
    }

    @FunctionalInterface
    public interface CompassTarget {
        GlobalPos getPos(ClientLevel level, ItemStack stack, Entity entity);
    }

    static class CompassWobble {
        double rotation;
        private double deltaRotation;
        private long lastUpdateTick;

        boolean shouldUpdate(long tick) { return lastUpdateTick != tick; }

        void update(long tick, double target) {
            lastUpdateTick = tick;
            double d = Mth.positiveModulo(target - rotation + 0.5, 1.0) - 0.5;
            deltaRotation = (deltaRotation + d * 0.1) * 0.8;
            rotation = Mth.positiveModulo(rotation + deltaRotation, 1.0);
        }
    }
}
