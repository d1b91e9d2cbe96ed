// Stand-in for Minecraft's net.minecraft.core.HolderSet.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    default int size() { return (int) stream().count(); }
    default Holder<T> get(int i) { return stream().skip(i).findFirst().orElseThrow(); }
    default boolean contains(Holder<T> h) { return stream().anyMatch(c -> c == h || c.is(h)); }
    default Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }
    @Override default Iterator<Holder<T>> iterator() { return stream().iterator(); }

    static <T> HolderSet<T> empty() { return Stream::empty; }

    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        /**
         * Unbound tags read as empty here; Minecraft throws on reading an unbound named set.
         */
        private List<Holder<T>> contents = List.of();

        public Named(TagKey<T> key) { this.key = key; }

        public TagKey<T> key() { return key; }
        public void bind(List<Holder<T>> c) { contents = List.copyOf(c); }
        @Override public Stream<Holder<T>> stream() { return contents.stream(); }
        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public boolean contains(Holder<T> h) { return h.is(key) || HolderSet.super.contains(h); }
    }
}
