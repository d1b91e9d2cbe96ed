// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation loc);
    T get(ResourceKey<T> key);
    ResourceLocation getKey(T value);
    int getId(T value);
    T byId(int id);
    Set<ResourceLocation> keySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Holder<T> wrapAsHolder(T value);
    Stream<Holder.Reference<T>> holders();
    HolderLookup.RegistryLookup<T> asLookup();

    default T getOrThrow(ResourceKey<T> key) { return Optional.ofNullable(get(key)).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key)); }
    default boolean containsKey(ResourceLocation loc) { return get(loc) != null; }
    default boolean containsKey(ResourceKey<T> key) { return get(key) != null; }
    default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }
    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key)); }

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(l -> {
            T v = get(l);
            return v != null ? DataResult.success(v) : DataResult.error(() -> "Unknown registry key in " + key() + ": " + l);
        }, this::getKey);
    }

    static <T> T register(Registry<? super T> registry, String name, T value) { return register(registry, ResourceLocation.parse(name), value); }
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation loc, T value) { return register(registry, ResourceKey.create(registry.key(), loc), value); }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((WritableRegistry<V>) registry).register(key, value);
        return value;
    }
}
