/*
 * Exercises posting a topic from ReportActivity. Before each test, data is seeded, a user is
 * logged in and the activity is started. pick() fakes the image picker result for the image box,
 * post() types text and taps the report button, and mine() queries stored UserTopic rows for the
 * logged-in user and the posted text. The tests cover validation, a successful post with two
 * images, an image path that does not exist, and a save that fails because the UserTopic table
 * file was replaced by a directory.
 */
package com.velritra.gourmet.home;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.UserTopic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import static com.velritra.gourmet.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private ReportActivity a;

    @Before
    public void start() throws Exception {
        seedAndLogin();
        a = Robolectric.buildActivity(ReportActivity.class).setup().get();
        idle();
    }

    /**
     * Clicks the last child of the image box, which is expected to start the picker with request
     * code 1002. It then hands back the given paths as the "select_result" string list with
     * RESULT_OK, as if the user had chosen them.
     */
    private void pick(String... paths) {
        ViewGroup box = a.findViewById(R.id.zz_image_box);
        box.getChildAt(box.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1002, r.requestCode);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
    }

    private void post(String text) {
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        a.findViewById(R.id.tv_report).performClick();
        idle();
    }

    /**
     * Matches on userid, username, type "1" and the same description that post() sends, so only a
     * topic posted with that text by user0001 is returned.
     */
    private List<UserTopic> mine() {
        return stored(UserTopic.class, "userid", "user0001", "username", "demo", "type", "1", "desc", "今天做了饭");
    }

    @Test
    public void postsTopicWithImages() throws Exception {
        // Empty text and text without images are rejected with the same toast, and nothing is
        // stored.
        post("");
        assertEquals("请检查内容是否填写或者是否选择图片上传", getTextOfLatestToast());
        post("今天做了饭");
        assertEquals("请检查内容是否填写或者是否选择图片上传", getTextOfLatestToast());
        assertTrue(mine().isEmpty());

        // Both files are created on disk before picking, since a path that does not exist makes
        // the post fail, as missingImageFailsUpload shows.
        File f1 = new File(a.getCacheDir(), "a.jpg"), f2 = new File(a.getCacheDir(), "b.png");
        assertTrue(f1.createNewFile() && f2.createNewFile());
        pick(f1.getPath(), f2.getPath());
        assertEquals(2, ((ZzImageBox) a.findViewById(R.id.zz_image_box)).getAllImages().size());
        post("今天做了饭");
        assertEquals("发布说说成功", getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // descimgs holds a JSON array of URLs, which Gson parses into a List.
        List<String> urls = new Gson().fromJson(mine().get(0).getDescimgs(), List.class);
        assertEquals(2, urls.size());
        // The second URL is a file: URI; substring(5) strips the five-character "file:" prefix to
        // get a path that must exist.
        assertTrue(urls.get(1).startsWith("file:") && new File(urls.get(1).substring(5)).exists());
    }

    @Test
    public void missingImageFailsUpload() {
        // The picked path does not exist, so the post reports an error, stores no topic and leaves
        // the screen open.
        pick("/nope.jpg");
        post("今天做了饭");
        assertEquals("发布说说出错", getTextOfLatestToast());
        assertTrue(mine().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void failedSaveKeepsScreen() throws Exception {
        // Deleting the UserTopic table file and creating a directory with the same name makes the
        // later save fail; the activity must then show the error toast and stay open.
        File table = new File(a.getFilesDir(), "bmob/UserTopic.json");
        assertTrue(table.delete() && table.mkdir());
        File f = new File(a.getCacheDir(), "a.jpg");
        assertTrue(f.createNewFile());
        pick(f.getPath());
        post("今天做了饭");
        assertEquals("发布说说出错", getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
