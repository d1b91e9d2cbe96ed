/*
 * Writes the sprite list of the harkening soul particle during data generation.
 */
package net.peltevia.whisperinganchors.data.provider;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModParticles;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.ParticleDescriptionProvider;

public class ModParticleDescriptionProvider extends ParticleDescriptionProvider {
    protected ModParticleDescriptionProvider(PackOutput output, ExistingFileHelper fileHelper) {
        super(output, fileHelper);
    }

    @Override
    protected void addDescriptions() {
        // Lists eleven sprites from the base name harkening_soul, suffixed with indices 0 to 10 in
        // ascending order because reverse is false.
        this.spriteSet(ModParticles.HARKENING_SOUL.get(), WhisperingAnchors.modLoc("harkening_soul"), 11, false);
    }
}
