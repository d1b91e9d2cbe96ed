/*
 * Registers map decoration types: a tower marker, a plain anchor marker and one anchor marker per
 * dye color, which callers reach through getAnchor. Every holder is created during class
 * initialization, so all of them are queued before register hands the deferred register to the
 * event bus.
 */
package net.peltevia.whisperinganchors.common.core;

import java.util.EnumMap;
import java.util.Map;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMapDecorations {
    private static final DeferredRegister<MapDecorationType> DECORATIONS =
            DeferredRegister.create(BuiltInRegistries.MAP_DECORATION_TYPE, "whispering_anchors");

    public static final DeferredHolder<MapDecorationType, MapDecorationType> TRAVERSAL_TOWER =
            register("traversal_tower", true, 0x044E59, true, false);

    public static final DeferredHolder<MapDecorationType, MapDecorationType> ANCHOR = register("anchor", true, -1, false, true);

    /**
     * This field must stay declared above the static block. Static initializers run in textual
     * order, so declaring it below the block would leave the map null when the loop tries to fill
     * it.
     */
    private static final Map<DyeColor, DeferredHolder<MapDecorationType, MapDecorationType>> DYED_ANCHORS =
            new EnumMap<>(DyeColor.class);

    /**
     * Every DyeColor has an entry once the class is initialized. A null color returns null,
     * because EnumMap gives null for a null key.
     */
    public static DeferredHolder<MapDecorationType, MapDecorationType> getAnchor(DyeColor color) {
        return DYED_ANCHORS.get(color);
    }

    private static DeferredHolder<MapDecorationType, MapDecorationType> register(
            String name,
            boolean showOnItemFrame,
            int mapColor,
            boolean explorationMapElement,
            boolean trackCount
    ) {
        return DECORATIONS.register(
                name,
                () -> new MapDecorationType(
                        WhisperingAnchors.modLoc(name),
                        showOnItemFrame,
                        mapColor,
                        explorationMapElement,
                        trackCount
                )
        );
    }

    public static void register(IEventBus eventBus) {
        DECORATIONS.register(eventBus);
    }

    static {
        for (var color : DyeColor.values()) {
            // Builds ids such as red_anchor from the color's name and uses the same flags as the
            // plain ANCHOR marker.
            DYED_ANCHORS.put(color, register(color.getName() + "_anchor", true, -1, false, true));
        }
    }
}
