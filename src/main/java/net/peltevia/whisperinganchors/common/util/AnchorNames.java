/*
 * Builds a repeatable display name for an anchor from its dimension and block position. The two
 * are hashed into a seed, and a random source created from that seed picks a stem, an ending and
 * an epithet. A final coin flip from the same source decides whether the epithet goes before or
 * after the joined word, so one position always yields one name.
 */
package net.peltevia.whisperinganchors.common.util;

import java.util.List;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

public class AnchorNames {
	private static final List<String> STEMS = List.of(
			"Ash", "Barrow", "Bleak", "Bone", "Cinder",
			"Drear", "Dread", "Dusk", "Elder", "Ember",
			"Fen", "Gaunt", "Gloam", "Grim", "Hollow",
			"Iron", "Mire", "Morrow", "Mourn", "Murk",
			"Night", "Pale", "Quiet", "Rime", "Rust",
			"Sable", "Salt", "Shroud", "Silt", "Sorrow",
			"Stone", "Tarn", "Thorn", "Umbra", "Vane",
			"Vesper", "Wane", "Weald", "Wither", "Wraith");

	private static final List<String> ENDINGS = List.of(
			"bell", "bough", "brand", "cairn", "chime",
			"crag", "deep", "fall", "fold", "gate",
			"glen", "hallow", "hold", "knell", "marrow",
			"mere", "moor", "reach", "rune", "shade",
			"spire", "thicket", "tide", "toll", "vale",
			"veil", "wake", "ward", "watch", "well",
			"wend", "wynd");

	private static final List<String> EPITHETS = List.of(
			"Vigil", "Requiem", "Dirge", "Hymn", "Lament",
			"Echo", "Whisper", "Chant", "Elegy", "Psalm",
			"Verse", "Warden", "Sentinel", "Rest", "Rite",
			"Oath", "Vow", "Song", "Call", "Cry",
			"Hush", "Lull", "Murmur", "Peal", "Refrain",
			"Threnody", "Tremor", "Sigh", "Keen", "Omen",
			"Portent", "Litany", "Reverie", "Solace", "Augur",
			"Beacon", "Tocsin", "Descant", "Cadence", "Antiphon");

	private static final long GOLDEN_RATIO = 0x9E3779B97F4A7C15L;

	public static Component generate(GlobalPos pos) {
		// Multiplication binds tighter than ^, so the dimension hash is scaled by GOLDEN_RATIO
		// before being xored with the packed position, and mix64 then scrambles the combined value
		// into the seed.
		RandomSource random = RandomSource.create(mix64(pos.pos().asLong() ^ pos.dimension().location().hashCode() * GOLDEN_RATIO));

		// Draws happen in a fixed order (stem, ending, epithet, then placement), so reordering
		// them or editing any word list renames existing anchors.
		String stem = randomElement(random, STEMS);
		String ending = randomElement(random, ENDINGS);

		// Avoid a doubled letter where stem and ending meet
		if (stem.charAt(stem.length() - 1) == ending.charAt(0)) {
			// For example "Ash" with "hold" gives "Ashold" rather than "Ashhold"; only that one
			// letter is dropped.
			ending = ending.substring(1);
		}

		String main = stem + ending;
		String epithet = randomElement(random, EPITHETS);

		// Randomly put the epithet in front
		return Component.literal(random.nextBoolean() ? epithet + " " + main : main + " " + epithet);
	}

	/**
	 * Each xor-shift and each multiplication by these odd constants is reversible, so distinct
	 * inputs always give distinct seeds.
	 */
	private static long mix64(long value) {
		value = (value ^ (value >>> 33)) * 0xFF51AFD7ED558CCDL;
		value = (value ^ (value >>> 33)) * 0xC4CEB9FE1A85EC53L;
		return value ^ (value >>> 33);
	}

	/**
	 * nextInt(size) returns 0 to size - 1, so every word in the list can be picked.
	 */
	private static String randomElement(RandomSource random, List<String> words) {
		return words.get(random.nextInt(words.size()));
	}
}
