// Stand-in for DataFixerUpper's com.mojang.serialization.JsonOps.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    protected JsonOps() {
    }
    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
    public JsonElement createBoolean(boolean v) { return new JsonPrimitive(v); }
    public JsonElement createString(String s) { return new JsonPrimitive(s); }
    public JsonElement createList(Stream<JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }
    public JsonElement createMap(Map<JsonElement, JsonElement> m) {
        JsonObject o = new JsonObject();
        m.forEach((k, v) -> o.add(k.getAsString(), v));
        return o;
    }
    public DataResult<Number> getNumberValue(JsonElement t) {
        if (t instanceof JsonPrimitive p && p.isNumber()) return DataResult.success(p.getAsNumber());
        if (t instanceof JsonPrimitive p && p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        return DataResult.error(() -> "Not a number: " + t);
    }
    public DataResult<Boolean> getBooleanValue(JsonElement t) {
        return t instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : DynamicOps.super.getBooleanValue(t);
    }
    public DataResult<String> getStringValue(JsonElement t) {
        return t instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + t);
    }
    public DataResult<Stream<JsonElement>> getStream(JsonElement t) {
        // JsonNull elements stay JsonNull and the error says "Not a list"; DataFixerUpper turns
        // them into null and reports "Not a json array".
        return t instanceof JsonArray a ? DataResult.success(a.asList().stream()) : DataResult.error(() -> "Not a list: " + t);
    }
    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement t) {
        // Values that are JsonNull are passed on unchanged here, while DataFixerUpper turns them
        // into null.
        if (!(t instanceof JsonObject o)) return DataResult.error(() -> "Not a map: " + t);
        return DataResult.success(o.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue())));
    }
}
