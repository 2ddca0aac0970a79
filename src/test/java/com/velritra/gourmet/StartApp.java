/*
 * Robolectric test that loads the sample tables, boots the app through its launcher intent,
 * renders the resulting screen into a PNG and prints every visible text. The launcher activity is
 * resolved from the package manager at run time rather than named in code, so the test follows
 * whichever activity the manifest marks as the entry point.
 */
package com.velritra.gourmet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, with the Bmob stand-in's store filled from stubs/sample,
 * writes target/start.png and prints the texts on screen. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Seeding must come before the activity is built, so that any query made during setup
        // reads the sample tables.
        TestData.seed();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the queued main-thread work so query answers are applied before the screen is
        // drawn.
        TestData.idle();

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view after setup and idle, so layout must already have given it a
        // non-zero width and height, which createBitmap requires.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " (target/start.png)");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Only shown TextViews print, each indented two spaces, with its hint in brackets when one
        // is set; a TextView's own children are not visited.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
