// Stand-in for Minecraft's net.minecraft.client.DeltaTracker.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ZERO = paused -> 0.0F;
    DeltaTracker ONE = paused -> 1.0F;
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
