/*
 * Checks that one TestGame start registers the mod's content. It covers the exact entries in
 * vanilla registries, its network payload and its mixins. modEntries reduces a registry to the
 * paths in the mod's namespace, and each assertion compares that list or, for sounds and map
 * decorations, only its size. The last assertion reaches the game through a mixin accessor.
 */
package net.peltevia.whisperinganchors;

import static net.peltevia.whisperinganchors.WhisperingAnchors.modLoc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.peltevia.whisperinganchors.misc.mixin.accessor.EndDragonFightAccessor;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * TestGame.start returns at once after its first call, so every test class in the run shares
     * the single started game.
     */
    @BeforeAll
    static void start() {
        TestGame.start();
    }

    private static List<String> modEntries(Registry<?> registry) {
        // Only paths are kept, because every key left has the mod's namespace. A same-named entry
        // from another mod is dropped by the filter.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(WhisperingAnchors.MODID)).map(id -> id.getPath()).toList();
    }

    @Test
    void startRegistersEveryEntryPayloadAndMixin() {
        assertEquals(List.of("whispering_anchor"), modEntries(BuiltInRegistries.BLOCK));
        assertEquals(List.of("whispering_anchor", "harkening_bell", "heeding_compass", "anchor_banner_pattern"), modEntries(BuiltInRegistries.ITEM));
        assertEquals(List.of("anchor"), modEntries(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(List.of("anchor_attunement", "known_anchors", "heeding_mode"), modEntries(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(List.of("anchor_crumble", "harkening_soul"), modEntries(BuiltInRegistries.PARTICLE_TYPE));
        // Sound events and map decorations are many, so only their counts are fixed here.
        assertEquals(9, modEntries(BuiltInRegistries.SOUND_EVENT).size());
        assertEquals(List.of("whispering_anchor"), modEntries(BuiltInRegistries.POINT_OF_INTEREST_TYPE));
        assertEquals(List.of("traversal_tower"), modEntries(BuiltInRegistries.STRUCTURE_TYPE));
        assertEquals(List.of("weathering", "radial_fade"), modEntries(BuiltInRegistries.STRUCTURE_PROCESSOR));
        assertEquals(18, modEntries(BuiltInRegistries.MAP_DECORATION_TYPE).size());
        assertEquals(List.of("harkened_to_anchor", "shook_heeding_compass"), modEntries(BuiltInRegistries.TRIGGER_TYPES));
        assertEquals(List.of("compass_clearing"), modEntries(BuiltInRegistries.RECIPE_SERIALIZER));
        assertTrue(NetworkRegistry.getPayloads().containsKey(modLoc("bell_use_duration")));
        // Without Create, its payloads are not registered.
        assertFalse(NetworkRegistry.getPayloads().containsKey(modLoc("punch_contraption_anchor")));

        // The fight is built with its killed flag set to true, and that flag is read back through
        // the accessor interface. The cast throws ClassCastException unless the accessor mixin was
        // applied to EndDragonFight.
        assertTrue(((EndDragonFightAccessor) new EndDragonFight(UUID.randomUUID(), true)).whispering_anchors$isDragonKilled());
    }
}
