// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.*;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;
    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }
    public static <O, F> RecordCodecBuilder<O, F> point(F value) { return of(o -> value, MapCodec.unit(value)); }
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> b) { return mapCodec(b).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> b) { return b.apply(new Instance<>()).codec; }
    public static <O> RecordCodecBuilder<O, O> build(RecordCodecBuilder<O, ?>[] parts, Function<Object[], O> ctor) {
        return of(o -> o, new MapCodec<>((ops, in) -> {
            Object[] v = new Object[parts.length];
            String err = null;
            for (int i = 0; i < v.length; i++) {
                DataResult<?> r = parts[i].codec.dec.apply(ops, in);
                // Decoding stops at the first field that fails with no partial value, so later
                // fields are never reported; DataFixerUpper decodes all fields and joins their
                // errors.
                if (r.isError() && r.resultOrPartial().isEmpty()) return r.asError();
                // Only the last partial error message is kept; DataFixerUpper joins all of them
                // with "; ".
                if (r.isError()) err = r.error().get().message();
                v[i] = r.resultOrPartial().orElse(null);
            }
            O o = ctor.apply(v);
            String m = err;
            return m == null ? DataResult.success(o) : DataResult.error(() -> m, o);
        }, (o, ops, out) -> {
            for (RecordCodecBuilder<O, ?> p : parts) {
                RecordCodecBuilder<O, Object> q = (RecordCodecBuilder<O, Object>) p;
                DataResult<Void> r = q.codec.enc.apply(q.getter.apply(o), ops, out);
                // Encoding stops at the first failing field, and fields written before it stay in
                // out; DataFixerUpper keeps encoding and joins the errors.
                if (r.isError()) return r;
            }
            return DataResult.success(null);
        }));
    }
    public static final class Instance<O> {
        public <F> RecordCodecBuilder<O, F> point(F v) { return RecordCodecBuilder.point(v); }
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> t1) { return new Products.P1<>().with(t1); }
        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new Products.P2<>().with(t1, t2); }
        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new Products.P3<>().with(t1, t2, t3);
        }
        public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>().with(t1, t2, t3, t4);
        }
        public <T1, T2, T3, T4, T5> Products.P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new Products.P5<>().with(t1, t2, t3, t4, t5);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new Products.P8<>().with(t1, t2, t3, t4, t5, t6, t7, t8);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15> Products.P15<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11, RecordCodecBuilder<O, T12> t12, RecordCodecBuilder<O, T13> t13, RecordCodecBuilder<O, T14> t14, RecordCodecBuilder<O, T15> t15) {
            return new Products.P15<>().with(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15);
        }
    }
}
