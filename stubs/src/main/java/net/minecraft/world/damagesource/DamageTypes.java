// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.*;

public interface DamageTypes {
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> FALL = create("fall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("fell_out_of_world");
    ResourceKey<DamageType> OUTSIDE_BORDER = create("outside_border");
    ResourceKey<DamageType> IN_WALL = create("in_wall");
    ResourceKey<DamageType> CRAMMING = create("cramming");
    ResourceKey<DamageType> DROWN = create("drown");
    ResourceKey<DamageType> DRY_OUT = create("dry_out");
    ResourceKey<DamageType> STARVE = create("starve");
    ResourceKey<DamageType> FREEZE = create("freeze");
    ResourceKey<DamageType> ON_FIRE = create("on_fire");
    ResourceKey<DamageType> HOT_FLOOR = create("hot_floor");
    ResourceKey<DamageType> CACTUS = create("cactus");
    ResourceKey<DamageType> SWEET_BERRY_BUSH = create("sweet_berry_bush");
    ResourceKey<DamageType> WITHER = create("wither");
    ResourceKey<DamageType> ARROW = create("arrow");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    /**
     * Registers no damage effects or death message types, unlike Minecraft, where for example
     * drown, freeze and on_fire carry their own hurt-sound effects.
     */
    static void bootstrap(BootstrapContext<DamageType> context) {
        context.register(GENERIC, new DamageType("generic", 0.0F));
        context.register(PLAYER_ATTACK, new DamageType("player", 0.1F));
        context.register(FALL, new DamageType("fall", 0.0F));
        context.register(FELL_OUT_OF_WORLD, new DamageType("outOfWorld", 0.0F));
        context.register(OUTSIDE_BORDER, new DamageType("outsideBorder", 0.0F));
        context.register(IN_WALL, new DamageType("inWall", 0.0F));
        context.register(CRAMMING, new DamageType("cramming", 0.0F));
        context.register(DROWN, new DamageType("drown", 0.0F));
        context.register(DRY_OUT, new DamageType("dryout", 0.1F));
        context.register(STARVE, new DamageType("starve", 0.0F));
        context.register(FREEZE, new DamageType("freeze", 0.0F));
        context.register(ON_FIRE, new DamageType("onFire", 0.0F));
        context.register(HOT_FLOOR, new DamageType("hotFloor", 0.1F));
        context.register(CACTUS, new DamageType("cactus", 0.1F));
        context.register(SWEET_BERRY_BUSH, new DamageType("sweetBerryBush", 0.1F));
        context.register(WITHER, new DamageType("wither", 0.0F));
        context.register(ARROW, new DamageType("arrow", 0.1F));
    }
}
