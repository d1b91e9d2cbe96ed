/*
 * Checks the compass-clearing crafting recipe. It loads the recipe JSON from the test classpath,
 * decodes it with the serializer registered under its "type" field, and tests which grids match
 * and what the recipe assembles. The test expects a lone heeding compass carrying known anchors,
 * in any slot of a 2x2 or 3x3 grid, to craft into a compass without them that keeps its mode; the
 * input stack keeps its own list.
 */
package net.peltevia.whisperinganchors.common.world.item.recipe;

import static net.peltevia.whisperinganchors.common.core.ModDataComponents.HEEDING_MODE;
import static net.peltevia.whisperinganchors.common.core.ModDataComponents.KNOWN_ANCHORS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.InputStreamReader;
import java.util.List;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.peltevia.whisperinganchors.common.world.item.component.HeedingMode;
import net.peltevia.whisperinganchors.common.world.item.component.KnownAnchors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class CompassClearingRecipeTest {
    @Test
    void loneCompassWithKnownAnchorsCraftsIntoCompassWithoutThem() throws Exception {
        ServerLevel level = TestGame.level();
        JsonObject json;
        // getResourceAsStream returns null if the file is missing, in which case the reader
        // constructor throws before parsing.
        try (var in = new InputStreamReader(getClass().getResourceAsStream("/data/whispering_anchors/recipe/compass_clearing.json"))) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        var serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
        // codec() gives the serializer's map codec, and its codec() turns that into a plain Codec
        // for the JSON object; getOrThrow fails the test on any decoding error.
        var recipe = (CraftingRecipe) ((SimpleCraftingRecipeSerializer<?>) serializer).codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
        assertSame(serializer, recipe.getSerializer());

        // plain has no known anchors; compass is a copy of it given a mode and one anchor at the
        // world origin.
        ItemStack e = ItemStack.EMPTY, stick = new ItemStack(Items.STICK), plain = ModItems.HEEDING_COMPASS.toStack(), compass = plain.copy();
        compass.set(HEEDING_MODE, HeedingMode.KNOWN_ANCHORS);
        compass.set(KNOWN_ANCHORS, new KnownAnchors(List.of(AnchorAttunement.of(GlobalPos.of(Level.OVERWORLD, BlockPos.ZERO), null))));
        CraftingInput small = CraftingInput.of(2, 2, List.of(e, compass, e, e));
        assertTrue(recipe.matches(small, level));
        ItemStack result = recipe.assemble(small, level.registryAccess());
        // The result lacks the known anchors while the input stack still has them, so assembling
        // leaves the input unchanged.
        assertTrue(result.is(ModItems.HEEDING_COMPASS.get()) && !result.has(KNOWN_ANCHORS) && compass.has(KNOWN_ANCHORS));
        assertEquals(HeedingMode.KNOWN_ANCHORS, result.get(HEEDING_MODE));
        // A compass alone in the last slot of a 3x3 grid matches as well.
        assertTrue(recipe.matches(CraftingInput.of(3, 3, List.of(e, e, e, e, e, e, e, e, compass)), level));

        // The recipe rejects a compass with any other item beside it, a compass with no known
        // anchors, and a grid with no compass.
        assertFalse(recipe.matches(CraftingInput.of(2, 2, List.of(compass, stick, e, e)), level));
        assertFalse(recipe.matches(CraftingInput.of(2, 2, List.of(plain, e, e, e)), level));
        assertFalse(recipe.matches(CraftingInput.of(2, 2, List.of(stick, e, e, e)), level));
    }
}
