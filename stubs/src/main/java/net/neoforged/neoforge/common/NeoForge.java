// Stand-in for NeoForge's net.neoforged.neoforge.common.NeoForge: the game event bus, on the real event bus library; it refuses mod-bus events.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(eventType -> {
        if (IModBusEvent.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException(eventType + " belongs on a mod bus, not the game bus");
        }
    }).build();
}
