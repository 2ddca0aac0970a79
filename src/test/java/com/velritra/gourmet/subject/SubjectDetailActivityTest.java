/*
 * Tests SubjectDetailActivity for subject ID "1" with a logged-in user. One test checks the
 * section layout, that a grid cover image loads, and that a menu row opens MenuDetailActivity. The
 * others check that the favourite icon switches between ic_unfav and ic_fav in step with the
 * stored FavSubject rows, and that an unknown subject ID stores nothing. tapFav, favsOf and
 * assertIcon work together to check both the icon resource and the current user's row count after
 * each tap.
 */
package com.velritra.gourmet.subject;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.TestData;
import com.velritra.gourmet.bean.FavSubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        TestData.seedAndLogin();
    }

    private SubjectDetailActivity open() {
        SubjectDetailActivity a = Robolectric.buildActivity(SubjectDetailActivity.class,
                new Intent().putExtra("ID", "1")).setup().get();
        TestData.idle();
        return a;
    }

    private String text(View v) {
        return ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsSectionsAndOpensMenu() throws Exception {
        // The first grid item's cover becomes a picture file on this machine.
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/SubjectDetail.json");
        // Points at a drawable in the source tree so the cover URI names a real file on this
        // machine.
        String cover = new File("src/main/res/drawable/ic_fav.png").getAbsoluteFile().toURI().toString();
        // Only the first occurrence of the cover path is replaced, so only the first grid item
        // gets the real file. The store is read and written as UTF-8 because it holds non-ASCII
        // titles.
        Files.write(store.toPath(), new String(Files.readAllBytes(store.toPath()), "UTF-8")
                .replaceFirst("file:///sdcard/gourmet/menu1.jpg", cover).getBytes("UTF-8"));
        SubjectDetailActivity a = open();
        assertEquals("快手家常菜", text(a.getWindow().getDecorView()));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_subjectdetail);
        // An exact 1080x30000 size lays out all eight rows, so every position has a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        String rows = "";
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each entry is the view type followed by the title, so "2番茄炒蛋" is a type-2 row with
            // that title.
            rows += rv.getAdapter().getItemViewType(i) + text(rv.findViewHolderForAdapterPosition(i).itemView) + ",";
        }
        // Type 0 is the header, type 1 a section title and type 2 an item; the two sections hold
        // two and three items.
        assertEquals("0快手家常菜,1家常必备,2番茄炒蛋,2麻婆豆腐,1下饭好菜,2红烧肉,2清蒸鲈鱼,2番茄炒蛋,", rows);
        ImageView grid = (ImageView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_cover);
        View menu = rv.findViewHolderForAdapterPosition(6).itemView;
        // Polls up to 200 times, 50 ms apart (about 10 seconds in all), running pending work each
        // time, and stops as soon as the cover drawable is set.
        for (int wait = 0; wait < 200 && grid.getDrawable() == null; wait++) {
            Thread.sleep(50);
            TestData.idle();
        }
        assertNotNull(grid.getDrawable());
        menu.performClick();
        TestData.idle();
        Intent i = TestData.started(a);
        assertEquals(MenuDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("清蒸鲈鱼", i.getStringExtra("Title"));
    }

    /**
     * Taps the right icon, then checks both its drawable resource and user0001's FavSubject count
     * for subject "1".
     */
    private void tapFav(SubjectDetailActivity a, int icon, int stored) {
        ImageView iv = (ImageView) a.findViewById(R.id.iv_right);
        iv.performClick();
        TestData.idle();
        assertIcon(iv, icon);
        assertEquals(stored, favsOf("user0001"));
    }

    private int favsOf(String userId) {
        return TestData.stored(FavSubject.class, "userId", userId, "subjectId", "1").size();
    }

    private void assertIcon(ImageView iv, int icon) {
        // getCreatedFromResId returns the resource the drawable was created from, so the icon is
        // compared by resource id, not by pixels.
        assertEquals(icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favIconSavesAndDeletes() {
        // Another user's favourite of the same subject is not the current user's.
        FavSubject other = new FavSubject();
        other.setUserId("user0002");
        other.setSubjectId("1");
        other.save();
        TestData.idle();
        SubjectDetailActivity a = open();
        assertIcon((ImageView) a.findViewById(R.id.iv_right), R.drawable.ic_unfav);
        // Three taps move the stored count 0 to 1, 1 to 0, then 0 to 1, with the icon following
        // each time.
        tapFav(a, R.drawable.ic_fav, 1);
        tapFav(a, R.drawable.ic_unfav, 0);
        tapFav(a, R.drawable.ic_fav, 1);
        // A newly opened screen reads the stored favourite and starts with ic_fav.
        SubjectDetailActivity b = open();
        assertIcon((ImageView) b.findViewById(R.id.iv_right), R.drawable.ic_fav);
        tapFav(b, R.drawable.ic_unfav, 0);
        // The current user's taps never touch user0002's favourite.
        assertEquals(1, favsOf("user0002"));
    }

    @Test
    public void favIconNeedsTheSubject() {
        // No subject has this id, so a tap has nothing to save.
        SubjectDetailActivity a = Robolectric.buildActivity(SubjectDetailActivity.class,
                new Intent().putExtra("ID", "99")).setup().get();
        TestData.idle();
        // With no subject "99", the icon stays ic_unfav and no FavSubject row is saved for any
        // user.
        tapFav(a, R.drawable.ic_unfav, 0);
        assertEquals(0, TestData.stored(FavSubject.class).size());
    }
}
