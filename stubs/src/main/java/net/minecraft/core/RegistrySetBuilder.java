// Stand-in for Minecraft's net.minecraft.core.RegistrySetBuilder.
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RegistryAccess.Frozen build(HolderLookup.Provider base) {
        Map<ResourceKey<?>, MappedRegistry<?>> built = new LinkedHashMap<>();
        RegistryAccess.Frozen access = new RegistryAccess.Frozen() {
            @Override
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                if (built.containsKey(key)) return Optional.of((Registry<E>) built.get(key));
                if (base instanceof RegistryAccess ra) return ra.registry(key);
                return Optional.ofNullable((Registry<E>) BuiltInRegistries.REGISTRY.get(key.location()));
            }

            @Override
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                if (built.containsKey(key)) return Optional.of((HolderLookup.RegistryLookup<T>) built.get(key).asLookup());
                Optional<HolderLookup.RegistryLookup<T>> l = base.lookup(key);
                if (l.isEmpty()) l = this.<T>registry(key).map(Registry::asLookup);
                return l.isPresent() ? l : Optional.of((HolderLookup.RegistryLookup<T>) built.computeIfAbsent(key, k -> new MappedRegistry(k)).asLookup());
            }
        };
        for (Entry<?> e : entries) {
            MappedRegistry r = new MappedRegistry(e.key);
            base.lookup(e.key).ifPresent(l -> l.listElements().filter(Holder::isBound).forEach(h -> r.register(h.key(), h.value())));
            built.put(e.key, r);
        }
        for (Entry<?> e : entries) e.run((MappedRegistry) built.get(e.key), access);
        // Nothing is validated before returning; Minecraft's builder throws when a referenced key
        // was never registered, while here such references just stay unbound.
        return access;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        void run(MappedRegistry<T> registry, HolderLookup.Provider access) {
            bootstrap.run(new BootstrapContext<>() {
                @Override public Holder.Reference<T> register(ResourceKey<T> k, T value) { return registry.register(k, value); }
                @Override public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> k) { return access.lookupOrThrow(k); }
            });
        }
    }
}
