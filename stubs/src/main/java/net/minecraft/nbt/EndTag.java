// Stand-in for Minecraft's net.minecraft.nbt.EndTag.
package net.minecraft.nbt;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();
    public byte getId() { return TAG_END; }
    public Tag copy() { return this; }
    public String toString() { return "END"; }
}
