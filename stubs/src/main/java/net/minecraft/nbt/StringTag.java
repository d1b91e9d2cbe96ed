// Stand-in for Minecraft's net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String v;
    private StringTag(String v) { this.v = v; }
    public static StringTag valueOf(String v) { return new StringTag(v); }
    public byte getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    public String getAsString() { return v; }
    /**
     * Inner quotes and backslashes are not escaped, unlike Minecraft's.
     */
    public String toString() { return '"' + v + '"'; }
    public boolean equals(Object o) { return o instanceof StringTag s && v.equals(s.v); }
    public int hashCode() { return v.hashCode(); }
}
