// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: keeps the playing sounds (no audio); tickable ones tick until stopped.
package net.minecraft.client.sounds;

import java.util.*;

import net.minecraft.client.resources.sounds.*;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();
    public void play(SoundInstance sound) { if (!(sound instanceof TickableSoundInstance t && t.isStopped())) playing.add(sound); }
    /**
     * Non-tickable sounds stay until stop is called; Minecraft drops sounds when playback ends.
     */
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }
    public void stop(SoundInstance sound) { playing.remove(sound); }

    public void tick(boolean paused) {
        if (paused) return;
        for (SoundInstance s : List.copyOf(playing)) {
            if (s instanceof TickableSoundInstance t) {
                t.tick();
                if (t.isStopped()) playing.remove(s);
            }
        }
    }
}
