// Stand-in for Minecraft's net.minecraft.advancements.AdvancementType.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.util.StringRepresentable;

public enum AdvancementType implements StringRepresentable {
    TASK("task"), CHALLENGE("challenge"), GOAL("goal");

    public static final Codec<AdvancementType> CODEC = StringRepresentable.fromEnum(AdvancementType::values);
    private final String name;

    AdvancementType(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
