// Stand-in for NeoForge's net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

public interface IClientBlockExtensions {
    IClientBlockExtensions DEFAULT = new IClientBlockExtensions() {
    };
    static IClientBlockExtensions of(BlockState state) { return of(state.getBlock()); }
    static IClientBlockExtensions of(Block block) { return RegisterClientExtensionsEvent.BLOCKS.getOrDefault(block, DEFAULT); }
    default boolean addHitEffects(BlockState state, Level level, HitResult target, ParticleEngine manager) { return false; }
}
