package net.peltevia.whisperinganchors.client.particle;

import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A crumb broken off the anchor's body: it takes the anchor block's particle texture and falls under
 * gravity. Callers set its power and scale.
 */
public class AnchorCrumbleParticle extends TextureSheetParticle {

    private AnchorCrumbleParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        // The sprite comes from the anchor block's default state, so every crumb shows the same
        // face whatever the state of the anchor it broke off.
        this.setSprite(Minecraft.getInstance().getBlockRenderer().getBlockModelShaper()
                .getParticleIcon(ModBlocks.WHISPERING_ANCHOR.get().defaultBlockState()));
        // A particle's gravity starts at zero, so without this line the crumb would drift on its
        // spawn speed instead of falling.
        this.gravity = 1.0f;
        // Crumbs are half the size of a plain particle.
        this.quadSize /= 2.0f;
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The block texture lives on the terrain atlas.
        return ParticleRenderType.TERRAIN_SHEET;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y,
                                       double z, double xSpeed, double ySpeed, double zSpeed) {
            // The type carries no options and no sprite set is passed, because the constructor
            // picks the block texture itself.
            return new AnchorCrumbleParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }
}
