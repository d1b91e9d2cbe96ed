package net.peltevia.whisperinganchors.client.sound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.OptionalInt;

import net.peltevia.whisperinganchors.common.core.ModConfigs;

import org.jetbrains.annotations.Nullable;

/**
 * The melody for the Harkening Bell, built from the configured use duration alone.
 * <p>
 * The segments are played in their recorded order, after a short lead-in, and the remaining
 * space is split evenly between them. A final segment always closes the melody.
 */
public class HarkeningBellPeal {
    private static final int LEAD_TICKS = 5;
    // Ticks reserved at the end for the final segment.
    private static final int FINAL_TICKS = 9;
    // The recorded length of each segment, in ticks.
    private static final int[] SEGMENT_TICKS = {17, 21, 22, 23, 25, 38};
    /**
     * Totals 146 ticks with one copy of every segment.
     */
    private static final int ALL_SEGMENT_TICKS = Arrays.stream(SEGMENT_TICKS).sum();
    /**
     * Ring offsets in ticks from the start of each segment, one array per entry of SEGMENT_TICKS.
     */
    private static final float[][] SEGMENT_RINGS = {{1.0F, 8.0F}, {4.0F, 11.5F}, {5.0F, 13.0F}, {5.0F, 14.0F}, {4.0F, 12.0F}, {3.9F}};

    // Ring offset within the final segment, used when no other segment is played.
    private static final float FINAL_RING = 4.2F;
    // Index of the final segment, played after all others.
    private static final int FINAL_SEGMENT = SEGMENT_TICKS.length;

    /**
     * Built from SEGMENT_TICKS in static initialisation, so this must follow it; REMOVAL_ORDER in
     * turn reads DUPLICATION_ORDER.
     */
    private static final int[] DUPLICATION_ORDER = orderFromMiddle();
    private static final int[] REMOVAL_ORDER = orderForRemoval();

    /**
     * Cached peal, rebuilt only when the configured duration changes.
     */
    @Nullable private static HarkeningBellPeal current;

    private final int duration;
    private final int[] segments;
    private final int[] startTicks;
    private final float[] ringTicks;

    private HarkeningBellPeal(int duration) {
        this.duration = duration;

        // The lead-in is only reserved when every segment still fits after it.
        int fill = duration - FINAL_TICKS;
        // If the lead-in would push the segments past the fill, the lead is left out and the
        // segments may use the whole fill.
        int[] copies = countCopies(fill - LEAD_TICKS >= ALL_SEGMENT_TICKS ? fill - LEAD_TICKS : fill);

        // Schedule the duplicated sounds in their recorded order.
        List<Integer> played = new ArrayList<>();
        for (int segment = 0; segment < SEGMENT_TICKS.length; segment++) {
            for (int copy = 0; copy < copies[segment]; copy++) {
                played.add(segment);
            }
        }

        int filled = 0;
        for (int segment : played) filled += SEGMENT_TICKS[segment];

        // Put in a lead of at most LEAD_TICKS.
        int lead = Math.min(LEAD_TICKS, fill - filled);
        // Spread the remaining empty space between the played sounds.
        int spare = fill - lead - filled;

        // At least one gap avoids division by zero when nothing is played.
        int gaps = Math.max(1, played.size());

        segments = new int[played.size() + 1]; // Last entry is the final segment
        startTicks = new int[played.size() + 1]; // Start of each sound relative to the whole melody
        List<Float> rings = new ArrayList<>();
        int tick = lead;

        for (int entry = 0; entry < played.size(); entry++) {
            int segment = played.get(entry);
            segments[entry] = segment;
            startTicks[entry] = tick;

            for (float ring : SEGMENT_RINGS[segment]) rings.add(tick + ring);

            // The remainder is distributed to the first gaps.
            tick += SEGMENT_TICKS[segment] + spare / gaps + (entry < spare % gaps ? 1 : 0);
        }

        // With nothing played, all spare ticks come before the final segment.
        if (played.isEmpty()) tick += spare;

        segments[played.size()] = FINAL_SEGMENT;
        startTicks[played.size()] = tick;

        if (rings.isEmpty()) rings.add(tick + FINAL_RING);
        ringTicks = new float[rings.size()];

        for (int i = 0; i < rings.size(); i++) this.ringTicks[i] = rings.get(i);
    }

    /**
     * Rebuilds the peal only when the configured duration differs from the cached one.
     */
    public static HarkeningBellPeal get() {
        int duration = ModConfigs.getBellUseDuration(true);

        if (current == null || current.duration != duration) current = new HarkeningBellPeal(duration);
        return current;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * All ring event times, in ticks since the melody started.
     */
    public float[] getRingTicks() {
        return ringTicks;
    }

    /**
     * The segment whose sound begins at the given tick since the melody started, if any.
     */
    public OptionalInt findSegmentStartingAt(int tick) {
        // Start ticks never decrease, but duplicates are only possible when the spare is negative,
        // and then the earliest entry wins.
        for (int entry = 0; entry < startTicks.length; entry++) {
            if (startTicks[entry] == tick) return OptionalInt.of(segments[entry]);
        }

        return OptionalInt.empty();
    }

    /**
     * Decides how many times each recorded segment is played so that the melody fits within {@code fill} ticks.
     */
    private static int[] countCopies(int fill) {
        int[] copies = new int[SEGMENT_TICKS.length];

        int total = 0;

        for (int segment = 0; segment < SEGMENT_TICKS.length; segment++) {
            copies[segment] = 1;
            total += SEGMENT_TICKS[segment];
        }

        // Drop segments until the melody fits.
        int step = 0;

        // Once every segment is removed, the loop stops even if the total still exceeds the fill.
        while (step < REMOVAL_ORDER.length && total > fill) {
            int segment = REMOVAL_ORDER[step++];
            copies[segment] = 0;
            total -= SEGMENT_TICKS[segment];
        }

        // Repeat inner segments, from the middle outwards, while they still fit.
        step = 0;

        // With every segment dropped, the total is 0 and duplication can still add segments back
        // if they fit.
        while (total + SEGMENT_TICKS[DUPLICATION_ORDER[step % DUPLICATION_ORDER.length]] <= fill) {
            int segment = DUPLICATION_ORDER[step++ % DUPLICATION_ORDER.length];
            copies[segment]++;
            total += SEGMENT_TICKS[segment];
        }

        return copies;
    }

    /**
     * Indices of the inner segments, from the middle outwards.
     */
    private static int[] orderFromMiddle() {
        // With 6 segments this yields 4 inner indices: 2, 3, 1, 4.
        int count = SEGMENT_TICKS.length - 2; // Leaves out the first and last segments
        int[] order = new int[count];

        for (int i = 0; i < count; i++) {
            int step = (i + 1) / 2;
            order[i] = 1 + (count - 1) / 2 + (i % 2 == 0 ? -step : step);
        }

        return order;
    }

    /**
     * Order in which segments are dropped: the inner ones first, then the last and finally the first.
     */
    private static int[] orderForRemoval() {
        int[] order = new int[SEGMENT_TICKS.length];

        // Gives removal order 2, 3, 1, 4, 5, 0.
        System.arraycopy(DUPLICATION_ORDER, 0, order, 0, DUPLICATION_ORDER.length);

        order[DUPLICATION_ORDER.length] = SEGMENT_TICKS.length - 1; // Last segment
        order[DUPLICATION_ORDER.length + 1] = 0;                    // First segment

        return order;
    }
}
