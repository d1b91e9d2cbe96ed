/*
 * Reads a private static set of items from the vanilla block-loot data provider, the set it names
 * explosion resistant.
 */
package net.peltevia.whisperinganchors.misc.mixin.accessor;

import java.util.Set;

import net.minecraft.data.loot.packs.VanillaBlockLoot;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(VanillaBlockLoot.class)
public interface VanillaBlockLootAccessor {

    @SuppressWarnings({"AddedMixinMembersNamePattern", "UnresolvedMixinReference", "DataFlowIssue"})
    @Accessor("EXPLOSION_RESISTANT")
    static Set<Item> getExplosionResistantBlocks() {
        // Mixin replaces this body when it applies, so the throw only runs if the accessor failed
        // to attach.
        throw new IllegalStateException("Mixin did not apply");
    }
}
