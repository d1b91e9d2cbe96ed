package net.peltevia.whisperinganchors.client;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.peltevia.whisperinganchors.WhisperingAnchors.modLoc;
import static net.peltevia.whisperinganchors.common.core.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.*;
import com.mojang.math.Axis;

import java.util.*;
import java.util.stream.IntStream;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.client.extension.UseAnimationClientExtensions;
import net.peltevia.whisperinganchors.client.particle.HarkeningSoulParticle;
import net.peltevia.whisperinganchors.client.renderer.BellOverlay;
import net.peltevia.whisperinganchors.client.sound.HarkeningBellPeal;
import net.peltevia.whisperinganchors.client.sound.WhisperingAnchorSoundInstance;
import net.peltevia.whisperinganchors.common.core.*;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.peltevia.whisperinganchors.common.world.item.HarkeningBellItem;
import net.peltevia.whisperinganchors.common.world.item.component.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.extensions.common.*;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.junit.jupiter.api.*;

/**
 * Drives the mod's client side on a hand-built ClientLevel and LocalPlayer. It covers item
 * properties, the anchor renderers, both rendering mixins, use animations, bell peals, whispers,
 * particles, the compass tooltip and creative tabs. client() rebuilds the level and player before
 * each test, resets the bell duration and clears playing sounds, so tests do not depend on their
 * order. Results are read back as vertices from the buffer source, so tests call endBatch before a
 * render whose vertex count they check.
 */
class ClientTest {
    final Minecraft mc = Minecraft.getInstance();
    /**
     * The block the anchor hangs from. Chain, body, cracks and particles are checked one or two
     * blocks below it.
     */
    final BlockPos top = new BlockPos(0, 70, 0);
    /**
     * JUnit makes a new instance for each test, so each test has its own buffer source and starts
     * with no vertices.
     */
    final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    ClientLevel level;
    LocalPlayer player;

    @BeforeEach
    void client() {
        TestGame.start();
        mc.level = level = new ClientLevel(Level.OVERWORLD, new RegistryAccess.ImmutableRegistryAccess(List.of()));
        level.addFreshEntity(mc.player = player = new LocalPlayer(level, "Tester"));
        player.setPos(0.5, 70, 0.5);
        // Every test starts from a 160-tick bell use. The release after 159 ticks in the peal test
        // is one tick short of it.
        ModConfigs.syncBellUseDuration(160);
        // Sounds left over from an earlier test would inflate the counts that several tests
        // assert.
        mc.getSoundManager().playing.clear();
    }

    /**
     * The attunement points at (x, 70, 0) in the overworld and has no name. A null color becomes
     * an empty Optional.
     */
    ItemStack attuned(Item item, int x, DyeColor color) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModDataComponents.ANCHOR_ATTUNEMENT.get(), new AnchorAttunement(GlobalPos.of(Level.OVERWORLD, new BlockPos(x, 70, 0)), Optional.empty(), Optional.ofNullable(color)));
        return stack;
    }

    void use(ItemStack stack, int ticks) {
        player.setItemInHand(MAIN_HAND, stack);
        player.startUsingItem(MAIN_HAND);
        // Each mc.tick is one client tick, so on return the stack has been in use for exactly
        // ticks ticks; with 0 it has only been started.
        for (int i = 0; i < ticks; i++) mc.tick();
    }

    /**
     * Returns the vertices buffered for this render type since the last endBatch.
     */
    List<BufferBuilder.Vertex> drawn(RenderType type) {
        return buffers.getBuffer(type).vertices;
    }

    @Test
    void clientStartRegistersModelsRenderersAndExtensions() {
        assertTrue(FMLLoader.getContainer().getCustomExtension(IConfigScreenFactory.class).isPresent());
        // The chain model is identified by the name of its particle sprite.
        assertEquals(modLoc("block/anchor_chain"), mc.getModelManager().getModel(WhisperingAnchorsClient.ANCHOR_CHAIN_MODEL).getParticleIcon().contents().name());
        // Null state, side and random give the model's unculled quads, which are all the quads
        // here.
        var body = mc.getModelManager().getModel(WhisperingAnchorsClient.ANCHOR_BODY_MODEL).getQuads(null, null, null);
        assertEquals(modLoc("block/anchor"), body.getFirst().getSprite().contents().name());
        // The free-angled arms bake into faces facing along no axis.
        assertTrue(body.stream().anyMatch(q -> (q.getVertices()[7] << 24 >> 24) % 127 != 0));
        assertNotNull(EntityRenderers.PROVIDERS.get(ModEntities.ANCHOR.get()));
        // The overlay's render type has to be a fixed buffer for the item renderer test further
        // down to read its vertices back by type.
        assertTrue(mc.renderBuffers().fixedBuffers.contains(BellOverlay.RENDER_TYPE));
        assertInstanceOf(UseAnimationClientExtensions.class, IClientItemExtensions.of(HEEDING_COMPASS.get()));
        assertNotEquals(IClientBlockExtensions.DEFAULT, IClientBlockExtensions.of(ModBlocks.WHISPERING_ANCHOR.get()));
    }

    @Test
    void itemPropertiesFollowAttunementUseAndTheEasedTarget() throws InterruptedException {
        // other is an identical copy that is never put in use, so the ringing property has to tell
        // the stack being used apart from an equal one.
        ItemStack bell = attuned(HARKENING_BELL.get(), 0, null), other = bell.copy();
        // The property is called on a fresh, unattuned bell, and for that bell it must give 0.
        assertEquals(0F, ItemProperties.getProperty(bell, HarkeningBellItem.ATTUNED_PROPERTY).call(new ItemStack(HARKENING_BELL.get()), level, player, 0));
        use(bell, 1);
        var ringing = ItemProperties.getProperty(bell, HarkeningBellItem.RINGING_PROPERTY);
        // After one tick of use the held bell reads 1 and the idle copy reads 0.
        assertEquals(List.of(1F, 0F), List.of(ringing.call(bell, level, player, 0), ringing.call(other, level, player, 0)));
        ItemStack compass = attuned(HEEDING_COMPASS.get(), 100, null);
        var angle = ItemProperties.getProperty(compass, ResourceLocation.withDefaultNamespace("angle"));
        float east = angle.call(compass, level, player, 0);
        // Moving the target from x = 100 to x = -100 turns the true bearing by half a turn, yet
        // right after the change the eased angle has moved by less than 0.02.
        compass.set(ModDataComponents.ANCHOR_ATTUNEMENT.get(), attuned(HEEDING_COMPASS.get(), -100, null).get(ModDataComponents.ANCHOR_ATTUNEMENT.get()));
        assertEquals(east, angle.call(compass, level, player, 0), 0.02F);
        Thread.sleep(760);
        // After the sleep the eased angle must sit half a turn from where it was. positiveModulo
        // handles the wrap: from 0.9 to 0.4, 0.4 - 0.9 = -0.5 gives 0.5.
        assertEquals(0.5F, Mth.positiveModulo(angle.call(compass, level, player, 0) - east, 1F), 1e-4F);
    }

    @Test
    void renderersDrawChainBodyCracksAndNearNameTags() {
        AnchorEntity anchor = AnchorEntity.createDetached(level);
        anchor.setBoundPos(top);
        // The crack, id 1 at stage 5, is put on the block two below top, where the anchor's body
        // hangs.
        mc.levelRenderer.destroyBlockProgress(1, top.below(2), 5);
        ((EntityRenderer<AnchorEntity>) EntityRenderers.PROVIDERS.get(ModEntities.ANCHOR.get()).create(new EntityRendererProvider.Context(mc.getEntityRenderDispatcher(), mc.font)))
                .render(anchor, 0, 0, new PoseStack(), buffers, 0);
        // Each quad has four vertices, and the chain adds two quads to the body's. A 10-quad body
        // would give (2 + 10) * 4 = 48 vertices.
        int chainAndBody = (2 + mc.getModelManager().getModel(WhisperingAnchorsClient.ANCHOR_BODY_MODEL).getQuads(null, null, null).size()) * 4;
        assertEquals(chainAndBody, drawn(Sheets.cutoutBlockSheet()).size());
        // The stage-5 crumbling buffer receives the same vertex count, so the cracks cover both
        // the chain and the body.
        assertEquals(chainAndBody, mc.renderBuffers().crumblingBufferSource().getBuffer(ModelBakery.DESTROY_TYPES.get(5)).vertices.size());
        // A progress of -1 removes the entry with id 1, whatever position is passed.
        mc.levelRenderer.destroyBlockProgress(1, top, -1);

        // With static anchors set, the block entity renderer must draw the chain and body itself,
        // as the loop below asserts.
        ModConfigs.SERVER.makeAnchorsStatic.set(true);
        level.setBlock(top, ModBlocks.WHISPERING_ANCHOR.get().defaultBlockState(), 16);
        var block = (WhisperingAnchorBlockEntity) level.getBlockEntity(top);
        block.rename(Component.literal("Home"));
        var renderer = (BlockEntityRenderer<WhisperingAnchorBlockEntity>) BlockEntityRenderers.PROVIDERS.get(ModBlockEntities.WHISPERING_ANCHOR.get())
                .create(new BlockEntityRendererProvider.Context(mc.getEntityRenderDispatcher(), mc.font));
        // The camera is 10 blocks away, then 70. The name tag's glyph vertices, four letters of
        // "Home" times four = 16, appear only at 10, while chain and body are drawn both times.
        for (int away : new int[]{10, 70}) {
            Camera camera = new Camera();
            camera.setPosition(new Vec3(away, 70, 0));
            mc.getEntityRenderDispatcher().prepare(camera, null);
            // Flushes the previous pass so this pass counts only its own vertices.
            buffers.endBatch();
            renderer.render(block, 0, new PoseStack(), buffers, 0, 0);
            assertEquals(chainAndBody, drawn(Sheets.cutoutBlockSheet()).size());
            assertEquals(away < 64 ? 16 : 0, drawn(RenderType.text(Font.GLYPHS)).size());
        }
        // Put back to false so later tests are not affected by the config change.
        ModConfigs.SERVER.makeAnchorsStatic.set(false);
    }

    @Test
    void itemRenderingDrawsTheBellOverlayAndTheHeldLayerTheUseAnimation() {
        // endBatch runs before each bell, so afterwards the buffers hold only the second,
        // red-attuned bell.
        for (ItemStack bell : List.of(new ItemStack(HARKENING_BELL.get()), attuned(HARKENING_BELL.get(), 0, DyeColor.RED))) {
            buffers.endBatch();
            mc.getItemRenderer().render(bell, ItemDisplayContext.GUI, false, new PoseStack(), buffers, 0, 0, mc.getItemRenderer().getModel(bell));
        }
        // The overlay's last vertex matches the model's last x, which shows it was drawn in the
        // item's pose.
        assertEquals(drawn(Sheets.cutoutBlockSheet()).getLast().x, drawn(BellOverlay.RENDER_TYPE).getLast().x);
        // The mask keeps the top four bits of each RGB channel and drops alpha, so small rounding
        // in the tint still passes.
        assertEquals(DyeColor.RED.getTextureDiffuseColor() & 0xF0F0F0, drawn(BellOverlay.RENDER_TYPE).getFirst().color & 0xF0F0F0);

        var layer = new ItemInHandLayer<LocalPlayer>(new ItemInHandRenderer());
        float[] x = new float[2];
        for (int i = 0; i < 2; i++) {
            // The compass is used for 0 ticks, then 2. A different first-vertex x shows the use
            // animation moved the held item.
            use(new ItemStack(HEEDING_COMPASS.get()), 2 * i);
            buffers.endBatch();
            layer.render(new PoseStack(), buffers, 0, player);
            x[i] = drawn(Sheets.cutoutBlockSheet()).getFirst().x;
        }
        assertNotEquals(x[0], x[1]);
    }

    @Test
    void animationsFollowUseTimeAndRingTicks() {
        ItemStack bell = attuned(HARKENING_BELL.get(), 0, null);
        // The peal's first ring falls on tick 6, so six ticks of use land exactly on it.
        assertEquals(6F, HarkeningBellPeal.get().getRingTicks()[0]);
        use(bell, 6);
        // On the first ring the bell swings its full arc.
        PoseStack pose = new PoseStack(), expected = new PoseStack();
        UseAnimationClientExtensions.transformHeldItem(player, bell, HumanoidArm.RIGHT, pose);
        // The expected pose is a 34-degree roll about the point 0.15 below the origin.
        expected.rotateAround(Axis.ZP.rotationDegrees(34), 0, -0.15F, 0);
        assertTrue(pose.last().pose().equals(expected.last().pose(), 1e-5F));
        var extensions = IClientItemExtensions.of(bell);
        assertTrue(extensions.applyForgeHandTransform(pose, player, HumanoidArm.RIGHT, bell, 0, 0, 0));
        // The hand transform applies only to the stack in use; an equal copy gets false.
        assertFalse(extensions.applyForgeHandTransform(pose, player, HumanoidArm.RIGHT, bell.copy(), 0, 0, 0));
        var model = new HumanoidModel<LocalPlayer>(new ModelPart(Map.of("right_arm", new ModelPart(Map.of()), "left_arm", new ModelPart(Map.of()))));
        model.rightArmPose = extensions.getArmPose(player, MAIN_HAND, bell);
        // The arm pose is a custom enum value that carries the mod's prefix.
        assertEquals("WHISPERING_ANCHORS_RINGING", model.rightArmPose.name());
        model.setupAnim(player, 0, 0, 0, 0, 0);
        // In the ringing pose, setupAnim raises the right arm to -122 degrees of pitch.
        assertEquals(Math.toRadians(-122), model.rightArm.xRot, 1e-5);
    }

    @Test
    void bellPealsAtOnePitchStopsOnReleaseAndRingsOutNearTheEnd() {
        ItemStack bell = attuned(HARKENING_BELL.get(), 0, null);
        use(bell, 40);
        var sounds = mc.getSoundManager().playing;
        // One sound is expected for each of the 40 ticks on which a peal segment starts.
        assertEquals(IntStream.range(0, 40).filter(t -> HarkeningBellPeal.get().findSegmentStartingAt(t).isPresent()).count(), sounds.size());
        // All peals share one pitch.
        assertEquals(1, sounds.stream().map(s -> s.getPitch()).distinct().count());
        player.releaseUsingItem();
        mc.tick();
        // An early release stops every peal by the next tick.
        assertTrue(sounds.isEmpty());
        use(bell, 159);
        player.releaseUsingItem();
        mc.tick();
        // Released after 159 of the configured 160 ticks, the bell leaves exactly seven sounds
        // playing.
        assertEquals(7, sounds.size());
    }

    @Test
    void whispersGrowLouderNearerAndStopBeyondRangeOrWithTheAnchor() throws ReflectiveOperationException {
        level.setBlock(top, ModBlocks.WHISPERING_ANCHOR.get().defaultBlockState(), 16);
        var sounds = mc.getSoundManager().playing;
        float[] volume = new float[3];
        for (int i = 0; i < 3; i++) {
            // The player stands at z = 1, 3 and 5 under the anchor, and each reading is the first
            // sound's volume, or 0 when none plays.
            player.setPos(0.5, 67.9, 1 + i * 2);
            mc.tick();
            volume[i] = sounds.isEmpty() ? 0 : sounds.getFirst().getVolume();
        }
        // The volume falls from z = 1 to z = 3 and is gone at z = 5.
        assertTrue(volume[0] > volume[1] && volume[2] == 0);
        player.setPos(0.5, 67.9, 1);
        mc.tick();
        level.removeBlock(top, false);
        mc.tick();
        // Removing the anchor block ends its whisper within one tick.
        assertTrue(sounds.isEmpty());
        // Leaving the world stops the sounds without a tick; their entries go with them.
        level.setBlock(top, ModBlocks.WHISPERING_ANCHOR.get().defaultBlockState(), 16);
        mc.tick();
        assertEquals(1, sounds.size());
        // The playing list is emptied by hand and the level dropped, so only the tick with no
        // level can clear the static PLAYING map, which is read by reflection.
        sounds.clear();
        mc.level = null;
        mc.tick();
        var playing = WhisperingAnchorSoundInstance.class.getDeclaredField("PLAYING");
        playing.setAccessible(true);
        assertEquals(Map.of(), playing.get(null));
    }

    @Test
    void soulsSpiralUpAndFadeAndHitsCrumbleTheBody() {
        // Twenty ticks of ringing an attuned bell must spawn at least one soul particle.
        use(attuned(HARKENING_BELL.get(), 0, null), 20);
        var soul = mc.particleEngine.particles.stream().filter(p -> p instanceof HarkeningSoulParticle).findFirst().orElseThrow();
        double y = soul.y;
        while (soul.isAlive() && soul.alpha == 1) mc.particleEngine.tick();
        assertTrue(soul.y > y && soul.alpha < 1 && soul.isAlive());

        mc.particleEngine.particles.clear();
        AnchorEntity anchor = AnchorEntity.createDetached(level);
        anchor.setBoundPos(top);
        anchor.setPos(Vec3.atCenterOf(top.below()));
        // The anchor entity hangs one block below top, the block it is bound to.
        level.addFreshEntity(anchor);
        var state = ModBlocks.WHISPERING_ANCHOR.get().defaultBlockState();
        IClientBlockExtensions.of(state).addHitEffects(state, level, new BlockHitResult(Vec3.ZERO, Direction.UP, top, false), mc.particleEngine);
        // A hit on top through the block's client hit-effect hook adds exactly two particles, each
        // inside the anchor's box grown by two blocks.
        assertEquals(2, mc.particleEngine.particles.size());
        mc.particleEngine.particles.forEach(p -> assertTrue(anchor.getBoundingBox().inflate(2).contains(p.x, p.y, p.z)));
    }

    @Test
    void compassTooltipListsNearestAnchorsAndScrolls() {
        ItemStack compass = new ItemStack(HEEDING_COMPASS.get());
        // Four overworld anchors at x = 500, 10, 1534 and 20, plus a named anchor in the Nether.
        var anchors = new ArrayList<>(IntStream.of(500, 10, 1534, 20).mapToObj(x -> attuned(HARKENING_BELL.get(), x, null).get(ModDataComponents.ANCHOR_ATTUNEMENT.get())).toList());
        anchors.add(new AnchorAttunement(GlobalPos.of(Level.NETHER, top), Optional.of(Component.literal("N")), Optional.empty()));
        compass.set(ModDataComponents.KNOWN_ANCHORS.get(), new KnownAnchors(anchors));
        // With the player near x = 0, the list shows 10, 20 and 500 in that order, then a count of
        // 2 for the rest.
        assertEquals(List.of("10", "20", "500", "2"), tooltip(compass));
        player.getInventory().setItem(0, compass);
        var screen = new AbstractContainerScreen<>(new AbstractContainerMenu() { }, player.getInventory(), Component.empty()) { };
        screen.hoveredSlot = new Slot(player.getInventory(), 0, 0, 0);
        // Scrolling over the hovered slot that holds the compass shifts the window: 1 hidden
        // before, then 20, 500 and 1.5, and 1 after.
        NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, 0, 0, 0, -2));
        assertEquals(List.of("1", "20", "500", "1.5", "1"), tooltip(compass));
        NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, 0, 0, 0, -9));
        // A larger scroll stops at the end of the list: 2 hidden before, and last the Nether
        // anchor at 0 with its name struck through.
        assertEquals(List.of("2", "500", "1.5", "0 N struck"), tooltip(compass));
        mc.setScreen(null);
    }

    /** Per line below the heading: the anchor's distance (and its name when struck through), or the count of the others. */
    List<String> tooltip(ItemStack compass) {
        // The first four lines are the heading. A line with one argument is a count. Otherwise
        // args[0] is the name and args[1] a translatable whose first argument is the distance.
        return compass.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().skip(4).map(line -> {
            Object[] args = ((TranslatableContents) line.getContents()).getArgs();
            if (args.length == 1) return args[0].toString();
            Component name = (Component) args[0];
            return ((TranslatableContents) ((Component) args[1]).getContents()).getArgs()[0] + (name.getStyle().isStrikethrough() ? " " + name.getString() + " struck" : "");
        }).toList();
    }

    @Test
    void creativeTabsPlaceTheItemsBesideTheirVanillaKin() {
        // Each tab starts with only the vanilla neighbours listed, so the checks below are about
        // adjacency to them.
        var tabs = Map.of(CreativeModeTabs.FUNCTIONAL_BLOCKS, List.of(Items.SOUL_LANTERN, Items.LODESTONE), CreativeModeTabs.TOOLS_AND_UTILITIES,
                List.of(Items.COMPASS, Items.RECOVERY_COMPASS, Items.MAP), CreativeModeTabs.INGREDIENTS, List.of(Items.FLOW_BANNER_PATTERN, Items.EXPERIENCE_BOTTLE));
        List<Item> added = new ArrayList<>();
        tabs.forEach((tab, vanilla) -> {
            List<ItemStack> entries = new ArrayList<>(vanilla.stream().map(Item::getDefaultInstance).toList());
            // Posting on the mod bus lets the mod's listener insert its items into entries.
            FMLLoader.getModBus().post(new BuildCreativeModeTabContentsEvent(tab, entries));
            entries.forEach(entry -> added.add(entry.getItem()));
        });
        // indexOfSubList requires the items to be consecutive. Each tab's entries are appended as
        // one block, so the order in which the tabs are visited does not matter.
        assertTrue(Collections.indexOfSubList(added, List.of(WHISPERING_ANCHOR.get(), Items.LODESTONE)) >= 0);
        assertTrue(Collections.indexOfSubList(added, List.of(Items.RECOVERY_COMPASS, HEEDING_COMPASS.get(), HARKENING_BELL.get(), Items.MAP)) >= 0);
        assertTrue(Collections.indexOfSubList(added, List.of(ANCHOR_BANNER_PATTERN.get(), Items.FLOW_BANNER_PATTERN)) >= 0);
    }
}
