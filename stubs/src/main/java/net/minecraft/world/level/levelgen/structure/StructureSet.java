// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureSet.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(List<StructureSelectionEntry> structures, StructurePlacement placement) {
    /**
     * Weight accepts any int here, where the game requires a positive one.
     */
    public static final Codec<StructureSet> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(RecordCodecBuilder.<StructureSelectionEntry>create(j -> j.group(RegistryFileCodec.create(Registries.STRUCTURE, Structure.DIRECT_CODEC).fieldOf("structure")
            .forGetter(e -> e.structure), Codec.INT.fieldOf("weight").forGetter(e -> e.weight)).apply(j, StructureSelectionEntry::new)).listOf().fieldOf("structures").forGetter(s -> s.structures),
            StructurePlacement.CODEC.fieldOf("placement").forGetter(s -> s.placement)).apply(i, StructureSet::new));

    public StructureSet(Holder<Structure> structure, StructurePlacement placement) {
        this(List.of(new StructureSelectionEntry(structure, 1)), placement);
    }

    public record StructureSelectionEntry(Holder<Structure> structure, int weight) {
    }
}
