// Stand-in for Minecraft's net.minecraft.world.item.Items (the vanilla items the mod uses).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /**
     * Most fields are plain Items, so block entries such as LADDER or CHAIN hold no block and
     * ARROW, COMPASS, MAP, LEAD or NAME_TAG lack Minecraft's item classes; only DEEPSLATE_TILES is
     * a BlockItem.
     */
    public static final Item AIR = item("air");
    public static final Item ARROW = item("arrow");
    public static final Item BONE = item("bone");
    public static final Item CARROT = item("carrot");
    public static final Item CHAIN = item("chain");
    public static final Item COAL = item("coal");
    public static final Item COBBLED_DEEPSLATE = item("cobbled_deepslate");
    public static final Item COMPASS = item("compass");
    public static final Item CROSSBOW = r("crossbow", new Item(new Item.Properties().durability(465)));
    public static final Item DARK_OAK_LOG = item("dark_oak_log");
    public static final Item DEEPSLATE_TILES = r("deepslate_tiles", new BlockItem(Blocks.DEEPSLATE_TILES, new Item.Properties()));
    public static final Item EMERALD = item("emerald");
    public static final Item EXPERIENCE_BOTTLE = r("experience_bottle", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item FILLED_MAP = r("filled_map", new MapItem(new Item.Properties()));
    public static final Item FLINT = item("flint");
    public static final Item FLOW_BANNER_PATTERN = r("flow_banner_pattern", new BannerPatternItem(TagKey.create(Registries.BANNER_PATTERN, ResourceLocation.withDefaultNamespace("pattern_item/flow")), new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item GUNPOWDER = item("gunpowder");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item LADDER = item("ladder");
    public static final Item LEAD = item("lead");
    public static final Item LEATHER = item("leather");
    public static final Item LODESTONE = item("lodestone");
    public static final Item MAP = item("map");
    public static final Item NAME_TAG = item("name_tag");
    public static final Item PAPER = item("paper");
    public static final Item POTATO = item("potato");
    public static final Item RECOVERY_COMPASS = r("recovery_compass", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item ROTTEN_FLESH = item("rotten_flesh");
    public static final Item SOUL_LANTERN = item("soul_lantern");
    public static final Item STICK = item("stick");
    public static final Item STRING = item("string");
    public static final Item WHEAT = item("wheat");

    static {
        // Dyes get no field here, unlike Minecraft's constants such as WHITE_DYE.
        for (DyeColor color : DyeColor.values()) r(color.getName() + "_dye", new DyeItem(color, new Item.Properties()));
    }

    private static Item item(String name) {
        return r(name, new Item(new Item.Properties()));
    }

    private static Item r(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
