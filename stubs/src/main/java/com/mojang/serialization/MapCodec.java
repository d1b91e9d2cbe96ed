// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;

public class MapCodec<A> {
    public final Dec<A> dec;
    public final Enc<A> enc;
    public MapCodec(Dec<A> dec, Enc<A> enc) {
        this.dec = dec;
        this.enc = enc;
    }
    public Codec<A> codec() {
        return Codec.raw((o, a) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            Map<Object, Object> m = new LinkedHashMap<>();
            return enc.apply(a, o, out).map(v -> {
                out.forEach((k, x) -> m.put(o.createString(k), x));
                return o.createMap(m);
            });
        }, (o, t) -> o.getMapValues(t).flatMap(s -> {
            Map<String, Object> in = new LinkedHashMap<>();
            s.forEach(p -> o.getStringValue(p.getFirst()).result().ifPresent(k -> in.put(k, p.getSecond())));
            return dec.apply(o, in);
        }));
    }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new MapCodec<>((o, m) -> dec.apply(o, m).map(to), (s, o, m) -> enc.apply(from.apply(s), o, m));
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
    public static <A> MapCodec<A> unit(A a) { return unit(() -> a); }
    public static <A> MapCodec<A> unit(Supplier<A> a) { return new MapCodec<>((o, m) -> DataResult.success(a.get()), (v, o, m) -> DataResult.success(null)); }
    static <A> MapCodec<A> field(String n, Codec<A> c) {
        // The error text names no input; DataFixerUpper's message shows the map's contents.
        return new MapCodec<>((o, m) -> m.containsKey(n) ? c.parse(o, m.get(n)) : DataResult.error(() -> "No key " + n + " in MapLike"),
                (a, o, m) -> c.encodeStart(o, a).map(t -> {
                    m.put(n, t);
                    return null;
                }));
    }
    static <A> MapCodec<Optional<A>> optional(String n, Codec<A> c, boolean lenient) {
        MapCodec<A> f = field(n, c);
        return new MapCodec<>((o, m) -> {
            if (!m.containsKey(n)) return DataResult.success(Optional.empty());
            DataResult<A> r = f.dec.apply(o, m);
            return r.isError() && lenient ? DataResult.success(Optional.empty()) : r.map(Optional::of);
        }, (a, o, m) -> a.map(v -> f.enc.apply(v, o, m)).filter(r -> !lenient).orElse(DataResult.success(null)));
    }
    public interface Dec<A> {
        DataResult<A> apply(DynamicOps<Object> ops, Map<String, Object> in);
    }
    public interface Enc<A> {
        DataResult<Void> apply(A value, DynamicOps<Object> ops, Map<String, Object> out);
    }
}
