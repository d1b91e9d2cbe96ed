// Stand-in for Minecraft's net.minecraft.advancements.critereon.LocationPredicate (structure only).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public record LocationPredicate(Optional<ResourceKey<Structure>> structure) {
    /**
     * This holds a single structure key, while Minecraft's structures field is a set of
     * structures, any one of which may match.
     */
    public static final Codec<LocationPredicate> CODEC = ResourceKey.codec(Registries.STRUCTURE).optionalFieldOf("structures")
            .xmap(LocationPredicate::new, LocationPredicate::structure).codec();

    public boolean matches(ServerLevel level, double x, double y, double z) {
        BlockPos pos = BlockPos.containing(x, y, z);
        return structure.isEmpty() || level.isLoaded(pos) && level.structureManager().getStructureWithPieceAt(pos, structure.get()).isValid();
    }

    public static class Builder {
        private Optional<ResourceKey<Structure>> structure = Optional.empty();

        public static Builder inStructure(Holder<Structure> structure) {
            Builder builder = new Builder();
            builder.structure = structure.unwrapKey();
            return builder;
        }

        public LocationPredicate build() {
            return new LocationPredicate(structure);
        }
    }
}
