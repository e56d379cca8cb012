// Stand-in for the app's server (not available): generic in-memory tables of JSON rows.
package backend;

import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.Predicate;

final class Store {
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private long seq = 1000;

    Map<String, JsonObject> t(String table) { return tables.computeIfAbsent(table, k -> new LinkedHashMap<>()); }

    String nextId() { return String.valueOf(++seq); }

    /** Stores the row under its "id", giving it a new one when it has none. */
    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId());
        t(table).put(row.get("id").getAsString(), row);
        return row;
    }

    JsonObject put(String table, String key, JsonObject row) { t(table).put(key, row); return row; }

    JsonObject get(String table, String key) { return key == null ? null : t(table).get(key); }

    JsonObject remove(String table, String key) { return t(table).remove(key); }

    List<JsonObject> all(String table) { return new ArrayList<>(t(table).values()); }

    List<JsonObject> find(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : t(table).values()) if (p.test(r)) l.add(r);
        return l;
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject r : t(table).values()) if (p.test(r)) return r;
        return null;
    }

    void removeIf(String table, Predicate<JsonObject> p) { t(table).values().removeIf(p); }
}
