/*
 * Covers MenuDetailActivity opened with a "Title" extra: the header, the sectioned list, toggling
 * the current user's favourite, and opening comments. start() builds a new activity for the seeded
 * menu each time, and favs() queries stored FavMenu rows by user and title. A favourite saved for
 * user0002 beforehand must survive the current user adding and removing theirs.
 */
package com.velritra.gourmet.subject;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.FavMenu;
import com.velritra.gourmet.user.MenuCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.velritra.gourmet.TestData.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MenuDetailActivityTest {

    private MenuDetailActivity start() {
        var a = Robolectric.buildActivity(MenuDetailActivity.class,
                new Intent().putExtra("Title", "番茄炒蛋")).setup().get();
        idle();
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private List<FavMenu> favs(String userId) {
        return stored(FavMenu.class, "userId", userId, "title", "番茄炒蛋");
    }

    @Test
    public void showsMenuFavouritesAndOpensComments() throws Exception {
        seedAndLogin();
        // Another user's favourite of the same menu is not the current user's.
        FavMenu other = new FavMenu();
        other.setUserId("user0002");
        other.setTitle("番茄炒蛋");
        other.save();
        idle();
        var a = start();
        assertEquals("番茄炒蛋", text(a.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rv = a.findViewById(R.id.rv_menudetail);
        // The width is exactly 320 and the height spec is 0 (unspecified); the layout then gives
        // 9000 pixels so all eight rows get holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 320, 9000);
        // The view types are joined into one string as a shape check.
        String types = "";
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            types += rv.getAdapter().getItemViewType(i);
        }
        // "01222133" means the header at 0, a section title at 1, three rows of type 2 at 2 to 4,
        // another title at 5 and two rows of type 3 at 6 and 7; the lookups below read tv_title at
        // 1 and 5, tv_foodname at 4 and tv_desc at 7.
        assertEquals("01222133", types);
        assertEquals("用料", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        assertEquals("白糖", text(rv.findViewHolderForAdapterPosition(4).itemView, R.id.tv_foodname));
        assertEquals("做法", text(rv.findViewHolderForAdapterPosition(5).itemView, R.id.tv_title));
        assertEquals("番茄炒软后倒回鸡蛋翻匀", text(rv.findViewHolderForAdapterPosition(7).itemView, R.id.tv_desc));

        // The first tap adds a favourite for user0001, storing the menu's cover.
        a.findViewById(R.id.iv_right).performClick();
        idle();
        assertEquals("file:///sdcard/gourmet/menu1.jpg", favs("user0001").get(0).getCover());
        // A second activity started on the same menu finds the existing favourite, so its tap
        // removes it, while user0002's row stays.
        start().findViewById(R.id.iv_right).performClick();
        idle();
        assertTrue(favs("user0001").isEmpty());
        assertEquals(1, favs("user0002").size());

        // The first activity still holds the menu's title and cover and passes both to
        // MenuCommentActivity.
        a.findViewById(R.id.tv_comment).performClick();
        Intent i = started(a);
        assertEquals(MenuCommentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("番茄炒蛋", i.getStringExtra("title"));
        assertEquals("file:///sdcard/gourmet/menu1.jpg", i.getStringExtra("cover"));

        // No menu has this title, so a tap has nothing to save.
        Robolectric.buildActivity(MenuDetailActivity.class, new Intent().putExtra("Title", "无此菜"))
                .setup().get().findViewById(R.id.iv_right).performClick();
        idle();
        assertTrue(stored(FavMenu.class, "title", "无此菜").isEmpty());
    }
}
