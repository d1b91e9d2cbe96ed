// Stand-in for Minecraft's net.minecraft.client.particle.Particle: moves by its velocity under gravity and friction; no block collision; position and colour readable.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    public double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean hasPhysics = true;
    protected boolean removed;
    protected float bbWidth = 0.2F, bbHeight = 0.2F;
    protected int age, lifetime;
    protected float gravity;
    public float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F, alpha = 1.0F;
    protected float friction = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd + (random.nextDouble() * 2.0 - 1.0) * 0.4F;
        this.yd = yd + (random.nextDouble() * 2.0 - 1.0) * 0.4F;
        this.zd = zd + (random.nextDouble() * 2.0 - 1.0) * 0.4F;
        double speed = (random.nextDouble() + random.nextDouble() + 1.0) * 0.15F * 0.4F;
        double len = Math.sqrt(this.xd * this.xd + this.yd * this.yd + this.zd * this.zd);
        this.xd = this.xd / len * speed;
        this.yd = this.yd / len * speed + 0.1F;
        this.zd = this.zd / len * speed;
    }

    public Particle setPower(float multiplier) {
        xd *= multiplier;
        yd = (yd - 0.1F) * multiplier + 0.1F;
        zd *= multiplier;
        return this;
    }

    public Particle scale(float scale) {
        bbWidth = bbHeight = 0.2F * scale;
        return this;
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
        } else {
            yd -= 0.04 * gravity;
            move(xd, yd, zd);
            xd *= friction;
            yd *= friction;
            // There is no ground damping here, while Minecraft also multiplies horizontal speed by
            // 0.7 while the particle is on the ground.
            zd *= friction;
        }
    }

    public abstract ParticleRenderType getRenderType();

    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void move(double dx, double dy, double dz) { setPos(x + dx, y + dy, z + dz); }

    /**
     * There is no loaded-chunk check here, while Minecraft returns 0 light for a position whose
     * chunk is not loaded.
     */
    protected int getLightColor(float partialTick) { return LevelRenderer.getLightColor(level, BlockPos.containing(x, y, z)); }
}
