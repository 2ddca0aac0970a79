// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.FindListener;

/**
 * Finds rows of the table of T whose fields equal every given value, in saved order.
 */
public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();
    private int limit = Integer.MAX_VALUE;

    public void addWhereEqualTo(String field, Object value) {
        where.put(field, value);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** T is taken from the listener's type argument, as in new FindListener<Subject>() {...}. */
    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Class<T> type = (Class<T>) BmobStore.typeArg(listener, Object.class);
        final List<T> found = new ArrayList<>();
        for (JsonElement e : BmobStore.read(BmobStore.table(type))) {
            if (found.size() >= limit) {
                break;
            }
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, Object> w : where.entrySet()) {
                JsonElement v = row.get(w.getKey());
                match &= (v == null ? JsonNull.INSTANCE : v).equals(BmobStore.GSON.toJsonTree(w.getValue()));
            }
            if (match) {
                found.add(BmobStore.GSON.fromJson(row, type));
            }
        }
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(found, null);
            }
        });
    }
}
