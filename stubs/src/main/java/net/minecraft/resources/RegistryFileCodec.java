// Stand-in for Minecraft's net.minecraft.resources.RegistryFileCodec.
package net.minecraft.resources;

import com.mojang.serialization.*;
import net.minecraft.core.*;

public final class RegistryFileCodec {
    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registry, Codec<E> direct) {
        // Decoding only parses an inline value, unlike Minecraft, which also resolves an id
        // string.
        return Codec.raw((o, h) -> h.unwrapKey().map(k -> DataResult.success(o.createString(k.location().toString()))).orElseGet(() -> direct.encodeStart(o, h.value())),
                (o, t) -> direct.parse(o, t).map(Holder::direct));
    }
}
