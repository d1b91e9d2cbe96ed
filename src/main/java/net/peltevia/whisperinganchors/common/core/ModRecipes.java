/*
 * Registers the serializer for the compass clearing crafting recipe; register attaches it to the
 * mod event bus.
 */
package net.peltevia.whisperinganchors.common.core;

import net.peltevia.whisperinganchors.common.world.item.recipe.CompassClearingRecipe;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipes {
    private static final DeferredRegister<RecipeSerializer<?>> RECIPES =
            DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, "whispering_anchors");

    /**
     * SimpleCraftingRecipeSerializer reads only a crafting book category from recipe data and
     * passes it to the factory. The CompassClearingRecipe constructor must therefore accept that
     * category, and the recipe decides in code what it matches.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<?>> COMPASS_CLEARING =
            RECIPES.register("compass_clearing",
                    () -> new SimpleCraftingRecipeSerializer<>(CompassClearingRecipe::new)
            );

    public static void register(IEventBus eventBus) {
        RECIPES.register(eventBus);
    }
}
