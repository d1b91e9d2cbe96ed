/*
 * Client-side handling of attack clicks aimed at anchors carried by Create contraptions. On each
 * attack key trigger, punchAnchor casts the player's view ray into every loaded contraption's
 * local space and tests it against each anchor actor's swing body, keeping the closest hit. If an
 * anchor is hit, the vanilla attack is cancelled and one punch packet is sent. The
 * punchedThisClick flag is shared with resetClick, which runs every client tick and re-arms the
 * flag only once the attack key is released, so a held click sends one packet.
 */
package net.peltevia.whisperinganchors.common.integration.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.commons.lang3.tuple.MutablePair;

/**
 * Intercepts left-click attacks that land on an anchor carried by a contraption and
 * forwards them to the server as one-shot punch packets.
 * <p>
 * The raycast is done in the contraption's local space against the anchor's swinging body,
 * and the closest hit is sent as a {@link PunchContraptionAnchorPayload}.
 */
public class ContraptionAnchorPunchHandler {

	/**
	 * Set when a packet is sent and cleared only by resetClick while the attack key is up, so
	 * repeated attack triggers from a held button cancel the vanilla attack without sending
	 * duplicates.
	 */
	private static boolean punchedThisClick;

	public static void punchAnchor(InputEvent.InteractionKeyMappingTriggered event) {
		if (!event.isAttack())
			return;

		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		if (player == null || player.isSpectator() || mc.level == null)
			return;

		Vec3 eyePos = player.getEyePosition();
		double reach = player.entityInteractionRange();
		// The ray is cut short at the vanilla hit so an anchor behind a closer block or entity is
		// not punched; with reach 3 and a block 2 away, the ray stops at 2.
		if (mc.hitResult != null && mc.hitResult.getType() != HitResult.Type.MISS)
			reach = Math.min(reach, mc.hitResult.getLocation().distanceTo(eyePos));
		Vec3 end = eyePos.add(player.getViewVector(1).scale(reach));

		AbstractContraptionEntity hitContraption = null;
		BlockPos hitLocal = null;
		double bestDistance = Double.MAX_VALUE;

		for (Map.Entry<Integer, WeakReference<AbstractContraptionEntity>> entry : ContraptionHandler.loadedContraptions.get(mc.level).entrySet()) {
			AbstractContraptionEntity contraption = entry.getValue().get();
			if (contraption == null)
				continue;

			// Partial tick 1 converts the eye and ray end with the contraption's current
			// transform, the same conversion the server handler uses to check reach.
			Vec3 localFrom = contraption.toLocalVector(eyePos, 1);
			Vec3 localTo = contraption.toLocalVector(end, 1);

			for (MutablePair<StructureTemplate.StructureBlockInfo, MovementContext> actor : contraption.getContraption().getActors()) {
				if (actor.right == null || !(actor.right.temporaryData instanceof ContraptionAnchor anchor))
					continue;

				Vec3 blockCorner = Vec3.atLowerCornerOf(actor.left.pos());
				// The swing body is tested relative to its actor's block corner, so both ray ends
				// are shifted by that corner; an actor at (2,0,1) moves a local point (2.5,1,1.5)
				// to (0.5,1,0.5).
				Vec3 from = localFrom.subtract(blockCorner);
				Optional<Vec3> hit = anchor.getSwing().getSwingBody().clip(from, localTo.subtract(blockCorner));
				if (hit.isEmpty())
					continue;

				// Squared distance keeps the same ordering as real distance, so it is enough to
				// pick the closest anchor across all contraptions.
				double distance = hit.get().distanceToSqr(from);
				if (distance < bestDistance) {
					bestDistance = distance;
					hitContraption = contraption;
					hitLocal = actor.left.pos();
				}
			}
		}

		if (hitContraption == null)
			return;

		// Cancelling happens before the flag check so the held button keeps suppressing the
		// vanilla attack even after the punch was already sent.
		event.setCanceled(true);
		if (punchedThisClick)
			return;

		punchedThisClick = true;
		// Resets the attack cooldown as a normal swing would.
		player.resetAttackStrengthTicker();

		PacketDistributor.sendToServer(new PunchContraptionAnchorPayload(hitContraption.getId(), hitLocal));
	}

	public static void resetClick(ClientTickEvent.Post event) {
		if (!Minecraft.getInstance().options.keyAttack.isDown())
			punchedThisClick = false;
	}
}
