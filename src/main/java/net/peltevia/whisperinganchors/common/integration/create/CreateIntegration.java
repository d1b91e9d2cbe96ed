/*
 * Hooks the mod into Create: registers the anchor movement behaviour during common setup, the
 * two-way anchor packets, and, on clients only, the punch input listeners.
 */
package net.peltevia.whisperinganchors.common.integration.create;

import net.peltevia.whisperinganchors.common.integration.ModIntegration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class CreateIntegration implements ModIntegration {

	@Override
	public String getModId() {
		return "create";
	}

	@Override
	public void initialize(IEventBus modBus) {
		// enqueueWork defers the registration to the main thread instead of the parallel setup
		// thread.
		modBus.addListener(FMLCommonSetupEvent.class, event -> event.enqueueWork(AnchorMovementBehaviour::register));
		// Channel version "1"; optional() lets a side without this channel still connect. Punches
		// go client to server, impulses server to client.
		modBus.addListener(RegisterPayloadHandlersEvent.class, event -> event.registrar("1").optional()
				.playToServer(PunchContraptionAnchorPayload.TYPE, PunchContraptionAnchorPayload.STREAM_CODEC,
						PunchContraptionAnchorPayload::handle)
				.playToClient(ContraptionAnchorImpulsePayload.TYPE, ContraptionAnchorImpulsePayload.STREAM_CODEC,
						ContraptionAnchorImpulsePayload::handle));
		// The punch handler uses client classes such as Minecraft and LocalPlayer, so its
		// listeners are added only on a client distribution.
		if (FMLEnvironment.dist.isClient()) {
			NeoForge.EVENT_BUS.addListener(ContraptionAnchorPunchHandler::punchAnchor);
			NeoForge.EVENT_BUS.addListener(ContraptionAnchorPunchHandler::resetClick);
		}
	}
}
