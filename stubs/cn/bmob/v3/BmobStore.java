// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.UUID;

/**
 * File I/O of the local store: one JSON array of rows per table in dir, read anew on every call.
 */
public final class BmobStore {
    public static final Gson GSON = new Gson();
    static File dir;
    static Handler handler;

    private BmobStore() {
    }

    public static File dir() {
        return dir;
    }

    /** Runs r on the main thread after the current call returns, like a server's answer. */
    public static void post(Runnable r) {
        handler.post(r);
    }

    static String table(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /** The class given as type argument of an anonymous listener such as new FindListener<X>() {}. */
    static Class<?> typeArg(Object listener, Class<?> fallback) {
        Type t = listener.getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (a instanceof Class) {
                return (Class<?>) a;
            }
        }
        return fallback;
    }

    static JsonArray read(String table) {
        File f = new File(dir, table + ".json");
        if (!f.exists()) {
            return new JsonArray();
        }
        try (Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
            return JsonParser.parseReader(r).getAsJsonArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void write(String table, JsonArray rows) {
        dir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, table + ".json")), "UTF-8")) {
            GSON.toJson(rows, w);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject find(JsonArray rows, String objectId) {
        for (JsonElement row : rows) {
            JsonElement id = row.getAsJsonObject().get("objectId");
            if (objectId != null && id != null && objectId.equals(id.getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static String currentId() {
        File f = new File(dir, "current_user");
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] b = new byte[(int) f.length()];
            int n = in.read(b);
            return new String(b, 0, Math.max(n, 0), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void setCurrentId(String objectId) {
        File f = new File(dir, "current_user");
        if (objectId == null) {
            f.delete();
            return;
        }
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(objectId.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Copies src to dst; false if src is not a readable file. */
    public static boolean copy(File src, File dst) {
        if (!src.isFile()) {
            return false;
        }
        dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
