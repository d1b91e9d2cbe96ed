// Stand-in for Minecraft's net.minecraft.core.MappedRegistry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new HashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Holder.Reference<T> ref = ref(k);
        // Nothing freezes this registry, so registration is accepted at any time; Minecraft's
        // registry throws once frozen.
        if (ref.isBound() || byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate key '" + k + "' or value to registry " + key);
        ref.bindValue(Objects.requireNonNull(value));
        byValue.put(value, ref);
        byId.add(ref);
        return ref;
    }

    private Holder.Reference<T> ref(ResourceKey<T> k) { return byKey.computeIfAbsent(k, kk -> new Holder.Reference<>(kk, null)); }

    @Override public T get(ResourceLocation loc) { return get(ResourceKey.create(key, loc)); }
    @Override public T get(ResourceKey<T> k) { return getHolder(k).map(Holder::value).orElse(null); }
    @Override public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().location(); }
    @Override public int getId(T value) { return byId.indexOf(byValue.get(value)); }
    @Override public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }
    @Override public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).iterator(); }
    @Override public Set<ResourceLocation> keySet() { return byId.stream().map(r -> r.key().location()).collect(Collectors.toCollection(LinkedHashSet::new)); }
    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { return byId.stream().map(r -> Map.entry(r.key(), r.value())).collect(Collectors.toCollection(LinkedHashSet::new)); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byKey.get(k)).filter(Holder::isBound); }
    @Override public Holder<T> wrapAsHolder(T value) { return byValue.containsKey(value) ? byValue.get(value) : Holder.direct(value); }
    @Override public Stream<Holder.Reference<T>> holders() { return byId.stream(); }
    private HolderSet.Named<T> tag(TagKey<T> t) { return tags.computeIfAbsent(t, HolderSet.Named::new); }

    @Override
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<Holder.Reference<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
        byKey.values().forEach(r -> perHolder.put(r, new ArrayList<>()));
        tags.values().forEach(s -> s.bind(List.of()));
        newTags.forEach((t, list) -> {
            tag(t).bind(list);
            for (Holder<T> h : list) {
                Holder.Reference<T> r = h.unwrapKey().map(byKey::get).orElseGet(() -> byValue.get(h.value()));
                if (r != null) perHolder.get(r).add(t);
            }
        });
        perHolder.forEach(Holder.Reference::bindTags);
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return key; }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return Optional.of(ref(k)); }
            @Override public Optional<HolderSet.Named<T>> get(TagKey<T> t) { return Optional.of(tag(t)); }
            @Override public Stream<Holder.Reference<T>> listElements() { return holders(); }
        };
    }
}
