// Stand-in for Minecraft's net.minecraft.core.component.DataComponents.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.saveddata.maps.MapId;

public class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", ComponentSerialization.FLAT_CODEC);
    /**
     * Both map types get null codecs here; Minecraft gives each a codec.
     */
    public static final DataComponentType<MapId> MAP_ID = register("map_id", null);
    public static final DataComponentType<MapDecorations> MAP_DECORATIONS = register("map_decorations", null);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, new DataComponentType.Builder<T>().persistent(codec).build());
    }
}
