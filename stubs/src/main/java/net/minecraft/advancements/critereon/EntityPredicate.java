// Stand-in for Minecraft's net.minecraft.advancements.critereon.EntityPredicate (type and location only).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;

public record EntityPredicate(Optional<EntityType<?>> type, Optional<LocationPredicate> location) {
    public static final Codec<EntityPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ENTITY_TYPE.byNameCodec().optionalFieldOf("type").forGetter(EntityPredicate::type),
            LocationPredicate.CODEC.optionalFieldOf("location").forGetter(EntityPredicate::location)
    ).apply(i, EntityPredicate::new));
    /**
     * This codec reads only a plain entity predicate, while Minecraft's advancement codec also
     * accepts a list of loot conditions.
     */
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = CODEC.xmap(EntityPredicate::wrap, ContextAwarePredicate::entity);

    public static ContextAwarePredicate wrap(EntityPredicate predicate) {
        return new ContextAwarePredicate(predicate);
    }

    public static ContextAwarePredicate wrap(Builder builder) {
        return wrap(builder.build());
    }

    public boolean matches(@Nullable Entity entity) {
        if (entity == null) return false;
        // The type must match exactly here, while Minecraft's type predicate can also name an
        // entity type tag.
        if (type.isPresent() && entity.getType() != type.get()) return false;
        return location.isEmpty() || entity.level() instanceof ServerLevel level && location.get().matches(level, entity.getX(), entity.getY(), entity.getZ());
    }

    public static class Builder {
        private Optional<EntityType<?>> type = Optional.empty();
        private Optional<LocationPredicate> location = Optional.empty();

        public static Builder entity() {
            return new Builder();
        }

        public Builder of(EntityType<?> type) {
            this.type = Optional.of(type);
            return this;
        }

        public Builder located(LocationPredicate.Builder location) {
            this.location = Optional.of(location.build());
            return this;
        }

        public EntityPredicate build() {
            return new EntityPredicate(type, location);
        }
    }
}
