// Stand-in for DataFixerUpper's com.mojang.datafixers.Products.
package com.mojang.datafixers;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class Products {
    /**
     * Keeps its parts in one array set through with; DataFixerUpper's products take typed fields
     * in their constructor.
     */
    public static class P {
        private RecordCodecBuilder<?, ?>[] b;
        public <X extends P> X with(RecordCodecBuilder<?, ?>... b) {
            this.b = b;
            return (X) this;
        }
        <O> RecordCodecBuilder<O, O> ap(Function<Object[], O> f) { return RecordCodecBuilder.build((RecordCodecBuilder<O, ?>[]) b, f); }
    }
    public static final class P1<O, T1> extends P {
        /**
         * The Instance argument is ignored and RecordCodecBuilder.build joins the parts;
         * DataFixerUpper maps the function through that instance.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function<T1, O> f) { return ap(v -> f.apply((T1) v[0])); }
    }
    public static final class P2<O, T1, T2> extends P {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, BiFunction<T1, T2, O> f) { return ap(v -> f.apply((T1) v[0], (T2) v[1])); }
    }
    public static final class P3<O, T1, T2, T3> extends P {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function3<T1, T2, T3, O> f) { return ap(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2])); }
    }
    public static final class P4<O, T1, T2, T3, T4> extends P {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function4<T1, T2, T3, T4, O> f) {
            return ap(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }
    public static final class P5<O, T1, T2, T3, T4, T5> extends P {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function5<T1, T2, T3, T4, T5, O> f) {
            return ap(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }
    public static final class P8<O, T1, T2, T3, T4, T5, T6, T7, T8> extends P {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> f) {
            return ap(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
        }
    }
    public static final class P15<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15> extends P {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function15<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, O> f) {
            return ap(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9], (T11) v[10], (T12) v[11], (T13) v[12], (T14) v[13], (T15) v[14]));
        }
    }
}
