/*
 * Calls the private template lookup of a single pool element. Code holding a SinglePoolElement can
 * then fetch its StructureTemplate through the template manager it passes in.
 */
package net.peltevia.whisperinganchors.misc.mixin.accessor;

import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(SinglePoolElement.class)
public interface SinglePoolElementAccessor {

    /**
     * Once applied, Mixin makes this method call the target's getTemplate on the cast instance.
     */
    @SuppressWarnings({"AddedMixinMembersNamePattern", "DataFlowIssue"})
    @Invoker("getTemplate")
    StructureTemplate whispering_anchors$getTemplate(StructureTemplateManager structureTemplateManager);
}
