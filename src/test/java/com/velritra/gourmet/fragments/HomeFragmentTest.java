/*
 * Robolectric checks of the home list in MainActivity after seeding the sample data and logging in
 * the sample user. setUp lays the RecyclerView out at 1080 by 30000 pixels so that every row gets
 * a view holder, and each test then reads rows by adapter position. The tests pin the row type
 * sequence, the section titles, the banner and the click targets with their extras, and the grid
 * spans and edge spacing of the recipe cells.
 */
package com.velritra.gourmet.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velritra.gourmet.MainActivity;
import com.velritra.gourmet.R;
import com.velritra.gourmet.TestData;
import com.velritra.gourmet.home.HealthActivity;
import com.velritra.gourmet.home.MenuVideoActivity;
import com.velritra.gourmet.home.ReportActivity;
import com.velritra.gourmet.home.WebMaterialActivity;
import com.velritra.gourmet.subject.MenuDetailActivity;
import com.velritra.gourmet.subject.SubjectDetailActivity;
import com.velritra.gourmet.utils.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Activity a;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        TestData.seedAndLogin();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        rv = (RecyclerView) a.findViewById(R.id.rv_home);
        // The exact, very tall height binds all 16 rows at once; with a screen-sized height, later
        // positions would have no holder, and row() would throw on the null holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
    }

    private View row(int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive taps each check only
     * their own start.
     */
    private void tap(View v, Class<?> target, String key, String value) {
        v.performClick();
        TestData.idle();
        Intent i = TestData.started(a);
        assertEquals(target.getName(), i.getComponent().getClassName());
        // Passing a null key means the expected value must be null as well, which is how screens
        // without extras are checked.
        assertEquals(value, key == null ? null : i.getStringExtra(key));
    }

    @Test
    public void homeListOpensSubjectsAndMenus() {
        String types = "";
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            types += rv.getAdapter().getItemViewType(i);
        }
        // One digit per row: 0 is the banner, 1 the classify row, 2 the section titles at
        // positions 2 and 11, 3 the eight topic rows between them, and 4 the four recipe cells at
        // 12 to 15.
        assertEquals("0123333333324444", types);
        assertEquals("推荐专题", ((TextView) row(2)).getText().toString());
        assertEquals("推荐菜谱", ((TextView) row(11)).getText().toString());
        ViewPager vp = (ViewPager) row(0).findViewById(R.id.vp_banner);
        assertEquals(4, vp.getAdapter().getCount());
        tap(vp.getChildAt(0), SubjectDetailActivity.class, "ID", "1");
        // Position 10 is the last topic row, and it opens ID 8.
        tap(row(10), SubjectDetailActivity.class, "ID", "8");
        tap(row(15), MenuDetailActivity.class, "Title", "麻婆豆腐");
    }

    @Test
    public void classifyRowOpensItsScreens() {
        View c = row(1);
        tap(c.findViewById(R.id.tv_health), HealthActivity.class, null, null);
        tap(c.findViewById(R.id.tv_video), MenuVideoActivity.class, null, null);
        tap(c.findViewById(R.id.tv_material), WebMaterialActivity.class, "title", "食材");
        tap(c.findViewById(R.id.tv_report), ReportActivity.class, null, null);
    }

    @Test
    public void menuCellsSpanOneColumnWithEdgeOffsets() {
        GridLayoutManager lm = (GridLayoutManager) rv.getLayoutManager();
        // Left and right decoration in dp for cells 12 to 15: cells 12, 13 and 14 fill one
        // three-column row, with 6 at the outer edges and 3 on inner sides, and cell 15 starts the
        // next row at the left edge.
        int[][] lr = {{6, 3}, {3, 3}, {3, 6}, {6, 3}};
        for (int i = 0; i < 16; i++) {
            // Full-width rows take all 3 spans and recipe cells take 1, which gives the grid three
            // columns.
            assertEquals(i < 12 ? 3 : 1, lm.getSpanSizeLookup().getSpanSize(i));
        }
        for (int i = 0; i < 4; i++) {
            View v = row(12 + i);
            // Compared through dp2px so the check holds at whatever density the test display uses.
            assertEquals(DensityUtil.dp2px(a, lr[i][0]), lm.getLeftDecorationWidth(v));
            assertEquals(DensityUtil.dp2px(a, lr[i][1]), lm.getRightDecorationWidth(v));
        }
    }
}
