// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.*;
import net.minecraft.network.codec.*;

public class ComponentSerialization {
    private static final String[] FLAGS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};
    /**
     * Covers only text and translatable contents with color and the five flags; Minecraft's codec
     * also handles other content types and style fields such as click and hover events, font and
     * insertion.
     */
    public static final Codec<Component> CODEC = Codec.raw((o, c) -> DataResult.success(write(o, c)), (o, t) -> {
        try {
            return DataResult.success(read(o, t));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Invalid component " + t + ": " + e.getMessage());
        }
    });
    public static final Codec<Component> FLAT_CODEC = Codec.STRING.flatXmap(s -> {
        try {
            return CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(s));
        } catch (RuntimeException e) {
            return DataResult.error(e::getMessage);
        }
    }, c -> CODEC.encodeStart(JsonOps.INSTANCE, c).map(JsonElement::toString));
    /**
     * Sends the component as a JSON string, while Minecraft's stream codec writes it as NBT.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.<Component>map(s -> Component.Serializer.fromJson(s, null), c -> Component.Serializer.toJson(c, null)).cast();
    public static final StreamCodec<RegistryFriendlyByteBuf, Optional<Component>> OPTIONAL_STREAM_CODEC = ByteBufCodecs.optional(STREAM_CODEC);
    private static Object write(DynamicOps<Object> o, Component c) {
        Style s = c.getStyle();
        if (c.getContents() instanceof PlainTextContents p && s.isEmpty() && c.getSiblings().isEmpty()) return o.createString(p.text());
        Map<Object, Object> m = new LinkedHashMap<>();
        if (c.getContents() instanceof TranslatableContents t) {
            m.put(o.createString("translate"), o.createString(t.getKey()));
            if (t.getArgs().length > 0) m.put(o.createString("with"), o.createList(Arrays.stream(t.getArgs())
                    .map(a -> a instanceof Component ac ? write(o, ac) : a instanceof Number n ? o.createNumeric(n) : o.createString(String.valueOf(a)))));
        } else m.put(o.createString("text"), o.createString(c.getContents().text()));
        if (s.color() != null) m.put(o.createString("color"), o.createString(s.color().serialize()));
        Boolean[] flags = {s.bold(), s.italic(), s.underlined(), s.strikethrough(), s.obfuscated()};
        for (int i = 0; i < 5; i++) if (flags[i] != null) m.put(o.createString(FLAGS[i]), o.createBoolean(flags[i]));
        if (!c.getSiblings().isEmpty()) m.put(o.createString("extra"), o.createList(c.getSiblings().stream().map(x -> write(o, x))));
        return o.createMap(m);
    }
    private static Component read(DynamicOps<Object> o, Object t) {
        Optional<String> str = o.getStringValue(t).result();
        if (str.isPresent()) return Component.literal(str.get());
        Optional<List<Object>> list = o.getStream(t).result().map(x -> x.toList());
        if (list.isPresent()) {
            MutableComponent c = read(o, list.get().get(0)).copy();
            list.get().stream().skip(1).forEach(x -> c.append(read(o, x)));
            return c;
        }
        Map<String, Object> m = new HashMap<>();
        o.getMapValues(t).getOrThrow().forEach(p -> m.put(o.getStringValue(p.getFirst()).getOrThrow(), p.getSecond()));
        MutableComponent c = m.containsKey("text") ? Component.literal(o.getStringValue(m.get("text")).getOrThrow())
                : Component.translatable(o.getStringValue(m.get("translate")).getOrThrow(), m.containsKey("with") ? o.getStream(m.get("with")).getOrThrow().map(a -> {
            Optional<Number> n = o.getNumberValue(a).result();
            return n.isPresent() ? n.get().doubleValue() % 1 == 0 ? (Object) n.get().intValue() : n.get().doubleValue() : o.getStringValue(a).result().isPresent() ? o.getStringValue(a).getOrThrow() : read(o, a);
        }).toArray() : new Object[0]);
        Boolean[] f = new Boolean[5];
        for (int i = 0; i < 5; i++) f[i] = m.containsKey(FLAGS[i]) ? o.getBooleanValue(m.get(FLAGS[i])).getOrThrow() : null;
        c.setStyle(new Style(m.containsKey("color") ? TextColor.parseColor(o.getStringValue(m.get("color")).getOrThrow()).getOrThrow() : null, f[0], f[1], f[2], f[3], f[4]));
        if (m.containsKey("extra")) o.getStream(m.get("extra")).getOrThrow().forEach(x -> c.append(read(o, x)));
        return c;
    }
}
