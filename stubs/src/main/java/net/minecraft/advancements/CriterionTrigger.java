// Stand-in for Minecraft's net.minecraft.advancements.CriterionTrigger (listeners keyed by player).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.server.level.ServerPlayer;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    /**
     * Listeners are keyed by player here; Minecraft's trigger keys them by the player's
     * PlayerAdvancements.
     */
    void addPlayerListener(ServerPlayer player, Listener<T> listener);

    void removePlayerListener(ServerPlayer player, Listener<T> listener);

    void removePlayerListeners(ServerPlayer player);

    Codec<T> codec();

    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }

    record Listener<T extends CriterionTriggerInstance>(T trigger, AdvancementHolder advancement, String criterion) {
    }
}
