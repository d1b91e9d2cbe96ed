/*
 * Registers the mod's sound events as variable-range events; each event's id comes from the name
 * passed to the register.
 */
package net.peltevia.whisperinganchors.common.core;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "whispering_anchors");

    /**
     * IntStream.range(0, 7) yields indices 0 through 6. The list therefore holds seven holders,
     * for harkening_bell_ringing_0 through harkening_bell_ringing_6, and list index i maps to the
     * id ending in i. Changing the range changes the ids as well as the list length.
     */
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> HARKENING_BELL_RINGING =
            IntStream.range(0, 7)
                     .mapToObj(i -> SOUND_EVENTS.register(
                             "harkening_bell_ringing_" + i,
                             SoundEvent::createVariableRangeEvent
                     ))
                     .toList();

    public static final DeferredHolder<SoundEvent, SoundEvent> HARKENING_BELL_ABRUPTED =
            SOUND_EVENTS.register("harkening_bell_abrupted", SoundEvent::createVariableRangeEvent);

    public static final DeferredHolder<SoundEvent, SoundEvent> WHISPERS =
            SOUND_EVENTS.register("whispers", SoundEvent::createVariableRangeEvent);

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
