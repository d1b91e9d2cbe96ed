// Stand-in for Minecraft's net.minecraft.nbt.ByteArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private final byte[] v;
    public ByteArrayTag(byte[] v) { this.v = v; }
    public byte[] getAsByteArray() { return v; }
    public byte getId() { return TAG_BYTE_ARRAY; }
    public Tag copy() { return new ByteArrayTag(v.clone()); }
    /**
     * Prints like [1, 2], not in Minecraft's SNBT form [B;1B,2B].
     */
    public String toString() { return Arrays.toString(v); }
    public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(v, t.v); }
    public int hashCode() { return Arrays.hashCode(v); }
}
