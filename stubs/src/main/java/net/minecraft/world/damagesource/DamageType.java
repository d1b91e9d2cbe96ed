// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType.
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.StringRepresentable;

public record DamageType(String msgId, DamageScaling scaling, float exhaustion) {
    /**
     * Ignores the optional effects and death_message_type fields that Minecraft's codec reads.
     */
    public static final Codec<DamageType> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(Codec.STRING.fieldOf("message_id").forGetter(d -> d.msgId),
            StringRepresentable.lowerCase(DamageScaling.class).fieldOf("scaling").forGetter(d -> d.scaling), Codec.FLOAT.fieldOf("exhaustion").forGetter(d -> d.exhaustion)).apply(i, DamageType::new));
    public DamageType(String msgId, float exhaustion) { this(msgId, DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, exhaustion); }
}
