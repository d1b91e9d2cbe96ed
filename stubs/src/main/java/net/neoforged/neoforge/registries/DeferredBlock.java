// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredBlock.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> implements ItemLike {
    protected DeferredBlock(ResourceKey<Block> key) {
        super(key);
    }

    public static <T extends Block> DeferredBlock<T> createBlock(ResourceLocation id) {
        return new DeferredBlock<>(ResourceKey.create(Registries.BLOCK, id));
    }

    /**
     * A block with no item gives an empty stack here, whereas NeoForge throws an
     * IllegalStateException instead.
     */
    public ItemStack toStack() {
        return new ItemStack(this);
    }

    @Override
    public Item asItem() {
        return get().asItem();
    }
}
