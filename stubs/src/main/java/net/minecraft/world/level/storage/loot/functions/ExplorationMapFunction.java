// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataJson;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public record ExplorationMapFunction(TagKey<Structure> destination, Holder<MapDecorationType> mapDecoration, byte zoom, int searchRadius, boolean skipKnownStructures) implements LootItemFunction {
    public static Builder makeExplorationMap() { return new Builder(); }

    public ItemStack apply(ItemStack stack, LootContext context) {
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        if (!stack.is(Items.MAP) || origin == null) return stack;
        BlockPos pos = context.getLevel().findNearestMapStructure(destination, BlockPos.containing(origin), searchRadius, skipKnownStructures);
        if (pos == null) return stack;
        // Unlike Minecraft, no biome preview is drawn onto the new map before the decoration is
        // added.
        ItemStack map = MapItem.create(context.getLevel(), pos.getX(), pos.getZ(), zoom, true, true);
        MapItemSavedData.addTargetDecoration(map, pos, "+", mapDecoration);
        return map;
    }

    public Object json() {
        return DataJson.obj("function", "minecraft:exploration_map", "destination", destination.location(), "decoration", mapDecoration.unwrapKey().orElseThrow().location(),
                "zoom", zoom, "search_radius", searchRadius, "skip_existing_chunks", skipKnownStructures);
    }

    public static class Builder implements LootItemFunction.Builder {
        private TagKey<Structure> destination = TagKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace("on_treasure_maps"));
        /**
         * Left null when unset, whereas Minecraft's builder defaults to the woodland mansion
         * decoration.
         */
        private Holder<MapDecorationType> mapDecoration;
        private byte zoom = 2;
        private int searchRadius = 50;
        private boolean skipKnownStructures = true;

        public Builder setDestination(TagKey<Structure> destination) { this.destination = destination; return this; }
        public Builder setMapDecoration(Holder<MapDecorationType> mapDecoration) { this.mapDecoration = mapDecoration; return this; }
        public Builder setZoom(byte zoom) { this.zoom = zoom; return this; }
        public Builder setSkipKnownStructures(boolean skipKnownStructures) { this.skipKnownStructures = skipKnownStructures; return this; }
        /**
         * With no search-radius setter, built functions always use 50; Minecraft's builder can
         * change it.
         */
        public LootItemFunction build() { return new ExplorationMapFunction(destination, mapDecoration, zoom, searchRadius, skipKnownStructures); }
    }
}
