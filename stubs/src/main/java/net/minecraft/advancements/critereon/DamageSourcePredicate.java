// Stand-in for Minecraft's net.minecraft.advancements.critereon.DamageSourcePredicate (source entity only).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.world.damagesource.DamageSource;

public record DamageSourcePredicate(Optional<EntityPredicate> sourceEntity) {
    public static final Codec<DamageSourcePredicate> CODEC = EntityPredicate.CODEC.optionalFieldOf("source_entity")
            .xmap(DamageSourcePredicate::new, DamageSourcePredicate::sourceEntity).codec();

    public boolean matches(DamageSource source) {
        return sourceEntity.isEmpty() || sourceEntity.get().matches(source.getEntity());
    }

    public static class Builder {
        private Optional<EntityPredicate> sourceEntity = Optional.empty();

        public static Builder damageType() {
            return new Builder();
        }

        public Builder source(EntityPredicate.Builder entity) {
            this.sourceEntity = Optional.of(entity.build());
            return this;
        }

        public DamageSourcePredicate build() {
            return new DamageSourcePredicate(sourceEntity);
        }
    }
}
