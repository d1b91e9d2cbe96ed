// Stand-in for Minecraft's net.minecraft.server.Bootstrap: loads the vanilla content holders so their entries are registered.
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    /**
     * Unlike Minecraft, the registries are not frozen or validated once these classes have loaded.
     */
    public static void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        for (String holder : new String[] {"world.level.material.Fluids", "world.level.block.Blocks", "world.item.Items",
                "core.component.DataComponents", "world.entity.EntityType", "world.level.block.entity.BlockEntityType",
                "sounds.SoundEvents", "world.effect.MobEffects", "advancements.CriteriaTriggers",
                "world.item.crafting.RecipeSerializer", "world.item.CreativeModeTabs",
                "world.level.levelgen.structure.StructureType",
                "world.level.levelgen.structure.templatesystem.StructureProcessorType"}) {
            try {
                Class.forName("net.minecraft." + holder, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
