// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    boolean canCraftInDimensions(int width, int height);

    ItemStack getResultItem(HolderLookup.Provider registries);

    RecipeSerializer<?> getSerializer();

    default NonNullList<Ingredient> getIngredients() {
        // Gives one empty Ingredient here; Minecraft's default gives an empty list.
        return NonNullList.of(Ingredient.EMPTY);
    }

    default boolean isSpecial() {
        return false;
    }
}
