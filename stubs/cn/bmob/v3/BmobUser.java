// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * A user in the table "_User". The current user's objectId is kept in a file of the store, so it
 * survives restarts.
 */
public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Stores this user under a new objectId and makes it current; an empty or taken name fails. */
    public <T> void signUp(SaveListener<T> listener) {
        BmobException e = null;
        if (TextUtils.isEmpty(username)) {
            e = new BmobException(304, "username or password is null.");
        } else if (findByName() != null) {
            e = new BmobException(202, "username '" + username + "' already taken.");
        } else {
            save();
            BmobStore.setCurrentId(getObjectId());
        }
        answer(listener, e == null ? this : null, e);
    }

    /** Checks name and password; on success makes the stored user current and answers with it. */
    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        JsonObject row = findByName();
        if (row == null || password == null || !password.equals(string(row, "password"))) {
            answer(listener, null, new BmobException(101, "username or password incorrect."));
            return;
        }
        BmobStore.setCurrentId(string(row, "objectId"));
        answer(listener, BmobStore.GSON.fromJson(row, BmobStore.typeArg(listener, getClass())), null);
    }

    /** The current user as stored now, or null when no one is logged in. */
    public static <T> T getCurrentUser(Class<T> type) {
        JsonObject row = currentRow(BmobStore.read("_User"));
        return row == null ? null : BmobStore.GSON.fromJson(row, type);
    }

    public static void logOut() {
        BmobStore.setCurrentId(null);
    }

    /** Sets the current user's password to newPwd if oldPwd is its password. */
    public static void updateCurrentUserPassword(String oldPwd, String newPwd, final UpdateListener listener) {
        JsonArray rows = BmobStore.read("_User");
        JsonObject row = currentRow(rows);
        BmobException e = null;
        if (row == null) {
            e = new BmobException(9024, "no current user.");
        } else if (oldPwd == null || !oldPwd.equals(string(row, "password"))) {
            e = new BmobException(210, "old password incorrect.");
        } else {
            row.addProperty("password", newPwd);
            BmobStore.write("_User", rows);
        }
        final BmobException error = e;
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(error);
            }
        });
    }

    private JsonObject findByName() {
        for (JsonElement row : BmobStore.read("_User")) {
            if (username != null && username.equals(string(row.getAsJsonObject(), "username"))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject currentRow(JsonArray rows) {
        return BmobStore.find(rows, BmobStore.currentId());
    }

    private static String string(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static <T> void answer(final SaveListener<T> listener, final Object user, final BmobException e) {
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done((T) user, e);
            }
        });
    }
}
