/*
 * Robolectric checks of the mine tab. After seeding the sample data, logging in and tapping the
 * tab, the tests verify the sample user's name and intro and that each entry starts the expected
 * screen. They also check that a UserInfoEditEvent posted on the default EventBus updates the
 * shown texts.
 */
package com.velritra.gourmet.fragments;

import android.app.Activity;
import android.widget.TextView;

import com.velritra.gourmet.MainActivity;
import com.velritra.gourmet.R;
import com.velritra.gourmet.TestData;
import com.velritra.gourmet.event.UserInfoEditEvent;
import com.velritra.gourmet.setting.SettingActivity;
import com.velritra.gourmet.user.MyCommentMenuActivity;
import com.velritra.gourmet.user.MyFavMenuActivity;
import com.velritra.gourmet.user.MyFavSubjectActivity;
import com.velritra.gourmet.user.MyReportActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Activity main;

    @Before
    public void openMine() throws Exception {
        TestData.seedAndLogin();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        // The tab switch runs before any mine view is looked up on the activity, and the idle lets
        // it settle.
        main.findViewById(R.id.tv_mine).performClick();
        TestData.idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void opens(int id, Class<?> target) {
        main.findViewById(id).performClick();
        // No idle runs between the click and the check, so each start must be recorded during
        // performClick itself.
        assertEquals(target.getName(), TestData.started(main).getComponent().getClassName());
    }

    @Test
    public void showsUserAndOpensEntries() {
        assertEquals("demo", text(R.id.tv_username));
        assertEquals("爱做家常菜的吃货", text(R.id.tv_intro));
        opens(R.id.ll_favsub, MyFavSubjectActivity.class);
        opens(R.id.ll_fav_menu, MyFavMenuActivity.class);
        opens(R.id.ll_comment, MyCommentMenuActivity.class);
        opens(R.id.ll_report, MyReportActivity.class);
        opens(R.id.iv_setting, SettingActivity.class);
    }

    @Test
    public void editEventUpdatesTexts() {
        EventBus.getDefault().post(new UserInfoEditEvent("cook", "新介绍"));
        TestData.idle();
        assertEquals("cook", text(R.id.tv_username));
        assertEquals("新介绍", text(R.id.tv_intro));
        // An event with an empty intro still replaces the name but leaves the previous intro
        // shown.
        EventBus.getDefault().post(new UserInfoEditEvent("chef", ""));
        TestData.idle();
        assertEquals("chef", text(R.id.tv_username));
        assertEquals("新介绍", text(R.id.tv_intro));
    }
}
