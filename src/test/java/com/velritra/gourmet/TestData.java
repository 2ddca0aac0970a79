package com.velritra.gourmet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velritra.gourmet.bean.MyUser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the sample data in the Bmob stand-in's store, the sample user logged
 * in, the main looper run, the screen an activity started.
 */
public final class TestData {

    /** Fills the stand-in's store with stubs/sample, as the README start does. */
    public static void seed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File store = new File(context.getFilesDir(), "bmob");
        store.mkdirs();
        for (File table : new File("stubs/sample").listFiles()) {
            Files.copy(table.toPath(), new File(store, table.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Seeds the store and logs the sample user "demo" in. */
    public static void seedAndLogin() throws Exception {
        seed();
        login("123456");
    }

    /** Logs the sample user "demo" in with this password; true if that succeeded. */
    public static boolean login(String password) {
        final boolean[] ok = {false};
        MyUser user = new MyUser();
        user.setUsername("demo");
        user.setPassword(password);
        user.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                ok[0] = e == null;
            }
        });
        idle();
        return ok[0];
    }

    /** The rows of type's table in the store whose fields hold the given values (field, value, ...). */
    public static <T> List<T> stored(Class<T> type, String... fieldsAndValues) {
        List<T> rows = new ArrayList<>();
        File table = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + type.getSimpleName() + ".json");
        if (!table.exists()) {
            return rows;
        }
        try {
            for (JsonElement row : JsonParser.parseString(new String(Files.readAllBytes(table.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                boolean match = true;
                for (int i = 0; i < fieldsAndValues.length; i += 2) {
                    JsonElement value = row.getAsJsonObject().get(fieldsAndValues[i]);
                    match &= value != null && value.getAsString().equals(fieldsAndValues[i + 1]);
                }
                if (match) {
                    rows.add(new Gson().fromJson(row, type));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    /** Runs what is posted to the main thread, such as the stand-in's answers. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that the activity started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
