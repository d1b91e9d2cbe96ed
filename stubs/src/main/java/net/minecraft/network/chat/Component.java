// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import com.mojang.serialization.JsonOps;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.contents.*;

public interface Component extends Message {
    Style getStyle();
    ComponentContents getContents();
    List<Component> getSiblings();
    default String getString() {
        StringBuilder sb = new StringBuilder(getContents().text());
        getSiblings().forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }
    default MutableComponent plainCopy() { return MutableComponent.create(getContents()); }
    default MutableComponent copy() {
        MutableComponent c = plainCopy().setStyle(getStyle());
        c.getSiblings().addAll(getSiblings());
        return c;
    }
    static MutableComponent literal(String s) { return MutableComponent.create(new PlainTextContents(s)); }
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, null, args)); }
    static MutableComponent empty() { return literal(""); }
    class Serializer {
        /**
         * The registries argument is ignored; Minecraft's encodes with serialization ops built
         * from it.
         */
        public static String toJson(Component c, HolderLookup.Provider registries) {
            return ComponentSerialization.CODEC.encodeStart(JsonOps.INSTANCE, c).getOrThrow().toString();
        }
        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            return (MutableComponent) ComponentSerialization.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
        }
    }
}
