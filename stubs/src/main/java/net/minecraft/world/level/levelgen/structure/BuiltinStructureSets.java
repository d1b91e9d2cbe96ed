// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.BuiltinStructureSets.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

/**
 * Only the villages key exists here; the game declares many.
 */
public interface BuiltinStructureSets {
    ResourceKey<StructureSet> VILLAGES = ResourceKey.create(Registries.STRUCTURE_SET, ResourceLocation.withDefaultNamespace("villages"));
}
