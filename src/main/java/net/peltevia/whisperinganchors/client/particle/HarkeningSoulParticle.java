package net.peltevia.whisperinganchors.client.particle;

import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.particle.HarkeningSoulParticleOption;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * A small soul tracing a tightening, rising spiral around the point it was
 * spawned at.
 */
public class HarkeningSoulParticle extends TextureSheetParticle {

    /** The share of its radius a particle shrinks by before it vanishes. */
    private static final float TIGHTENING = 0.55f;

    /** Extra spin gained by the end of a particle's life, as a share of its starting spin. */
    private static final float SPIN_UP = 1.0f;

    /** How far each particle drifts upward per tick, before spreading and speeding up. */
    private static final double BASE_RISE = 0.035;
    /**
     * Up to this much is added to BASE_RISE at random, so each particle climbs between 0.035 and
     * 0.055 blocks per tick before the age factor scales it.
     */
    private static final double RISE_SPREAD = 0.02;

    /**
     * How far a particle wobbles toward and away from the centre as it turns.
     */
    private static final double WOBBLE = 0.08;
    /**
     * Radians of wobble phase advanced per tick, so one full weave in and out takes about 16
     * ticks.
     */
    private static final float WOBBLE_RATE = 0.4f;

    /** The share of its life after which a particle starts fading out. */
    private static final float FADE_FROM = 0.7f;

    /** The colour brightness of the darker spirits. */
    private static final float DARK_SHADE = 0.7f;

    private final SpriteSet sprites;

    /**
     * The spiral's centre and base as given at spawn, in local coordinates; every position is
     * rebuilt from these rather than from the last one.
     */
    private final double centreX;
    private final double centreZ;
    private final double baseY;
    private final double radius;
    private final float spin;

    private final double rise;
    private final float phase;

    /**
     * Angle and height build up tick by tick, while the radius is worked out fresh from age.
     */
    private float angle;
    private double height;

    private HarkeningSoulParticle(ClientLevel level, double x, double y, double z, HarkeningSoulParticleOption options, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.centreX = x;
        this.centreZ = z;
        this.baseY = y;

        // A spread in the radius and the spin, so the spiral is not a single drawn circle.
        this.radius = options.radius() * Mth.randomBetween(this.random, 0.8f, 1.2f);
        this.spin = options.spin() * Mth.randomBetween(this.random, 0.8f, 1.2f);
        this.rise = BASE_RISE + this.random.nextDouble() * RISE_SPREAD;
        this.phase = this.random.nextFloat() * Mth.TWO_PI;
        this.angle = this.random.nextFloat() * Mth.TWO_PI;

        // Lives 36 to 51 ticks; tick() divides by this, so it must stay above zero.
        this.lifetime = 36 + this.random.nextInt(16);
        this.hasPhysics = false;
        this.gravity = 0.0f;
        this.scale(1.2f);

        // Mostly bright, but a few spirits are a shadow among them.
        if (this.random.nextFloat() < 0.33) {
            this.setColor(DARK_SHADE, DARK_SHADE, DARK_SHADE);
        }

        // Places the particle on the spiral at once and makes the previous position match, so its
        // first frame is not interpolated in from the raw spawn point.
        this.moveAlongSpiral();
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        // Age is compared before it is incremented, so the particle removes itself on the tick
        // after age reaches lifetime.
        if (this.age++ >= this.lifetime) {
            this.remove();
        } else {
            float ageFactor = (float) this.age / this.lifetime;
            // Spinning faster and faster as it closes in on the centre.
            this.angle += this.spin * (1.0f + SPIN_UP * ageFactor);
            // Rise grows from half to double its base over the life: with a rise of 0.04, about
            // 0.02 per tick at birth and 0.08 near the end.
            this.height += this.rise * (0.5 + 1.5 * ageFactor);
            this.moveAlongSpiral();

            // Alpha holds at 1 until 70% of the life, then falls off in a straight line to 0: at
            // ageFactor 0.85 it is 0.5.
            this.alpha = (ageFactor > FADE_FROM) ? (1.0f - ageFactor) / (1.0f - FADE_FROM) : 1.0f;

            this.setSpriteFromAge(this.sprites);
        }
    }

    /**
     * Reads age directly, so the constructor's call, made at age 0, gives the full radius.
     */
    private void moveAlongSpiral() {
        float progress = (float) this.age / this.lifetime;
        // The tightening drags the radius down, and the wobble weaves it in and
        // out around that slide.
        double r = this.radius * (1.0f - TIGHTENING * progress)
                + WOBBLE * Mth.sin(this.age * WOBBLE_RATE + this.phase);
        // r can go below zero late in life when the radius is small, which puts the point on the
        // opposite side of the centre.
        double localX = this.centreX + r * Mth.cos(this.angle);
        double localZ = this.centreZ + r * Mth.sin(this.angle);
        double localY = this.baseY + this.height;

        // Map the local position into world space, in case it lies in a sub-level.
        Vec3 position = SubLevelHandler.INSTANCE.toWorldPosition(this.level, new Vec3(localX, localY, localZ));
        this.setPos(position.x, position.y, position.z);
    }

    @Override
    public int getLightColor(float partialTick) {
        // Full block and sky light, so the soul glows whatever the surrounding light is.
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent sheet, needed for the alpha fade-out to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<HarkeningSoulParticleOption> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(HarkeningSoulParticleOption options, ClientLevel level, double x, double y,
                                       double z, double xSpeed, double ySpeed, double zSpeed) {
            return new HarkeningSoulParticle(level, x, y, z, options, this.sprites);
        }
    }
}
