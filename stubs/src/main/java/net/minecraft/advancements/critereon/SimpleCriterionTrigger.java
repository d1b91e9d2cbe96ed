// Stand-in for Minecraft's net.minecraft.advancements.critereon.SimpleCriterionTrigger (listeners keyed by player).
package net.minecraft.advancements.critereon;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.advancements.*;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<ServerPlayer, Set<Listener<T>>> players = new HashMap<>();
    private final Map<ServerPlayer, List<Listener<T>>> awarded = new HashMap<>();

    @Override
    public final void addPlayerListener(ServerPlayer player, Listener<T> listener) {
        players.computeIfAbsent(player, p -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public final void removePlayerListener(ServerPlayer player, Listener<T> listener) {
        Set<Listener<T>> set = players.get(player);
        if (set != null && set.remove(listener) && set.isEmpty()) players.remove(player);
    }

    @Override
    public final void removePlayerListeners(ServerPlayer player) {
        players.remove(player);
    }

    public List<Listener<T>> getAwarded(ServerPlayer player) {
        return awarded.getOrDefault(player, List.of());
    }

    protected void trigger(ServerPlayer player, Predicate<T> test) {
        Set<Listener<T>> set = players.get(player);
        if (set == null) return;
        for (Listener<T> listener : List.copyOf(set)) {
            T instance = listener.trigger();
            if (test.test(instance) && (instance.player().isEmpty() || instance.player().get().matches(player))) {
                // A matching listener is removed and recorded in awarded without being run, while
                // Minecraft runs each matching listener, which grants the criterion through the
                // player's advancements.
                removePlayerListener(player, listener);
                awarded.computeIfAbsent(player, p -> new ArrayList<>()).add(listener);
            }
        }
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
        Optional<ContextAwarePredicate> player();
    }
}
