/*
 * Rolls the three traversal tower archaeology tables with seeds 0 to 999 and checks their output.
 * The guaranteed table must give a harkening bell, and the general table at most four of an item.
 * The rare table must give a compass, a bell or a general item at the stated rates.
 */
package net.peltevia.whisperinganchors.data.provider.loot;

import static org.junit.jupiter.api.Assertions.*;
import static net.peltevia.whisperinganchors.common.core.ModLootTables.*;

import java.util.*;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ArchaeologyLootTest {
    @Test
    void tablesRollAsDeclared() {
        var level = TestGame.level();
        // A chest context whose only parameter is the origin.
        var params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
        Map<Object, Integer> rare = new HashMap<>();
        Set<Object> general = new HashSet<>();
        for (long seed = 0; seed < 1000; seed++) {
            List<ItemStack> found = new ArrayList<>();
            for (var table : List.of(TRAVERSAL_TOWER_ARCHAEOLOGY_GUARANTEED, TRAVERSAL_TOWER_ARCHAEOLOGY_RARE, TRAVERSAL_TOWER_ARCHAEOLOGY_GENERAL))
                found.add(level.getServer().reloadableRegistries().getLootTable(table).getRandomItems(params, seed).getFirst());
            assertTrue(found.get(0).is(ModItems.HARKENING_BELL.get()) && found.get(2).getCount() <= 4);
            rare.merge(found.get(1).getItem(), 1, Integer::sum);
            general.add(found.get(2).getItem());
        }
        // Rare: 17% compass, 45% bell, else a general roll.
        int compass = rare.remove(ModItems.HEEDING_COMPASS.get()), bell = rare.remove(ModItems.HARKENING_BELL.get());
        // Over 1000 rolls, 17% is about 170 and 45% about 450; the general table must show 25
        // distinct items, covering each leftover rare item.
        assertTrue(compass > 120 && compass < 220 && bell > 390 && bell < 510 && general.size() == 25 && general.containsAll(rare.keySet()));
    }
}
