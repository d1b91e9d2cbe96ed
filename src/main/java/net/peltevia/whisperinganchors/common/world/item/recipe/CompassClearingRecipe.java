/*
 * Defines a crafting recipe that takes one heeding compass carrying known anchors and returns a
 * copy with that list removed, keeping its other data. matches requires exactly one non-empty
 * slot. assemble repeats the compass lookup and yields an empty stack if none is found.
 */
package net.peltevia.whisperinganchors.common.world.item.recipe;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModRecipes;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class CompassClearingRecipe extends CustomRecipe {
	public static final ResourceLocation ID = WhisperingAnchors.modLoc("compass_clearing");

	public CompassClearingRecipe(CraftingBookCategory category) {
		super(category);
	}

	@Override
	public boolean matches(CraftingInput craftingInput, Level level) {
		// When there is no compass, findCompass gives EMPTY, whose has check is false. For
		// example, a compass plus a stick counts 2 ingredients and does not match.
		return craftingInput.ingredientCount() == 1 && findCompass(craftingInput).has(ModDataComponents.KNOWN_ANCHORS);
	}

	@Override
	public ItemStack assemble(CraftingInput craftingInput, HolderLookup.Provider provider) {
		var compass = findCompass(craftingInput);
		if (compass.isEmpty()) return ItemStack.EMPTY;

		// The result is a copy, so the input stack is not changed. Only the known-anchors
		// component is removed.
		var result = compass.copy();
		result.remove(ModDataComponents.KNOWN_ANCHORS);
		return result;
	}

	private static ItemStack findCompass(CraftingInput craftingInput) {
		return craftingInput.items().stream().filter(stack -> stack.is(ModItems.HEEDING_COMPASS)).findFirst().orElse(ItemStack.EMPTY);
	}

	@Override
	public boolean canCraftInDimensions(int width, int height) {
		// Any grid with at least one slot can hold the single compass.
		return width * height >= 1;
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return ModRecipes.COMPASS_CLEARING.get();
	}
}
