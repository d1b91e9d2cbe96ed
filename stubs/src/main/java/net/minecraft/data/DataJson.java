// Stand-in helper (no host counterpart): builds the data providers' plain JSON and writes it with sorted keys.
package net.minecraft.data;

import com.google.common.hash.Hashing;
import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public final class DataJson {
    public interface Writable {
        Object json();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Comparator<String> KEYS = Comparator.<String>comparingInt(k -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2).thenComparing(Comparator.naturalOrder());

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], of(kv[i + 1]));
        return o;
    }

    public static JsonElement of(Object v) {
        if (v instanceof JsonElement e) return e;
        if (v instanceof Writable w) return of(w.json());
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Object[] a) return of(Arrays.asList(a));
        if (v instanceof Iterable<?> it) {
            JsonArray a = new JsonArray();
            it.forEach(x -> a.add(of(x)));
            return a;
        }
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add(k.toString(), of(x)));
            return o;
        }
        return new JsonPrimitive(v.toString());
    }

    private static JsonElement sorted(JsonElement e) {
        if (e instanceof JsonObject o) {
            JsonObject r = new JsonObject();
            o.keySet().stream().sorted(KEYS).forEach(k -> r.add(k, sorted(o.get(k))));
            return r;
        }
        if (!(e instanceof JsonArray a)) return e;
        JsonArray r = new JsonArray();
        a.forEach(x -> r.add(sorted(x)));
        return r;
    }

    static CompletableFuture<?> save(CachedOutput out, JsonElement json, Path path) {
        try {
            byte[] b = (GSON.toJson(sorted(json)) + "\n").getBytes(StandardCharsets.UTF_8);
            out.writeIfNeeded(path, b, Hashing.sha1().hashBytes(b));
            return CompletableFuture.completedFuture(null);
        } catch (java.io.IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    public static CompletableFuture<?> write(CachedOutput out, Map<Path, ?> files) {
        files.forEach((p, v) -> save(out, of(v), p).join());
        return CompletableFuture.completedFuture(null);
    }
}
