// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (its glint textures).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;

public class ItemRenderer {
    public static final ResourceLocation ENCHANTED_GLINT_ENTITY = ResourceLocation.withDefaultNamespace("textures/misc/enchanted_glint_entity.png");
    public static final ResourceLocation ENCHANTED_GLINT_ITEM = ResourceLocation.withDefaultNamespace("textures/misc/enchanted_glint_item.png");
}
