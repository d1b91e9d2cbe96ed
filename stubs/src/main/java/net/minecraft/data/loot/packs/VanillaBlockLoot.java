// Stand-in for Minecraft's net.minecraft.data.loot.packs.VanillaBlockLoot (only the field the mod's accessor reads).
package net.minecraft.data.loot.packs;

import java.util.Set;
import java.util.stream.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;

public class VanillaBlockLoot {
    /**
     * Minecraft's set holds more blocks.
     */
    private static final Set<Item> EXPLOSION_RESISTANT = Stream.of(Blocks.DRAGON_EGG, Blocks.BEACON, Blocks.CONDUIT)
            .map(ItemLike::asItem).collect(Collectors.toSet());
}
