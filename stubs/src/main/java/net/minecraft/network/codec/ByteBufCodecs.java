// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.VarInt;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    /**
     * No length limit on strings; Minecraft's fails on text longer than 32767 characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, s) -> {
        byte[] a = s.getBytes(StandardCharsets.UTF_8);
        VarInt.write(b, a.length).writeBytes(a);
    }, b -> b.readCharSequence(VarInt.read(b), StandardCharsets.UTF_8).toString());
    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) { return VAR_INT.map(byId::apply, toId::applyAsInt); }
    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> c) {
        return StreamCodec.of((b, o) -> {
            b.writeBoolean(o.isPresent());
            o.ifPresent(v -> c.encode(b, v));
        }, b -> b.readBoolean() ? Optional.of(c.decode(b)) : Optional.empty());
    }
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return c -> StreamCodec.of((b, l) -> {
            VarInt.write(b, l.size());
            l.forEach(v -> c.encode(b, v));
        }, b -> {
            int n = VarInt.read(b);
            List<V> l = new ArrayList<>(n);
            for (int i = 0; i < n; i++) l.add(c.decode(b));
            return l;
        });
    }
}
