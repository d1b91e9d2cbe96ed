// Stand-in for Minecraft's net.minecraft.world.level.levelgen.VerticalAnchor.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface VerticalAnchor {
    /**
     * Only the absolute form is encoded, whereas Minecraft's codec also accepts above_bottom and
     * below_top anchors.
     */
    Codec<VerticalAnchor> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.INT.fieldOf("absolute").forGetter(a -> ((Absolute) a).y())).apply(i, Absolute::new));

    static VerticalAnchor absolute(int y) {
        return new Absolute(y);
    }

    int resolveY(WorldGenerationContext context);

    record Absolute(int y) implements VerticalAnchor {
        public int resolveY(WorldGenerationContext context) {
            return y;
        }
    }
}
