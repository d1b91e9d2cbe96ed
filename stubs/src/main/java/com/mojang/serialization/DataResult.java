// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;
    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }
    public static <R> DataResult<R> success(R r) { return new DataResult<>(r, null); }
    public static <R> DataResult<R> error(Supplier<String> m) { return new DataResult<>(null, m); }
    public static <R> DataResult<R> error(Supplier<String> m, R partial) { return new DataResult<>(partial, m); }
    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error<R>> error() { return error == null ? Optional.empty() : Optional.of(new Error<>(error.get(), Optional.ofNullable(value))); }
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error.get());
        return Optional.ofNullable(value);
    }
    public Optional<R> resultOrPartial() { return Optional.ofNullable(value); }
    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    public <E extends Throwable> R getOrThrow(Function<String, E> f) throws E {
        if (error != null) throw f.apply(error.get());
        return value;
    }
    public <T> DataResult<T> asError() { return new DataResult<>(null, error); }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new DataResult<>(error != null && value == null ? null : f.apply(value), error); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (error != null && value == null) return asError();
        DataResult<T> r = f.apply(value);
        if (error == null) return r;
        return new DataResult<>(r.value, r.error == null ? error : () -> error.get() + "; " + r.error.get());
    }
    public record Error<R>(String message, Optional<R> partialValue) {
    }
}
