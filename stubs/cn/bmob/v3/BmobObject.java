// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * A row of the table named after the subclass's simple name, stored as Gson writes the object.
 */
public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    /** Stores this object as a new row under a new objectId, at once and without an answer. */
    public void save() {
        String table = BmobStore.table(getClass());
        JsonArray rows = BmobStore.read(table);
        objectId = BmobStore.newId();
        rows.add(BmobStore.GSON.toJsonTree(this));
        BmobStore.write(table, rows);
    }

    /** Stores this object as save() does, then answers with its objectId, or with the store's failure. */
    public void save(final SaveListener<String> listener) {
        BmobException error = null;
        try {
            save();
        } catch (RuntimeException e) {
            objectId = null;
            error = new BmobException(9015, e.getMessage());
        }
        final BmobException e = error;
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(e == null ? objectId : null, e);
            }
        });
    }

    /** Writes this object's non-null fields into its stored row. */
    public void update(UpdateListener listener) {
        String table = BmobStore.table(getClass());
        JsonArray rows = BmobStore.read(table);
        JsonObject row = BmobStore.find(rows, objectId);
        if (row != null) {
            for (Map.Entry<String, JsonElement> e : BmobStore.GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
            BmobStore.write(table, rows);
        }
        answer(listener, row != null);
    }

    /** Removes the stored row of this object. */
    public void delete(UpdateListener listener) {
        String table = BmobStore.table(getClass());
        JsonArray rows = BmobStore.read(table);
        JsonObject row = BmobStore.find(rows, objectId);
        if (row != null) {
            rows.remove(row);
            BmobStore.write(table, rows);
        }
        answer(listener, row != null);
    }

    private void answer(final UpdateListener listener, boolean found) {
        final BmobException e = found ? null : new BmobException(101, "object not found for " + objectId);
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(e);
            }
        });
    }
}
