/*
 * Generates item models for the mod's items. Plain items get flat generated models. The harkening
 * bell gets a base model whose overrides switch to attuned and ringing variants by item property.
 * The heeding compass gets 32 frame models selected through the vanilla angle property. Every
 * model comes from flatModel, which parents it on item/generated with one texture layer.
 */
package net.peltevia.whisperinganchors.data.provider.model;

import java.util.Locale;

import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.world.item.HarkeningBellItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {
    /**
     * Number of compass textures, suffixed _00 to _31; it is also the divisor that turns a frame
     * index into an angle threshold.
     */
    private static final int COMPASS_FRAMES = 32;
    private static final ResourceLocation COMPASS_ANGLE = ResourceLocation.withDefaultNamespace("angle");

    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "whispering_anchors", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        basicItem(ModItems.WHISPERING_ANCHOR.get());
        harkeningBell();
        compass(ModItems.HEEDING_COMPASS.get());
        basicItem(ModItems.ANCHOR_BANNER_PATTERN.get());
    }

    private void harkeningBell() {
        // Both variants reuse the base bell texture; only the ringing variant gets the
        // third-person transform below.
        ItemModelBuilder attuned = flatModel("harkening_bell_attuned", "harkening_bell");

        ItemModelBuilder ringing = flatModel("harkening_bell_ringing", "harkening_bell");

        ringing.transforms()
                .transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)
                .translation(0.0F, -6.75F, 1.0F)
                .scale(0.55F)
                .end()
                .end();

        // When several overrides match, the later one wins. The ringing override needs both
        // properties at 1 and is listed last, so it takes precedence over the attuned-only one.
        flatModel(BuiltInRegistries.ITEM.getKey(ModItems.HARKENING_BELL.get()).getPath(), "harkening_bell")
                .override()
                .predicate(HarkeningBellItem.ATTUNED_PROPERTY, 1.0F)
                .model(attuned)
                .end()
                .override()
                .predicate(HarkeningBellItem.ATTUNED_PROPERTY, 1.0F)
                .predicate(HarkeningBellItem.RINGING_PROPERTY, 1.0F)
                .model(ringing)
                .end();

        // Built as a standalone model; no override in this method points to it.
        flatModel("harkening_bell_overlay", "harkening_bell_overlay");
    }

    private void compass(ItemLike item) {
        String name = BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
        ItemModelBuilder[] frames = new ItemModelBuilder[COMPASS_FRAMES];

        // Frame 16 takes the item's own model name, so it is the model the item shows by default
        // and the one that holds every override.
        int baseFrame = COMPASS_FRAMES / 2;
        frames[baseFrame] = flatModel(name, name + String.format(Locale.ROOT, "_%02d", baseFrame));
        for (int i = 0; i < COMPASS_FRAMES; i++) {
            if (i == baseFrame) {
                continue;
            }
            String frameName = name + String.format(Locale.ROOT, "_%02d", i);
            frames[i] = flatModel(frameName, frameName);
        }

        ItemModelBuilder base = frames[baseFrame];
        base.override()
                .predicate(COMPASS_ANGLE, 0.0F)
                .model(base)
                .end();
        // Thresholds sit halfway between frames and select frames[(i + 16) % 32]: i = 1 switches
        // to frame 17 at angle 0.015625, i = 16 to frame 0 at 0.484375, and i = 31 to frame 15 at
        // 0.953125.
        for (int i = 1; i < COMPASS_FRAMES; i++) {
            base.override()
                    .predicate(COMPASS_ANGLE, (i - 0.5F) / COMPASS_FRAMES)
                    .model(frames[(i + baseFrame) % COMPASS_FRAMES])
                    .end();
        }
        // Above 31.5/32 the angle wraps back to frame 16, the same frame the angle-0 override
        // shows.
        base.override()
                .predicate(COMPASS_ANGLE, (COMPASS_FRAMES - 0.5F) / COMPASS_FRAMES)
                .model(base)
                .end();
    }

    private ItemModelBuilder flatModel(String name, String texture) {
        return withExistingParent(name, mcLoc("item/generated")).texture("layer0", modLoc("item/" + texture));
    }
}
