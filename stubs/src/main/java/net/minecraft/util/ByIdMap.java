// Stand-in for Minecraft's net.minecraft.util.ByIdMap.
package net.minecraft.util;

import java.util.function.*;

public class ByIdMap {
    public static <T> IntFunction<T> continuous(ToIntFunction<T> id, T[] values, OutOfBoundsStrategy s) {
        int n = values.length;
        Object[] a = new Object[n];
        for (T v : values) {
            int i = id.applyAsInt(v);
            if (i < 0 || i >= n) throw new IllegalArgumentException("Values are not continous, found index " + i + " for value " + v);
            // Gaps and duplicate ids are not checked, so a slot can stay null, unlike Minecraft,
            // which throws.
            a[i] = v;
        }
        @SuppressWarnings("unchecked") T[] byId = (T[]) a;
        return switch (s) {
            case ZERO -> i -> i >= 0 && i < n ? byId[i] : byId[0];
            case WRAP -> i -> byId[Math.floorMod(i, n)];
            case CLAMP -> i -> byId[Math.min(Math.max(i, 0), n - 1)];
        };
    }

    public enum OutOfBoundsStrategy {
        ZERO, WRAP, CLAMP
    }
}
