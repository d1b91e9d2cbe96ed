/*
 * Lets callers read the dragon fight's private flag that records whether the dragon is killed, by
 * casting an EndDragonFight to this interface.
 */
package net.peltevia.whisperinganchors.misc.mixin.accessor;

import net.minecraft.world.level.dimension.end.EndDragonFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EndDragonFight.class)
public interface EndDragonFightAccessor {

    @SuppressWarnings({"AddedMixinMembersNamePattern", "DataFlowIssue"})
    @Accessor("dragonKilled")
    boolean whispering_anchors$isDragonKilled();
}
