// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent HEAVY_CORE_BREAK = register("block.heavy_core.break");
    public static final SoundEvent HEAVY_CORE_FALL = register("block.heavy_core.fall");
    public static final SoundEvent HEAVY_CORE_HIT = register("block.heavy_core.hit");
    public static final SoundEvent HEAVY_CORE_PLACE = register("block.heavy_core.place");
    public static final SoundEvent HEAVY_CORE_STEP = register("block.heavy_core.step");
    public static final SoundEvent STONE_BREAK = register("block.stone.break");
    public static final SoundEvent STONE_FALL = register("block.stone.fall");
    public static final SoundEvent STONE_HIT = register("block.stone.hit");
    public static final SoundEvent STONE_PLACE = register("block.stone.place");
    public static final SoundEvent STONE_STEP = register("block.stone.step");
    private static SoundEvent register(String name) {
        ResourceLocation l = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, l, SoundEvent.createVariableRangeEvent(l));
    }
}
