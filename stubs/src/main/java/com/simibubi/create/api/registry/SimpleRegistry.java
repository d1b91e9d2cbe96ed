// Stand-in for Create's com.simibubi.create.api.registry.SimpleRegistry.
package com.simibubi.create.api.registry;

import java.util.*;

import javax.annotation.Nullable;

public class SimpleRegistry<K, V> {
    private final Map<K, V> entries = new HashMap<>();

    public static <K, V> SimpleRegistry<K, V> create() {
        return new SimpleRegistry<>();
    }

    public void register(K key, V value) {
        if (entries.putIfAbsent(key, value) != null) {
            throw new IllegalArgumentException("Value already registered for " + key);
        }
    }

    @Nullable
    public V get(K key) {
        // This stub finds direct registrations only; it has no providers.
        return entries.get(key);
    }
}
