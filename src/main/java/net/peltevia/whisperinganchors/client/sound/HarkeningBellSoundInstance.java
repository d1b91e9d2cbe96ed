package net.peltevia.whisperinganchors.client.sound;

import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;

/**
 * Plays one segment of the Harkening Bell, following its ringer.
 */
public class HarkeningBellSoundInstance extends AbstractTickableSoundInstance {
    // Once the use is this close to its end, the sound keeps playing even if the use stops.
    private static final int LATE_SYNC_TOLERANCE = 2;

    private final LivingEntity ringer;
    private final int duration;

    private boolean finished;

    public HarkeningBellSoundInstance(LivingEntity ringer, int segment, int duration, float pitch) {
        // The segment index selects the sound; FINAL_SEGMENT must have a matching entry in the
        // ringing sounds.
        super(ModSounds.HARKENING_BELL_RINGING.get(segment).get(), ringer.getSoundSource(), SoundInstance.createUnseededRandom());

        this.ringer = ringer;
        this.duration = duration;

        looping = false;
        delay = 0;
        volume = 0.8F;
        this.pitch = pitch;

        updatePosition();
    }

    /**
     * Plays the bell segment beginning at the given tick since the ringer started ringing, if the
     * melody contains one at that tick. The pitch is seeded from the ringer and the start of the use.
     */
    public static void playSegment(LivingEntity ringer, int usedTicks) {
        HarkeningBellPeal peal = HarkeningBellPeal.get();

        peal.findSegmentStartingAt(usedTicks).ifPresent(segment -> {
            // tickCount - usedTicks stays the same across one use, so every segment of a melody
            // gets the same pitch.
            float pitch = Mth.randomBetween(new XoroshiroRandomSource(ringer.getId() * 31L + ringer.tickCount - usedTicks), 0.9F, 1.1F);

            Minecraft.getInstance().getSoundManager().play(new HarkeningBellSoundInstance(ringer, segment, peal.getDuration(), pitch));
        });
    }

    /**
     * Whether the given entity is currently using the Harkening Bell.
     */
    public static boolean isUsingBell(LivingEntity entity) {
        return entity.isUsingItem() && entity.getUseItem().is(ModItems.HARKENING_BELL.get());
    }

    @Override
    public void tick() {
        if (ringer.isRemoved()) {
            stop();
        } else if (isUsingBell(ringer)) {
            // Marks the sound as finished near the end, so releasing the bell then lets it ring
            // out instead of stopping.
            finished = ringer.getTicksUsingItem() >= duration - LATE_SYNC_TOLERANCE;
            updatePosition();
        } else if (!finished) {
            stop();
        }
    }

    private void updatePosition() {
        x = ringer.getX();
        y = ringer.getY();
        z = ringer.getZ();
    }
}
