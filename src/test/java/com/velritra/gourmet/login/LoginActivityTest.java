/*
 * Tests registration and login through LoginActivity's form. open() seeds data and starts a fresh
 * activity, and send() fills in username and password, taps the given button and lets pending work
 * run. A failing attempt must show a toast and start nothing; a successful one must start
 * MainActivity and finish the screen.
 */
package com.velritra.gourmet.login;

import android.widget.EditText;

import com.velritra.gourmet.MainActivity;
import com.velritra.gourmet.R;
import com.velritra.gourmet.TestData;
import com.velritra.gourmet.utils.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity a;

    @Before
    public void open() throws Exception {
        TestData.seed();
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Takes the button's resource id, so the same helper drives both tv_register and tv_login.
     */
    private void send(String name, String pwd, int button) {
        ((EditText) a.findViewById(R.id.et_username)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText(pwd);
        a.findViewById(button).performClick();
        TestData.idle();
    }

    private void assertMain(LoginActivity activity) {
        assertEquals(MainActivity.class.getName(), TestData.started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void register() {
        // "demo" is already a seeded user, since it logs in below, so registering that name is
        // expected to fail.
        send("demo", "x", R.id.tv_register);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("注册失败"));
        assertNull(TestData.started(a));
        send("newcook", "pw", R.id.tv_register);
        assertMain(a);
        // After registration, LoginUtils reports the newly created user as the current user.
        assertEquals("newcook", LoginUtils.getInstance().getUser().getUsername());
    }

    @Test
    public void login() {
        send("demo", "wrong", R.id.tv_login);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertNull(TestData.started(a));
        send("demo", "123456", R.id.tv_login);
        assertMain(a);
        // A fresh LoginActivity started while logged in goes straight to MainActivity and
        // finishes, with no form input.
        assertMain(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }
}
