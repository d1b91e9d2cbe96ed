// Stand-in for Create's com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld: the world a contraption is drawn from; it keeps the level it copies.
package com.simibubi.create.foundation.virtualWorld;

import net.minecraft.world.level.Level;

/**
 * A plain record here; Create's is itself a level.
 */
public record VirtualRenderWorld(Level level) {
}
