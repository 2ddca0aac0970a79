/*
 * Covers the user-area screens with seeded data and a logged-in user: favourite subjects and
 * menus, comments, reports, profile editing and password reset. start() launches an activity with
 * one optional string extra, and tap() clicks a view and lets pending work run. firstRowOpens()
 * starts a list screen, lays it out and checks that row 0's ll_item opens the target with the
 * expected extra. The favourite and comment tests first create data through the detail screens,
 * then check that it appears in the matching list screen.
 */
package com.velritra.gourmet.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.velritra.gourmet.R;
import com.velritra.gourmet.TestData;
import com.velritra.gourmet.bean.MyUser;
import com.velritra.gourmet.login.LoginActivity;
import com.velritra.gourmet.subject.MenuDetailActivity;
import com.velritra.gourmet.subject.SubjectDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void login() throws Exception {
        TestData.seedAndLogin();
    }

    /**
     * The Intent names the class to start; callers with no extra pass null for both key and value.
     */
    private static Activity start(Class<? extends Activity> c, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value);
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        TestData.idle();
        return a;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestData.idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Starts the list with no extra and lays it out at exactly 1000x2000, so row 0 has a holder to
     * click.
     */
    private static void firstRowOpens(Class<? extends Activity> list, int rvId, Class<?> target, String key, String value) {
        Activity a = start(list, null, null);
        RecyclerView rv = (RecyclerView) a.findViewById(rvId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Intent i = TestData.started(a);
        assertEquals(target.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getStringExtra(key));
    }

    @Test
    public void favSubjects() {
        start(MyFavSubjectActivity.class, null, null);
        // Before any favourite exists, the list screen shows the empty-list toast.
        assertEquals("您还没有收藏的专题哦", ShadowToast.getTextOfLatestToast());
        // Tapping the right icon on subject "1" stores the favourite that the list then shows as
        // its first row.
        tap(start(SubjectDetailActivity.class, "ID", "1"), R.id.iv_right);
        firstRowOpens(MyFavSubjectActivity.class, R.id.rv_favsub, SubjectDetailActivity.class, "ID", "1");
    }

    @Test
    public void favMenus() {
        // Adding the favourite through MenuDetailActivity is what gives MyFavMenuActivity a row to
        // open.
        tap(start(MenuDetailActivity.class, "Title", "红烧肉"), R.id.iv_right);
        firstRowOpens(MyFavMenuActivity.class, R.id.rv_favmenu, MenuDetailActivity.class, "Title", "红烧肉");
    }

    @Test
    public void comments() {
        Activity a = start(MenuCommentActivity.class, "title", "麻婆豆腐");
        type(a, R.id.et_content, "好吃");
        // Sending a comment on this menu makes it appear in MyCommentMenuActivity, whose row opens
        // MenuDetailActivity with the same title.
        tap(a, R.id.tv_send);
        firstRowOpens(MyCommentMenuActivity.class, R.id.rv_commentmenu, MenuDetailActivity.class, "Title", "麻婆豆腐");
    }

    @Test
    public void reports() {
        Activity a = start(MyReportActivity.class, null, null);
        // The seeded data is expected to hold three topics for the logged-in user.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_myreport)).getAdapter().getItemCount());
    }

    @Test
    public void editProfile() {
        Activity a = start(UserEditActivity.class, null, null);
        assertEquals("demo", text(a, R.id.et_name));
        assertEquals("爱做家常菜的吃货", text(a, R.id.et_intro));
        type(a, R.id.et_name, "cook");
        type(a, R.id.et_intro, "新介绍");
        tap(a, R.id.tv_save);
        // The changes are read back from BmobUser's current user, which must reflect the save.
        MyUser u = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("cook", u.getUsername());
        assertEquals("新介绍", u.getIntro());
        assertEquals("个人信息修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /**
     * Fills in the original, new and repeated password, taps confirm, and returns the latest toast
     * text.
     */
    private static String reset(Activity a, String original, String pwd, String repeat) {
        type(a, R.id.et_original_password, original);
        type(a, R.id.et_new_pwd, pwd);
        type(a, R.id.et_new_repwd, repeat);
        tap(a, R.id.tv_sure);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetPassword() {
        Activity a = start(ResetPasswordActivity.class, null, null);
        // Empty original password, mismatched new passwords and a wrong original are each
        // rejected, so "123456" is still valid for the successful reset that follows.
        assertTrue(reset(a, "", "abc", "abc").startsWith("密码不能为空"));
        assertTrue(reset(a, "123456", "abc", "abd").startsWith("新密码和确认密码不一致"));
        assertTrue(reset(a, "wrong", "abc", "abc").startsWith("密码修改失败"));
        assertTrue(reset(a, "123456", "abc", "abc").startsWith("密码修改成功"));
        assertEquals(LoginActivity.class.getName(), TestData.started(a).getComponent().getClassName());
        // After a successful reset, no current user remains and LoginActivity is started.
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        // TestData.login reports whether a login with the given password works, so only the new
        // password is expected to succeed now.
        assertFalse(TestData.login("123456"));
        assertTrue(TestData.login("abc"));
    }
}
