// Stand-in for NeoForge's net.neoforged.fml.event.IModBusEvent: marks events that are posted on a mod's bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
