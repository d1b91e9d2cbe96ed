// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.VariantBlockStateBuilder.
package net.neoforged.neoforge.client.model.generators;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.minecraft.data.DataJson;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class VariantBlockStateBuilder {
    private final Block owner;
    private final Map<String, Object> models = new LinkedHashMap<>();

    VariantBlockStateBuilder(Block owner) { this.owner = owner; }

    public VariantBlockStateBuilder forAllStatesExcept(Function<BlockState, ConfiguredModel[]> mapper, Property<?>... ignored) {
        List<Property<?>> skip = List.of(ignored);
        for (BlockState state : owner.getStateDefinition().getPossibleStates()) {
            String key = state.getValues().entrySet().stream().filter(e -> !skip.contains(e.getKey())).sorted(Comparator.comparing(e -> e.getKey().getName()))
                    .map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue())).collect(Collectors.joining(","));
            models.computeIfAbsent(key, k -> {
                ConfiguredModel[] m = mapper.apply(state);
                return m.length == 1 ? m[0] : m;
            });
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <V extends Comparable<V>> String name(Property<V> property, Comparable<?> value) { return property.getName((V) value); }
    /**
     * There is no check that every state has a model; NeoForge's builder fails when some states
     * are left uncovered.
     */
    public Object toJson() { return DataJson.obj("variants", models); }
}
