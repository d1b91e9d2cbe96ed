// Stand-in for Minecraft's net.minecraft.nbt.ByteTag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(TAG_BYTE, v); }
    /**
     * Builds a new tag on each call, while Minecraft returns cached instances.
     */
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    public static final ByteTag ZERO = valueOf((byte) 0), ONE = valueOf((byte) 1);
    public static ByteTag valueOf(boolean v) { return v ? ONE : ZERO; }
}
