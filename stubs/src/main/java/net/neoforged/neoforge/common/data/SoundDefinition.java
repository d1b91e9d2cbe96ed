// Stand-in for NeoForge's net.neoforged.neoforge.common.data.SoundDefinition.
package net.neoforged.neoforge.common.data;

import java.util.*;
import net.minecraft.data.DataJson;
import net.minecraft.resources.ResourceLocation;

public final class SoundDefinition implements DataJson.Writable {
    final List<ResourceLocation> sounds = new ArrayList<>();
    private String subtitle;

    public SoundDefinition with(Sound... sounds) { for (Sound s : sounds) this.sounds.add(s.name); return this; }
    public SoundDefinition subtitle(String subtitle) { this.subtitle = subtitle; return this; }

    public Object json() { return DataJson.obj("subtitle", subtitle, "sounds", sounds); }

    /**
     * Holds only a name, while NeoForge's Sound also carries volume, pitch, weight and type.
     */
    public record Sound(ResourceLocation name) {
    }
}
