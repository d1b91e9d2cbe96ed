/*
 * Builds a display-only crafting recipe for JEI that turns a Heeding Compass holding known anchors
 * back into a plain one. The input compass is filled with five random overworld anchor positions,
 * and the recipe reuses the real clearing recipe's id.
 */
package net.peltevia.whisperinganchors.common.integration.jei;

import java.util.ArrayList;
import java.util.List;

import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.peltevia.whisperinganchors.common.world.item.component.KnownAnchors;
import net.peltevia.whisperinganchors.common.world.item.recipe.CompassClearingRecipe;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

public class CompassClearingRecipeMaker {

	private static final RandomSource RANDOM = RandomSource.create();

	public static RecipeHolder<CraftingRecipe> createRecipe() {
		List<AnchorAttunement> anchors = new ArrayList<>();
		// nextInt's upper bound is exclusive, so x and z fall in -1000..999 and y in 64..255.
		for (int i = 0; i < 5; i++) {
			GlobalPos pos = GlobalPos.of(Level.OVERWORLD, BlockPos.containing(RANDOM.nextInt(-1000, 1000), RANDOM.nextInt(64, 256), RANDOM.nextInt(-1000, 1000)));
			anchors.add(AnchorAttunement.of(pos, null));
		}

		ItemStack filledCompass = ModItems.HEEDING_COMPASS.toStack();
		// The input stack carries the filled KNOWN_ANCHORS component while the output stack is
		// left without it.
		filledCompass.set(ModDataComponents.KNOWN_ANCHORS, new KnownAnchors(anchors));

		// CompassClearingRecipe.ID is reused so the JEI entry has the same id as the clearing
		// recipe.
		return new RecipeHolder<>(
				CompassClearingRecipe.ID,
				new ShapelessRecipe(
						"whispering_anchors.compass_clearing",
						CraftingBookCategory.MISC,
						ModItems.HEEDING_COMPASS.toStack(),
						NonNullList.of(Ingredient.EMPTY, Ingredient.of(filledCompass))
				)
		);
	}
}
