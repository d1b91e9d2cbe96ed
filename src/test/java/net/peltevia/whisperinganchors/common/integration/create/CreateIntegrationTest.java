/*
 * Tests the Create integration through helpers that build a small scene. place hangs an anchor
 * with its top at TOP and puts a player in front of it. assemble builds a server contraption whose
 * origin is TOP. client builds a client copy that shares the server entity's id and first actor.
 * move sets the contraption's position and turn, then ticks its actors. The tests cover what start
 * registers, how a carried anchor's swing is taken into the contraption and handed back on
 * disassembly, how client clicks punch the anchor once per press within reach, and how moving
 * anchors knock players only while that is allowed.
 */
package net.peltevia.whisperinganchors.common.integration.create;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.api.AnchorFeatures;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.world.block.AnchorPart;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;

class CreateIntegrationTest {
	/**
	 * The anchor's top block. It hangs from the block one above, which is why place passes
	 * TOP.above() to placeAnchor.
	 */
	static final BlockPos TOP = new BlockPos(2, 71, 2);

	/** Its player, at x 2.5 z 0, faces the anchor along +z. */
	static ServerPlayer place(ServerLevel level) {
		ServerPlayer player = TestGame.player(level, 2.5, 67.8, 0);
		TestGame.placeAnchor(level, player, TOP.above());
		// Two ticks give the anchor entity time to appear before anything looks for it.
		TestGame.tick(level, 2);
		return player;
	}

	/** Create's assembly of the anchor's blocks into a contraption at TOP. */
	static Contraption assemble(Level level, boolean lift) {
		Contraption contraption = new Contraption();
		contraption.anchor = TOP;
		level.addFreshEntity(new AbstractContraptionEntity(EntityType.Builder.createNothing(MobCategory.MISC).build("c"), level, contraption));
		contraption.entity.setPos(Vec3.atLowerCornerOf(TOP));
		// With lift set, the loop adds the anchor's three blocks at local y 0, −1 and −2, stopping
		// when y reaches −3. The client copy passes false and receives its actor separately.
		for (int y = 0; lift && y > -3; y--) contraption.addBlock(level, new BlockPos(0, y, 0));
		return contraption;
	}

	/** The player's client, with a copy of the contraption. */
	static Contraption client(ServerPlayer player, Contraption server) {
		Minecraft mc = Minecraft.getInstance();
		mc.level = new ClientLevel(Level.OVERWORLD, player.registryAccess());
		mc.player = new LocalPlayer(mc.level, "Tester");
		mc.player.setUUID(player.getUUID());
		mc.player.setPos(player.position());
		Contraption copy = assemble(mc.level, false);
		// Copies the server entity's id so that both sides agree on which contraption is meant.
		copy.entity.setId(server.entity.getId());
		// The copy's single actor sits at local BlockPos.ZERO and uses the state of the server's
		// first actor.
		copy.addActor(mc.level, new StructureTemplate.StructureBlockInfo(BlockPos.ZERO, server.getActors().getFirst().left.state(), null));
		return copy;
	}

	static void move(Contraption contraption, double x, double turn) {
		contraption.entity.setPos(TOP.getX() + x, TOP.getY(), TOP.getZ());
		// The turn is a rotation about y, in radians.
		contraption.entity.setOrientation(new Quaterniond().rotateY(turn));
		contraption.tickActors();
	}

	static AnchorEntity swing(Contraption contraption) {
		// The swing is looked up at local BlockPos.ZERO, where the anchor's actor sits.
		return ContraptionAnchor.find(contraption.entity, BlockPos.ZERO).getSwing();
	}

	static boolean click() {
		// Posts an attack key event. It returns true when a handler cancelled the event, meaning
		// the click was taken as a punch on the contraption's anchor.
		return NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(Minecraft.getInstance().options.keyAttack, InteractionHand.MAIN_HAND)).isCanceled();
	}

	@Test
	void startRegistersBehaviourChecksPayloadsAndStealing() {
		TestGame.start();
		var top = ModBlocks.WHISPERING_ANCHOR.get().defaultBlockState();
		var bottom = top.setValue(WhisperingAnchorBlock.PART, AnchorPart.BOTTOM);
		assertInstanceOf(AnchorMovementBehaviour.class, MovementBehaviour.REGISTRY.get(top.getBlock()));
		assertTrue(NetworkRegistry.getPayloads().containsKey(PunchContraptionAnchorPayload.TYPE.id()));
		assertTrue(NetworkRegistry.getPayloads().containsKey(ContraptionAnchorImpulsePayload.TYPE.id()));
		assertFalse(BlockMovementChecks.isBlockAttachedTowards(bottom, null, null, Direction.DOWN));
		assertTrue(BlockMovementChecks.isBrittle(bottom));
		try {
			AnchorFeatures.setAnchorsStealable(false);
			var level = TestGame.level();
			place(level);
			// With stealing off, assembly takes no actors. After a tick the top block and its
			// single bound entity are still in place.
			assertTrue(assemble(level, true).getActors().isEmpty());
			TestGame.tick(level, 1);
			assertEquals(top, level.getBlockState(TOP));
			assertEquals(1, AnchorEntity.findBoundTo(level, TOP).size());
			AnchorFeatures.setAnchorsStealable(true);
			assertTrue(BlockMovementChecks.isMovementAllowed(top, null, TOP));
		} finally {
			AnchorFeatures.setAnchorsStealable(true);
		}
	}

	@Test
	void contraptionCarriesTheSwingAndHandsItBack() {
		var level = TestGame.level();
		var player = place(level);
		var placed = AnchorEntity.findBoundTo(level, TOP).getFirst();
		// The anchor is hit before assembly so that the swing it carries is not the resting one.
		player.attack(placed);
		var contraption = assemble(level, true);
		var context = contraption.getActors().getFirst().right;
		assertTrue(placed.isRemoved());
		// Assembly removes the entity and keeps its exact swing under "Swing" in the actor's data.
		assertEquals(placed.writeSwing(), context.data.getCompound("Swing"));
		// Moved and turned; the client's copy starts at rest
		var copy = client(player, contraption);
		for (int i = 1; i <= 10; i++) {
			// phase is sin(iπ/5), which runs through one full period in ten steps. For example,
			// i=3 gives about 0.951 and i=10 gives about 0. Both sides are moved identically.
			double phase = Math.sin(i * Math.PI / 5);
			move(contraption, phase, 0.3 * phase);
			move(copy, phase, 0.3 * phase);
		}
		// The copy's swing no longer matches the resting swing of a fresh detached anchor.
		assertNotEquals(AnchorEntity.createDetached(level).writeSwing(), swing(copy).writeSwing());
		contraption.writeActors();
		var written = context.data.getCompound("Swing");
		assertEquals(swing(contraption).writeSwing(), written);

		contraption.disassemble(level);
		var back = context.blockEntityData.getCompound("Swing");
		// with the last motion, along +x, added
		assertTrue(back.getCompound("Chain").getDouble("VelocityX") - written.getCompound("Chain").getDouble("VelocityX") > 0.1);
		TestGame.tick(level, 1);
		var next = AnchorEntity.findBoundTo(level, TOP).getFirst();
		// The re-spawned entity starts from the chain angle saved in the block entity.
		assertEquals(back.getCompound("Chain").getFloat("AngleX"), next.getChainX(0));
	}

	@Test
	void punchOncePerClickWithinReachAndImpulseReachesTheClient() {
		var level = TestGame.level();
		var player = place(level);
		// A second player tracks the contraption, with no client here
		TestGame.player(level, 3.5, 67.8, 0);
		var contraption = assemble(level, true);
		var copy = client(player, contraption);
		// One actor tick on each side gives both a swing before the first click.
		contraption.tickActors();
		copy.tickActors();
		var before = swing(contraption).writeSwing();
		var key = Minecraft.getInstance().options.keyAttack;
		key.setDown(true);
		assertTrue(click());
		var punched = swing(contraption).writeSwing();
		assertNotEquals(before, punched);
		// The punch's impulse reached the client copy, so both swings match exactly.
		assertEquals(punched, swing(copy).writeSwing());
		click();
		// A second click while the key is still held changes nothing, so each press punches only
		// once.
		assertEquals(punched, swing(contraption).writeSwing());
		// Re-armed: refused out of reach, then taken
		key.setDown(false);
		// Releasing the key and ticking the client re-arms the punch.
		Minecraft.getInstance().tick();
		player.setPos(2.5, 67.8, -5);
		click();
		// At z −5 the player is out of reach, so the click is refused and the swing stays the
		// same.
		assertEquals(punched, swing(contraption).writeSwing());
		Minecraft.getInstance().tick();
		player.setPos(2.5, 67.8, 0);
		click();
		assertNotEquals(punched, swing(contraption).writeSwing());
	}

	@Test
	void movingAnchorHitsEntitiesOnlyWhileAllowed() {
		try {
			for (boolean allowed : new boolean[] {false, true}) {
				AnchorFeatures.setMovingAnchorsHitEntities(allowed);
				var level = TestGame.level();
				var player = place(level);
				var contraption = assemble(level, true);
				client(player, contraption);
				// The player stands at x 5.5. Ten steps of 0.5 carry the contraption 5 blocks
				// along +x, into the player.
				player.setPos(5.5, 68.5, 2.5);
				for (int i = 1; i <= 10; i++) move(contraption, 0.5 * i, 0);
				// Only when hitting entities is allowed does the player end up pushed along +x.
				assertEquals(allowed, player.getDeltaMovement().x > 0);
			}
		} finally {
			// The setting is global, so it is restored to true whatever the loop's outcome.
			AnchorFeatures.setMovingAnchorsHitEntities(true);
		}
	}
}
