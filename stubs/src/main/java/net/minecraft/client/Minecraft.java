// Stand-in for Minecraft's net.minecraft.client.Minecraft: a plain singleton holding the client's state, set by the caller; nothing is drawn on a screen.
package net.minecraft.client;

import java.io.DataInputStream;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    public Screen screen;
    public final Options options = new Options();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Font font = new Font();
    public DeltaTracker timer = DeltaTracker.ZERO;
    public ResourceManager resourceManager = ResourceManager.fromClasspath(Minecraft.class.getClassLoader());
    private final ModelManager modelManager = new ModelManager();
    private final SoundManager soundManager = new SoundManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(new BlockModelShaper(modelManager));
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft getInstance() {
        // The instance is created on the first call, so this never returns null, while Minecraft
        // sets its instance when the client is constructed.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void loadClient(IEventBus modBus) throws Exception {
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new RegisterParticleProvidersEvent(particleEngine));
        modBus.post(new RegisterRenderBuffersEvent(renderBuffers.fixedBuffers));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modelManager.getAtlas(TextureAtlas.LOCATION_BLOCKS).upload(blockSprites());
        Set<ModelResourceLocation> additional = new HashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(additional));
        modelManager.bakeAll(additional, resourceManager);
        modBus.post(new ModelEvent.ModifyBakingResult(modelManager.getModels(), Material::sprite));
    }

    /** The block atlas's sprites: the textures in textures/block and textures/item of each assets root on the class path, sized by their PNG headers. */
    private static List<SpriteContents> blockSprites() throws Exception {
        List<SpriteContents> sprites = new ArrayList<>();
        for (URL url : Collections.list(Minecraft.class.getClassLoader().getResources("assets"))) {
            Path assets = Path.of(url.toURI());
            // Only each PNG header is read, while Minecraft loads the images and their animation
            // metadata and stitches them into the atlas.
            for (Path png : Files.walk(assets).filter(p -> p.toString().matches(".*/textures/(block|item)/.*\\.png")).toList()) {
                try (DataInputStream in = new DataInputStream(Files.newInputStream(png))) {
                    in.skipNBytes(16);
                    String name = assets.relativize(png).toString().replaceFirst("/textures/", ":");
                    sprites.add(new SpriteContents(ResourceLocation.parse(name.substring(0, name.length() - 4)), in.readInt(), in.readInt()));
                }
            }
        }
        return sprites;
    }

    /**
     * Only the client tick events, the level, particles and sounds are advanced here, while
     * Minecraft's tick also handles input, screens and the game renderer.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null) level.tick();
        particleEngine.tick();
        soundManager.tick(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void setScreen(Screen screen) {
        if (this.screen != null && screen != this.screen) NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(this.screen));
        this.screen = screen;
    }

    public ResourceManager getResourceManager() { return resourceManager; }
    public ModelManager getModelManager() { return modelManager; }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) {
        return modelManager.getAtlas(location)::getSprite;
    }

    public DeltaTracker getTimer() { return timer; }
    public SoundManager getSoundManager() { return soundManager; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
}
