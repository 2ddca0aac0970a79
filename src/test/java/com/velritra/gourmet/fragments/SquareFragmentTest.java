/*
 * Robolectric checks of the square tab's topic list. One test walks the latest and hottest tabs:
 * item counts, image grid sizes, post texts, the image viewer dialog opened from a grid cell and
 * the tab colours. The other points the sample avatars at a local picture and rebinds the rows
 * with empty avatars while those loads are still pending. It then waits and asserts that every
 * avatar ends on the default drawable, so a late load does not overwrite a rebound row.
 */
package com.velritra.gourmet.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velritra.gourmet.MainActivity;
import com.velritra.gourmet.R;
import com.velritra.gourmet.TestData;
import com.velritra.gourmet.adapters.SquareAdapter;
import com.velritra.gourmet.bean.UserTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    /**
     * Joins the text of every TextView, each followed by a comma, in depth-first order; a
     * TextView's children are not searched.
     */
    private String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + ",";
        }
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /**
     * Lays the list out tall enough to bind every row before looking up row i's image grid, and is
     * called again after each data change so that new holders exist.
     */
    private ViewGroup grid(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return (ViewGroup) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ngv_square);
    }

    @Test
    public void tabsListTopicsAndImagesOpenBrowser() throws Exception {
        TestData.seedAndLogin();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        a.findViewById(R.id.tv_square).performClick();
        TestData.idle();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_square);
        TextView latest = (TextView) a.findViewById(R.id.tv_latest);
        TextView hotest = (TextView) a.findViewById(R.id.tv_hotest);
        assertEquals(2, rv.getAdapter().getItemCount());
        // On the latest tab, the first post has two images and the second has three.
        assertEquals(2, grid(rv, 0).getChildCount());
        ViewGroup g = grid(rv, 1);
        // The texts "8" and the post text must sit next to each other in one row's depth-first
        // text order.
        assertTrue(texts(rv).contains("8,第一次做红烧肉，成功了,"));
        assertEquals(3, g.getChildCount());
        g.getChildAt(1).performClick();
        TestData.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Tapping the second of three images opens a dialog whose counter reads 2/3, so the
        // counter is one-based.
        assertTrue(texts(d.getWindow().getDecorView()).contains("2/3,"));

        hotest.performClick();
        TestData.idle();
        // The selected tab turns 0xFFE9A235 and the other turns white; the hottest tab lists one
        // post with a single image.
        assertEquals(0xFFFFFFFF, latest.getCurrentTextColor());
        assertEquals(0xFFE9A235, hotest.getCurrentTextColor());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, grid(rv, 0).getChildCount());
        assertTrue(texts(rv).contains("周末的清蒸鲈鱼,"));
    }

    @Test
    public void rowBoundAgainWithoutAvatarShowsDefault() throws Exception {
        TestData.seedAndLogin();
        // The topics' avatars become a picture file on this machine.
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/UserTopic.json");
        // The avatar URI points at a drawable file in the source tree, so the image loader can
        // read it from disk.
        String avatar = new File("src/main/res/drawable/ic_fav.png").getAbsoluteFile().toURI().toString();
        Files.write(store.toPath(), new String(Files.readAllBytes(store.toPath()), "UTF-8")
                .replace("file:///sdcard/gourmet/avatar1.jpg", avatar).getBytes("UTF-8"));
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        a.findViewById(R.id.tv_square).performClick();
        TestData.idle();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_square);
        grid(rv, 0);
        // Before the avatar loads are done, the rows are bound again to topics without an avatar.
        List<UserTopic> topics = TestData.stored(UserTopic.class);
        for (UserTopic t : topics) {
            t.setAvatar("");
        }
        ((SquareAdapter) rv.getAdapter()).setData(topics);
        grid(rv, 0);
        // Forty rounds of a 50 ms real sleep plus 100 ms of looper time give background image
        // loads about 2 s of wall time and 4 s of posted time to finish.
        for (int wait = 0; wait < 40; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView iv = (ImageView) rv.getChildAt(i).findViewById(R.id.riv_avatar);
            // getCreatedFromResId identifies the default placeholder resource; a late avatar load
            // would have replaced it with a drawable that has no such resource id.
            assertEquals(R.drawable.avatar_default, shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
    }
}
