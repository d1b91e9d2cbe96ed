/*
 * Writes sound definitions for the harkening bell's ringing segments, its interrupted ring and the
 * whispers, pairing each sound event with a subtitle key and a single sound file.
 */
package net.peltevia.whisperinganchors.data.provider;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModSounds;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.SoundDefinitionsProvider;

public class ModSoundProvider extends SoundDefinitionsProvider {

    public ModSoundProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // This namespace string decides where the sounds definition file is written, so it must
        // equal the mod id used for the sound files.
        super(output, "whispering_anchors", existingFileHelper);
    }

    @Override
    public void registerSounds() {
        // Pairs each ringing holder with the file named after its list index. For example, the
        // holder at index 2 plays harkening_bell_ringing/segment_2, so reordering the list changes
        // which segment each event plays. All segments share one subtitle.
        for (var i = 0; i < ModSounds.HARKENING_BELL_RINGING.size(); i++) {
            var soundHolder = ModSounds.HARKENING_BELL_RINGING.get(i);
            add(
                soundHolder,
                definition()
                    .subtitle("subtitles.whispering_anchors.harkening_bell_ringing")
                    .with(sound(WhisperingAnchors.modLoc("harkening_bell_ringing/segment_" + i)))
            );
        }
        add(
            ModSounds.HARKENING_BELL_ABRUPTED,
            definition()
                .subtitle("subtitles.whispering_anchors.harkening_bell_abrupted")
                .with(sound(WhisperingAnchors.modLoc("harkening_bell_abrupted")))
        );
        add(
            ModSounds.WHISPERS,
            definition().subtitle("subtitles.whispering_anchors.whispers").with(sound(WhisperingAnchors.modLoc("whispers")))
        );
    }
}
