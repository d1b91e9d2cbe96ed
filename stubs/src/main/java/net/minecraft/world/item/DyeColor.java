// Stand-in for Minecraft's net.minecraft.world.item.DyeColor.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import javax.annotation.Nullable;
import net.minecraft.network.codec.*;
import net.minecraft.util.StringRepresentable;

public enum DyeColor implements StringRepresentable {
    WHITE(0, "white", 16383998, 16777215),
    ORANGE(1, "orange", 16351261, 16738335),
    MAGENTA(2, "magenta", 13061821, 16711935),
    LIGHT_BLUE(3, "light_blue", 3847130, 10141901),
    YELLOW(4, "yellow", 16701501, 16776960),
    LIME(5, "lime", 8439583, 12582656),
    PINK(6, "pink", 15961002, 16738740),
    GRAY(7, "gray", 4673362, 8421504),
    LIGHT_GRAY(8, "light_gray", 10329495, 13882323),
    CYAN(9, "cyan", 1481884, 65535),
    PURPLE(10, "purple", 8991416, 10494192),
    BLUE(11, "blue", 3949738, 255),
    BROWN(12, "brown", 8606770, 9127187),
    GREEN(13, "green", 6192150, 65280),
    RED(14, "red", 11546150, 16711680),
    BLACK(15, "black", 1908001, 0);

    private static final DyeColor[] BY_ID = values();
    public static final Codec<DyeColor> CODEC = StringRepresentable.fromEnum(DyeColor::values);
    public static final StreamCodec<ByteBuf, DyeColor> STREAM_CODEC = ByteBufCodecs.idMapper(DyeColor::byId, DyeColor::getId);
    private final int id;
    private final String name;
    private final int textureDiffuseColor;
    private final int textColor;

    /**
     * Minecraft's constructor also takes map and firework colours, absent here.
     */
    DyeColor(int id, String name, int textureDiffuseColor, int textColor) {
        this.id = id;
        this.name = name;
        this.textureDiffuseColor = 0xFF000000 | textureDiffuseColor;
        this.textColor = textColor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTextureDiffuseColor() {
        return textureDiffuseColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public static DyeColor byId(int id) {
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : WHITE;
    }

    @Nullable
    public static DyeColor byName(String name, @Nullable DyeColor fallback) {
        for (DyeColor c : BY_ID) if (c.name.equals(name)) return c;
        return fallback;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
