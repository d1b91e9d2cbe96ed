/*
 * Runs the mod's data generation into a temporary folder and checks that a generated file of each
 * kind exists and contains an expected piece of JSON.
 */
package net.peltevia.whisperinganchors.data.provider;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import com.google.gson.JsonParser;

import net.peltevia.whisperinganchors.TestGame;
import net.neoforged.fml.loading.FMLLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModDataGeneratorsTest {
    @Test
    void dataRunWritesEveryKind(@TempDir Path out) throws Exception {
        TestGame.start();
        // Generated files land under out, and each checked path below is resolved against it.
        FMLLoader.runData(out, Set.of());
        // A file, then a part of its compact JSON; ~ is the mod id.
        for (String line : """
                assets/~/blockstates/whispering_anchor "part=top":{"model":"~:block/whispering_anchor_upper"
                assets/~/models/item/harkening_bell {"~:attuned":1.0,"~:ringing":1.0}
                assets/~/models/item/heeding_compass _31","predicate":{"minecraft:angle":0.453125}
                data/~/tags/worldgen/structure/on_traversal_tower_maps ["~:traversal_tower"]
                data/~/loot_table/archaeology/traversal_tower_general "max":3.0,"min":1.0},"function":"minecraft:set_count"
                data/neoforge/loot_modifiers/global_loot_modifiers "~:chests/wa_pillager_outpost"]
                data/~/advancement/adventure/harken_to_anchor "trigger":"~:harkened_to_anchor"}},"display"
                assets/~/sounds "whispers":{"sounds":["~:whispers"]
                assets/~/particles/harkening_soul "~:harkening_soul_10"]
                data/~/banner_pattern/anchor "block.minecraft.banner.~.anchor"
                data/~/damage_type/anchor_swing "scaling":"never"
                data/~/worldgen/processor_list/traversal_tower "output_state":{"Name":"minecraft:suspicious_gravel"}
                data/~/worldgen/template_pool/traversal_tower/stoves "processors":"~:traversal_tower_features"
                data/~/worldgen/structure/traversal_tower "biomes":"#~:has_structure/traversal_tower"
                data/~/worldgen/structure_set/traversal_towers "salt":1274903
                """.replace("~", "whispering_anchors").lines().toList()) {
            // Splits at the first space only: the left part is the path without ".json", the rest
            // is the fragment, e.g. "data/whispering_anchors/damage_type/anchor_swing" and
            // "scaling":"never".
            String[] file = line.split(" ", 2);
            // Parsing and reprinting with Gson gives compact JSON, so fragments match whatever the
            // indentation; a missing file makes readString throw, and the line itself is the
            // failure message.
            assertTrue(JsonParser.parseString(Files.readString(out.resolve(file[0] + ".json"))).toString().contains(file[1]), line);
        }
    }
}
