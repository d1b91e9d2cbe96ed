// Stand-in for Minecraft's net.minecraft.util.StringRepresentable.
package net.minecraft.util;

import com.mojang.serialization.*;
import java.util.Locale;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return Codec.STRING.comapFlatMap(s -> {
            for (E e : values.get()) if (e.getSerializedName().equals(s)) return DataResult.success(e);
            return DataResult.error(() -> "Unknown element name: " + s);
        }, StringRepresentable::getSerializedName);
    }

    static <E extends Enum<E>> Codec<E> lowerCase(Class<E> c) {
        return Codec.STRING.xmap(n -> Enum.valueOf(c, n.toUpperCase(Locale.ROOT)), e -> e.name().toLowerCase(Locale.ROOT));
    }
}
