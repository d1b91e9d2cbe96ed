/*
 * Holds the block offsets used to draw the anchor's moving parts and reloads them from a resource
 * file. `reload` resets to the built-in values, then reads three pixel values, converts each to
 * blocks and publishes them through `current()`. A missing or unreadable file leaves the defaults
 * in place.
 */
package net.peltevia.whisperinganchors.client.model;

import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.Optional;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;

import org.slf4j.Logger;

/**
 * Where the anchor's dynamic parts meet the model, read from {@code anchor_render.mcmeta}.
 *
 * <p>The file gives {@code shackle_height}, {@code chain_pivot} and {@code chain_link_spacing} in pixels;
 * the record holds them in blocks. Missing keys fall back to {@link #DEFAULT}.
 */
public record AnchorRenderSettings(double shackleHeight, double chainPivot, double chainLinkSpacing) {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static final ResourceLocation FILE = WhisperingAnchors.modLoc("models/block/anchor_render.mcmeta");

    /** Smallest allowed link spacing: one pixel, in blocks. */
    private static final double MIN_LINK_SPACING = 0.0625;

    /**
     * In pixels these are 24, 16 and 4.
     */
    public static final AnchorRenderSettings DEFAULT = new AnchorRenderSettings(1.5, 1.0, 0.25);

    /**
     * Starts as `DEFAULT`, so `current()` has a value even before the first reload.
     */
    private static AnchorRenderSettings current = DEFAULT;

    public static AnchorRenderSettings current() {
        return current;
    }

    public static void reload(ResourceManager resources) {
        // Reset first, so a missing or broken file yields the defaults rather than values kept
        // from an earlier reload.
        current = DEFAULT;

        Optional<Resource> found = resources.getResource(FILE);
        if (found.isEmpty()) {
            LOGGER.warn("{} is missing; drawing the anchor with the built-in offsets", FILE);
            return;
        }

        // `current` is assigned only after all three values parse, so any failure inside this
        // block leaves it at `DEFAULT`.
        try (Reader reader = found.get().openAsReader()) {
            JsonObject json = GsonHelper.parse(reader);
            current = new AnchorRenderSettings(
                    pixels(json, "shackle_height", DEFAULT.shackleHeight),
                    pixels(json, "chain_pivot", DEFAULT.chainPivot),
                    Math.max(MIN_LINK_SPACING, pixels(json, "chain_link_spacing", DEFAULT.chainLinkSpacing)));
            // Values are multiplied back by 16 so the log shows pixels.
            LOGGER.debug("Anchor drawing offsets: shackle at {} px, chain pivot at {} px, links every {} px",
                    current.shackleHeight * 16, current.chainPivot * 16, current.chainLinkSpacing * 16);
        } catch (Exception exception) {
            LOGGER.error("Could not read {}; drawing the anchor with the built-in offsets", FILE, exception);
        }
    }

    private static double pixels(JsonObject json, String key, double fallbackInBlocks) {
        // The fallback is converted to pixels so that both paths can be divided by 16. For
        // example, a file value of 24 gives 1.5, and a missing key with fallback 0.25 becomes 4 px
        // and then 0.25 again.
        return GsonHelper.getAsFloat(json, key, (float) (fallbackInBlocks * 16.0)) / 16.0;
    }
}
