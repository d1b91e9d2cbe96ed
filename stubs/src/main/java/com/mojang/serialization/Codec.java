// Stand-in for DataFixerUpper's com.mojang.serialization.Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface Codec<A> {
    Codec<Boolean> BOOL = raw((o, v) -> DataResult.success(o.createBoolean(v)), DynamicOps::getBooleanValue);
    Codec<Integer> INT = raw((o, v) -> DataResult.success(o.createInt(v)), (o, t) -> o.getNumberValue(t).map(Number::intValue));
    Codec<Float> FLOAT = raw((o, v) -> DataResult.success(o.createFloat(v)), (o, t) -> o.getNumberValue(t).map(Number::floatValue));
    Codec<Double> DOUBLE = raw((o, v) -> DataResult.success(o.createDouble(v)), (o, t) -> o.getNumberValue(t).map(Number::doubleValue));
    Codec<String> STRING = raw((o, v) -> DataResult.success(o.createString(v)), DynamicOps::getStringValue);
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }
    static <A> Codec<A> raw(BiFunction<DynamicOps<Object>, A, DataResult<Object>> e, BiFunction<DynamicOps<Object>, Object, DataResult<A>> d) {
        return new Codec<>() {
            // The prefix argument is ignored; DataFixerUpper merges the encoded value into the
            // prefix it is given.
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T p) { return (DataResult) e.apply((DynamicOps) ops, a); }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T t) { return d.apply((DynamicOps) ops, t).map(a -> Pair.of(a, ops.empty())); }
        };
    }
    static <E> Codec<List<E>> list(Codec<E> c) {
        return raw((o, l) -> {
            List<Object> out = new ArrayList<>();
            for (E e : l) {
                DataResult<Object> r = c.encodeStart(o, e);
                // Encoding stops at the first failing element; DataFixerUpper keeps going and
                // joins the errors of all elements.
                if (r.isError()) return r;
                out.add(r.getOrThrow());
            }
            return DataResult.success(o.createList(out.stream()));
        }, (o, t) -> o.getStream(t).flatMap(s -> {
            List<E> out = new ArrayList<>();
            StringBuilder err = new StringBuilder();
            s.forEach(x -> {
                DataResult<E> r = c.parse(o, x);
                r.error().ifPresent(er -> err.append(er.message()).append("; "));
                r.resultOrPartial().ifPresent(out::add);
            });
            List<E> res = List.copyOf(out);
            return err.isEmpty() ? DataResult.success(res) : DataResult.error(err::toString, res);
        }));
    }
    private static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> c, N min, N max) {
        return c.validate(v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]", v));
    }
    static Codec<Integer> intRange(int min, int max) { return range(INT, min, max); }
    static Codec<Float> floatRange(float min, float max) { return range(FLOAT, min, max); }
    default Codec<List<A>> listOf() { return list(this); }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return raw((o, s) -> encodeStart(o, from.apply((S) s)), (o, t) -> parse(o, t).map(to));
    }
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return raw((o, s) -> from.apply((S) s).flatMap(a -> encodeStart(o, a)), (o, t) -> parse(o, t).flatMap(a -> to.apply(a).<S>map(x -> x)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    default Codec<A> validate(Function<A, DataResult<A>> v) { return flatXmap(v, v); }
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optional(name, this, false); }
    default MapCodec<Optional<A>> lenientOptionalFieldOf(String name) { return MapCodec.optional(name, this, true); }
    default MapCodec<A> optionalFieldOf(String name, A def) {
        return optionalFieldOf(name).xmap(o -> o.orElse(def), a -> Objects.equals(a, def) ? Optional.empty() : Optional.of(a));
    }
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }
    default <E> Codec<E> dispatch(String key, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatchMap(key, type, codec).codec();
    }
    default <E> MapCodec<E> dispatchMap(String key, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return new MapCodec<>((o, m) -> m.containsKey(key) ? parse(o, m.get(key)).flatMap(a -> ((MapCodec<E>) codec.apply(a)).dec.apply(o, m))
                : DataResult.error(() -> "Missing " + key), (e, o, m) -> encodeStart(o, type.apply(e)).flatMap(k -> {
                    m.put(key, k);
                    return ((MapCodec<E>) codec.apply(type.apply(e))).enc.apply(e, o, m);
                }));
    }
}
