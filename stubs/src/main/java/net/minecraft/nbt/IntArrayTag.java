// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Not a list of IntTag elements, unlike Minecraft's.
 */
public class IntArrayTag implements Tag {
    private final int[] v;
    public IntArrayTag(int[] v) { this.v = v; }
    public int[] getAsIntArray() { return v; }
    public byte getId() { return TAG_INT_ARRAY; }
    public Tag copy() { return new IntArrayTag(v.clone()); }
    public String toString() { return Arrays.toString(v); }
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(v, t.v); }
    public int hashCode() { return Arrays.hashCode(v); }
}
