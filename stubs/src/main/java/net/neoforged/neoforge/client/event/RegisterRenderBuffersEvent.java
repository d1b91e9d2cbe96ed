// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterRenderBuffersEvent.
package net.neoforged.neoforge.client.event;

import java.util.Set;

import net.minecraft.client.renderer.RenderType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRenderBuffersEvent extends Event implements IModBusEvent {
    private final Set<RenderType> fixedBuffers;
    public RegisterRenderBuffersEvent(Set<RenderType> fixedBuffers) { this.fixedBuffers = fixedBuffers; }

    public void registerRenderBuffer(RenderType renderType) {
        // This only records the type; NeoForge's event also allocates a buffer for it.
        if (!fixedBuffers.add(renderType)) throw new IllegalStateException("Duplicate attempt to register render buffer: " + renderType);
    }
}
