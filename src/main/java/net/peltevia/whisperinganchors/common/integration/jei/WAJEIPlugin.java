/*
 * JEI plugin that adds the compass clearing recipe to JEI's crafting category.
 */
package net.peltevia.whisperinganchors.common.integration.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class WAJEIPlugin implements IModPlugin {
	@Override
	public ResourceLocation getPluginUid() {
		// The plugin's unique id inside this mod's namespace.
		return WhisperingAnchors.modLoc("whispering_anchors");
	}

	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// The recipe is built once per registration, so its random anchor positions change on each
		// reload.
		registration.addRecipes(RecipeTypes.CRAFTING, List.of(CompassClearingRecipeMaker.createRecipe()));
	}
}
