// Stand-in for Minecraft's net.minecraft.util.GsonHelper.
package net.minecraft.util;

import com.google.gson.*;
import java.io.Reader;

public class GsonHelper {
    private static JsonElement member(JsonObject o, String k) {
        if (!o.has(k)) throw new JsonSyntaxException("Missing " + k + ", expected to find a value");
        return o.get(k);
    }

    private static JsonElement check(JsonElement e, boolean ok, String k, String type) {
        if (!ok) throw new JsonSyntaxException("Expected " + k + " to be a " + type + ", was " + e);
        return e;
    }

    private static boolean number(JsonElement e) { return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber(); }

    /**
     * Parses leniently through JsonParser, unlike Minecraft's default, which is strict.
     */
    public static JsonObject parse(Reader r) { return JsonParser.parseReader(r).getAsJsonObject(); }
    public static JsonObject getAsJsonObject(JsonObject o, String k) { JsonElement e = member(o, k); return check(e, e.isJsonObject(), k, "JsonObject").getAsJsonObject(); }
    public static JsonArray getAsJsonArray(JsonObject o, String k) { JsonElement e = member(o, k); return check(e, e.isJsonArray(), k, "JsonArray").getAsJsonArray(); }
    public static float convertToFloat(JsonElement e, String k) { return check(e, number(e), k, "Float").getAsFloat(); }
    public static String getAsString(JsonObject o, String k) { JsonElement e = member(o, k); return check(e, e.isJsonPrimitive(), k, "string").getAsString(); }
    public static String getAsString(JsonObject o, String k, String def) { return o.has(k) ? getAsString(o, k) : def; }
    public static float getAsFloat(JsonObject o, String k, float def) { return o.has(k) ? convertToFloat(o.get(k), k) : def; }
    public static int getAsInt(JsonObject o, String k, int def) { return o.has(k) ? check(o.get(k), number(o.get(k)), k, "Int").getAsInt() : def; }
    public static boolean getAsBoolean(JsonObject o, String k, boolean def) { return o.has(k) ? check(o.get(k), o.get(k).isJsonPrimitive(), k, "Boolean").getAsBoolean() : def; }
}
