// Stand-in for Minecraft's net.minecraft.nbt.NbtOps.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.Map;
import java.util.stream.*;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    protected NbtOps() {
    }
    public Tag empty() { return EndTag.INSTANCE; }
    public Tag createNumeric(Number n) { return DoubleTag.valueOf(n.doubleValue()); }
    public Tag createByte(byte v) { return ByteTag.valueOf(v); }
    public Tag createInt(int v) { return IntTag.valueOf(v); }
    public Tag createLong(long v) { return LongTag.valueOf(v); }
    public Tag createFloat(float v) { return FloatTag.valueOf(v); }
    public Tag createDouble(double v) { return DoubleTag.valueOf(v); }
    public Tag createBoolean(boolean v) { return ByteTag.valueOf(v); }
    public Tag createString(String s) { return StringTag.valueOf(s); }
    public Tag createList(Stream<Tag> s) {
        ListTag l = new ListTag();
        s.forEach(l::add);
        return l;
    }
    public Tag createMap(Map<Tag, Tag> m) {
        CompoundTag c = new CompoundTag();
        m.forEach((k, v) -> c.put(k.getAsString(), v));
        return c;
    }
    public DataResult<Number> getNumberValue(Tag t) {
        return t instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + t);
    }
    public DataResult<String> getStringValue(Tag t) {
        return t instanceof StringTag ? DataResult.success(t.getAsString()) : DataResult.error(() -> "Not a string: " + t);
    }
    /**
     * Only list and int array tags stream here; Minecraft's also streams byte and long array tags.
     */
    public DataResult<Stream<Tag>> getStream(Tag t) {
        if (t instanceof ListTag l) return DataResult.success(l.stream());
        if (t instanceof IntArrayTag a) return DataResult.success(IntStream.of(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        return DataResult.error(() -> "Not a list: " + t);
    }
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag t) {
        if (!(t instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + t);
        return DataResult.success(c.getAllKeys().stream().map(k -> Pair.of(createString(k), c.get(k))));
    }
}
