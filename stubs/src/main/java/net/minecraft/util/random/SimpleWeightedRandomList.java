// Stand-in for Minecraft's net.minecraft.util.random.SimpleWeightedRandomList.
package net.minecraft.util.random;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.util.RandomSource;

public class SimpleWeightedRandomList<E> {
    private final List<Entry<E>> entries;
    private final int total;

    private SimpleWeightedRandomList(List<Entry<E>> entries) {
        this.entries = List.copyOf(entries);
        // Sums weights as an int with no limit, unlike Minecraft, which throws when the total
        // exceeds Integer.MAX_VALUE.
        this.total = entries.stream().mapToInt(Entry::weight).sum();
    }

    public static <E> Builder<E> builder() { return new Builder<>(); }

    public static <E> Codec<SimpleWeightedRandomList<E>> wrappedCodec(Codec<E> c) {
        return RecordCodecBuilder.<Entry<E>>create(i -> i.group(c.fieldOf("data").forGetter(e -> e.data), Codec.INT.fieldOf("weight").forGetter(e -> e.weight))
                .apply(i, Entry::new)).listOf().xmap(SimpleWeightedRandomList::new, l -> l.entries);
    }

    public boolean isEmpty() { return entries.isEmpty(); }

    public Optional<E> getRandomValue(RandomSource r) {
        if (total == 0) return Optional.empty();
        int i = r.nextInt(total);
        for (Entry<E> e : entries) if ((i -= e.weight) < 0) return Optional.of(e.data);
        return Optional.empty();
    }

    public record Entry<E>(E data, int weight) {
    }

    public static class Builder<E> {
        private final List<Entry<E>> entries = new ArrayList<>();

        public Builder<E> add(E data) { return add(data, 1); }
        public Builder<E> add(E data, int weight) { entries.add(new Entry<>(data, weight)); return this; }
        public SimpleWeightedRandomList<E> build() { return new SimpleWeightedRandomList<>(entries); }
    }
}
