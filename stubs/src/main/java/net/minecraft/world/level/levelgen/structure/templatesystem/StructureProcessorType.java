// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public interface StructureProcessorType<P extends StructureProcessor> {
    StructureProcessorType<RuleProcessor> RULE = register("rule", RuleProcessor.CODEC);
    StructureProcessorType<CappedProcessor> CAPPED = register("capped", CappedProcessor.CODEC);
    /**
     * Only the object with a processors field decodes here; Minecraft also accepts a bare list of
     * processors.
     */
    Codec<StructureProcessorList> DIRECT_CODEC = StructureProcessor.CODEC.listOf().fieldOf("processors").xmap(StructureProcessorList::new, StructureProcessorList::list).codec();
    Codec<Holder<StructureProcessorList>> LIST_CODEC = RegistryFileCodec.create(Registries.PROCESSOR_LIST, DIRECT_CODEC);

    MapCodec<P> codec();

    static <P extends StructureProcessor> StructureProcessorType<P> register(String name, MapCodec<P> codec) {
        return Registry.register(BuiltInRegistries.STRUCTURE_PROCESSOR, ResourceLocation.withDefaultNamespace(name), () -> codec);
    }
}
