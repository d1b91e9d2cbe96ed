// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelState.
package net.minecraft.client.resources.model;

import com.mojang.math.Transformation;

public interface ModelState {
    default Transformation getRotation() { return Transformation.identity(); }
}
