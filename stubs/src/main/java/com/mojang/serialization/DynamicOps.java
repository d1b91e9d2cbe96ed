// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createString(String s);
    T createList(Stream<T> s);
    T createMap(Map<T, T> m);
    DataResult<Number> getNumberValue(T t);
    DataResult<String> getStringValue(T t);
    DataResult<Stream<T>> getStream(T t);
    DataResult<Stream<Pair<T, T>>> getMapValues(T t);
    default T createByte(byte v) { return createNumeric(v); }
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }
    default T createBoolean(boolean v) { return createByte((byte) (v ? 1 : 0)); }
    default DataResult<Boolean> getBooleanValue(T t) { return getNumberValue(t).map(n -> n.byteValue() != 0); }
}
