// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    public byte getId() { return TAG_LIST; }
    public int getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }
    public Tag get(int i) { return list.get(i); }
    public Tag set(int i, Tag t) { return list.set(i, t); }
    /**
     * Mixed tag types are accepted; Minecraft's rejects them.
     */
    public void add(int i, Tag t) { list.add(i, t); }
    public Tag remove(int i) { return list.remove(i); }
    public int size() { return list.size(); }
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String getString(int i) { return i < size() && get(i) instanceof StringTag s ? s.getAsString() : ""; }
    /**
     * Any numeric element converts; Minecraft's getters give 0 unless the type matches.
     */
    private NumericTag num(int i) { return i < size() && get(i) instanceof NumericTag n ? n : IntTag.valueOf(0); }
    public int getInt(int i) { return num(i).getAsInt(); }
    public float getFloat(int i) { return num(i).getAsFloat(); }
    public double getDouble(int i) { return num(i).getAsDouble(); }
    public ListTag copy() {
        ListTag l = new ListTag();
        forEach(t -> l.add(t.copy()));
        return l;
    }
}
