// Stand-in for Minecraft's net.minecraft.advancements.critereon.DamagePredicate (source type only).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.world.damagesource.DamageSource;

public record DamagePredicate(Optional<DamageSourcePredicate> type) {
    public static final Codec<DamagePredicate> CODEC = DamageSourcePredicate.CODEC.optionalFieldOf("type")
            .xmap(DamagePredicate::new, DamagePredicate::type).codec();

    /**
     * Only the source type is tested here, while Minecraft's damage predicate also tests the
     * amounts dealt and taken, whether the damage was blocked, and the source entity.
     */
    public boolean matches(DamageSource source) {
        return type.isEmpty() || type.get().matches(source);
    }

    public static class Builder {
        private Optional<DamageSourcePredicate> type = Optional.empty();

        public static Builder damageInstance() {
            return new Builder();
        }

        public Builder type(DamageSourcePredicate.Builder type) {
            this.type = Optional.of(type.build());
            return this;
        }

        public DamagePredicate build() {
            return new DamagePredicate(type);
        }
    }
}
