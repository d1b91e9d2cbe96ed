/*
 * Gives direct access to the client level renderer's private map of block-breaking progress. The
 * map is keyed by a long holding a packed block position, and each value is a sorted set of
 * progress records.
 */
package net.peltevia.whisperinganchors.misc.mixin.accessor;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.SortedSet;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.server.level.BlockDestructionProgress;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LevelRenderer.class)
public interface LevelRendererAccessor {

    @SuppressWarnings({"AddedMixinMembersNamePattern", "DataFlowIssue"})
    @Accessor ("destructionProgress")
    Long2ObjectMap<SortedSet<BlockDestructionProgress>> whispering_anchors$getDestructionProgress();
}
