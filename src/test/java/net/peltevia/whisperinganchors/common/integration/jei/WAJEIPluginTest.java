/*
 * Checks that the JEI plugin registers a single crafting recipe, the compass clearing recipe. The
 * stub registration asserts that each call uses the crafting type and collects the recipes it is
 * given. The recipe should show one input compass that knows five anchors and a result that is a
 * heeding compass with no known-anchors component.
 */
package net.peltevia.whisperinganchors.common.integration.jei;

import static net.peltevia.whisperinganchors.common.core.ModDataComponents.KNOWN_ANCHORS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.world.item.recipe.CompassClearingRecipe;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.Test;

class WAJEIPluginTest {
    @Test
    void pluginShowsCompassWithFiveKnownAnchorsTurningIntoEmptyOne() {
        TestGame.start();
        List<Object> added = new ArrayList<>();
        new WAJEIPlugin().registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
                // Any call made with another recipe type fails the test at once.
                assertSame(RecipeTypes.CRAFTING, type);
                added.addAll(recipes);
            }
        });
        assertEquals(1, added.size());
        var holder = (RecipeHolder<?>) added.get(0);
        assertEquals(CompassClearingRecipe.ID, holder.id());
        var ingredients = holder.value().getIngredients();
        ItemStack[] inputs = ingredients.get(0).getItems();
        // The product is 1 only if there is exactly one ingredient with exactly one item. For
        // example, two ingredients of one item each would give 2.
        assertEquals(1, ingredients.size() * inputs.length);
        assertEquals(5, inputs[0].get(KNOWN_ANCHORS).anchors().size());
        ItemStack result = holder.value().getResultItem(null);
        // The result must be a heeding compass and carry no KNOWN_ANCHORS component at all, not an
        // empty list.
        assertTrue(result.is(ModItems.HEEDING_COMPASS.get()) && !result.has(KNOWN_ANCHORS));
    }
}
