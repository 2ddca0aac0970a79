/*
 * With a logged-in user, tapping the edit and reset entries must start UserEditActivity and
 * ResetPasswordActivity. Tapping logout must clear the login and start LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TASK set.
 */
package com.velritra.gourmet.setting;

import android.content.Intent;

import com.velritra.gourmet.R;
import com.velritra.gourmet.TestData;
import com.velritra.gourmet.login.LoginActivity;
import com.velritra.gourmet.user.ResetPasswordActivity;
import com.velritra.gourmet.user.UserEditActivity;
import com.velritra.gourmet.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void entriesAndLogout() throws Exception {
        TestData.seedAndLogin();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.tv_edit).performClick();
        // Each entry is tapped in turn, and the started intent is read right after its own click.
        assertEquals(UserEditActivity.class.getName(), TestData.started(a).getComponent().getClassName());
        a.findViewById(R.id.tv_reset).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), TestData.started(a).getComponent().getClassName());
        a.findViewById(R.id.tv_logout).performClick();
        TestData.idle();
        assertFalse(LoginUtils.getInstance().isLogin());
        Intent i = TestData.started(a);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        // CLEAR_TASK is checked with a bit mask, so other flags on the intent do not affect the
        // result.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
