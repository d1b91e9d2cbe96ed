// Stand-in for Minecraft's net.minecraft.nbt.LongTag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long v) { super(TAG_LONG, v); }
    public static LongTag valueOf(long v) { return new LongTag(v); }
}
