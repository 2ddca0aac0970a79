package com.velritra.gourmet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velritra.gourmet.bean.MyUser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
        MyUser user = new MyUser();
        user.setUsername("demo");
        user.setPassword("123456");
        user.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
            }
        });
        idle();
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
