// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BannerPattern.
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId, String translationKey) {
    public static final Codec<BannerPattern> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(ResourceLocation.CODEC.fieldOf("asset_id").forGetter(b -> b.assetId),
            Codec.STRING.fieldOf("translation_key").forGetter(b -> b.translationKey)).apply(i, BannerPattern::new));
}
