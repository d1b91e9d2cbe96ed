// Stand-in for Minecraft's net.minecraft.nbt.NumericTag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final byte id;
    private final Number v;
    NumericTag(byte id, Number v) {
        this.id = id;
        this.v = v;
    }
    public byte getId() { return id; }
    public Tag copy() { return this; }
    public Number getAsNumber() { return v; }
    public byte getAsByte() { return v.byteValue(); }
    public int getAsInt() { return v.intValue(); }
    public long getAsLong() { return v.longValue(); }
    public float getAsFloat() { return v.floatValue(); }
    public double getAsDouble() { return v.doubleValue(); }
    /**
     * Prints no SNBT suffix, unlike Minecraft's 1.5f or 3b forms.
     */
    public String toString() { return v.toString(); }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && v.equals(((NumericTag) o).v); }
    public int hashCode() { return v.hashCode(); }
}
