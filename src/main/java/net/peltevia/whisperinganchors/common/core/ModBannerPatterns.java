/*
 * Declares the anchor banner pattern key and registers its definition during datapack bootstrap.
 */
package net.peltevia.whisperinganchors.common.core;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public class ModBannerPatterns {
	public static final ResourceKey<BannerPattern> ANCHOR = ResourceKey.create(Registries.BANNER_PATTERN,
			WhisperingAnchors.modLoc("anchor"));

	public static void bootstrap(BootstrapContext<BannerPattern> context) {
		// The asset id is the key's own location, and the translation key adds the location's
		// short language key, which is the path alone in the minecraft namespace and
		// namespace.path in any other.
		context.register(ANCHOR, new BannerPattern(ANCHOR.location(),
				"block.minecraft.banner." + ANCHOR.location().toShortLanguageKey()));
	}
}
