/*
 * Walks through MenuCommentActivity for one menu opened with a title and the cover "c.jpg". An
 * empty list shows a toast, and sending empty text is rejected without storing anything. Sending
 * text stores a MenuComment with the title, content and cover from the intent, clears the input
 * and shows the comment in the list. A failing save keeps the typed text. mine() looks up comments
 * by the logged-in user's id and name.
 */
package com.velritra.gourmet.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.MenuComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.velritra.gourmet.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class MenuCommentActivityTest {

    private List<MenuComment> mine() {
        return stored(MenuComment.class, "userId", "user0001", "userName", "demo");
    }

    @Test
    public void sendsAndListsComments() throws Exception {
        seedAndLogin();
        var a = Robolectric.buildActivity(MenuCommentActivity.class, new Intent()
                .putExtra("title", "番茄炒蛋").putExtra("cover", "c.jpg")).setup().get();
        idle();
        // No comments exist yet for this menu, so opening the screen shows a toast.
        assertEquals("暂无评论", getTextOfLatestToast());
        View send = a.findViewById(R.id.tv_send);
        send.performClick();
        idle();
        assertEquals("请填写评论内容!", getTextOfLatestToast());
        assertTrue(mine().isEmpty());

        EditText et = a.findViewById(R.id.et_content);
        et.setText("好吃");
        send.performClick();
        idle();
        MenuComment c = mine().get(0);
        assertEquals("番茄炒蛋", c.getMenuTitle());
        assertEquals("好吃", c.getContent());
        assertEquals("c.jpg", c.getCover());
        // The input is cleared only after a successful send; the failure below leaves it as typed.
        assertEquals("", et.getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_menucomment);
        // Unspecified measure, then a 320x900 layout, so row 0 gets a holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 900);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("demo", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("好吃", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // A save that fails on the server keeps the text and says so.
        File table = new File(a.getFilesDir(), "bmob/MenuComment.json");
        // Replacing the MenuComment table file with a directory makes the next save fail.
        assertTrue(table.delete() && table.mkdir());
        et.setText("再来一条");
        send.performClick();
        idle();
        assertEquals("评论发送失败", getTextOfLatestToast());
        assertEquals("再来一条", et.getText().toString());
    }
}
