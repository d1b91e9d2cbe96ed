// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.BlockElementFace.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public record BlockElementFace(Direction cullForDirection, int tintIndex, String texture, BlockFaceUV uv) {
}
