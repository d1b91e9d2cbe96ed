// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine: providers by particle type, live particles ticked (nothing is drawn).
package net.minecraft.client.particle;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    public final TextureAtlas textureAtlas = new TextureAtlas(TextureAtlas.LOCATION_PARTICLES);
    public final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        MutableSpriteSet sprites = spriteSets.computeIfAbsent(BuiltInRegistries.PARTICLE_TYPE.getKey(type), k -> new MutableSpriteSet(this));
        register(type, registration.create(sprites));
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = makeParticle(options, x, y, z, xd, yd, zd);
        if (particle != null) add(particle);
        return particle;
    }

    @SuppressWarnings("unchecked")
    private <T extends ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        return provider == null ? null : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd);
    }

    /**
     * The particle is added at once with no cap, while Minecraft queues new particles until the
     * next tick and limits how many of each render type stay alive.
     */
    public void add(Particle particle) { particles.add(particle); }

    public void tick() {
        for (Particle p : List.copyOf(particles)) {
            p.tick();
            if (!p.isAlive()) particles.remove(p);
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public static class MutableSpriteSet implements SpriteSet {
        private final ParticleEngine engine;
        private List<TextureAtlasSprite> sprites = List.of();

        MutableSpriteSet(ParticleEngine engine) { this.engine = engine; }

        private TextureAtlasSprite at(int i) {
            // An empty set yields the missing-texture sprite here, and a lifetime of zero is
            // treated as one, while Minecraft indexes its list directly.
            return sprites.isEmpty() ? engine.textureAtlas.getSprite(MissingTextureAtlasSprite.getLocation()) : sprites.get(i);
        }

        @Override public TextureAtlasSprite get(int age, int lifetime) { return at(age * (sprites.size() - 1) / Math.max(1, lifetime)); }
        @Override public TextureAtlasSprite get(RandomSource random) { return at(sprites.isEmpty() ? 0 : random.nextInt(sprites.size())); }
    }
}
