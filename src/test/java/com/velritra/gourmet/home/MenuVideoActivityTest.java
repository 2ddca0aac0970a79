/*
 * Checks the video list and detail screens against seeded data. The list test expects two rows and
 * checks that clicking row 1 opens MenuVideoDetailActivity with objectId "video0002". The detail
 * test checks the title and four rows, where row 3 has view type 1 and is itself a TextView
 * holding a step. It also checks that the player in row 0 gains a VideoView as its last child on
 * click and loses it when the activity is paused.
 */
package com.velritra.gourmet.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.velritra.gourmet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velritra.gourmet.TestData.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MenuVideoActivityTest {

    /**
     * Measures and lays the list out at 320x2000 before every lookup, so the holder at position i
     * exists; without a layout the lookup returns null.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Treats the player as playing when its last child is a VideoView, which is how the click is
     * expected to change the player.
     */
    private static boolean playing(ViewGroup player) {
        return player.getChildAt(player.getChildCount() - 1) instanceof VideoView;
    }

    @Test
    public void listsVideosAndOpensOne() throws Exception {
        seed();
        var a = Robolectric.buildActivity(MenuVideoActivity.class).setup().get();
        idle();
        RecyclerView rv = a.findViewById(R.id.rv_menuvideo);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        Intent i = started(a);
        assertEquals(MenuVideoDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("video0002", i.getStringExtra("objectId"));
    }

    @Test
    public void detailShowsPlayerAndStepsAndReleasesOnPause() throws Exception {
        seed();
        var c = Robolectric.buildActivity(MenuVideoDetailActivity.class,
                new Intent().putExtra("objectId", "video0001")).setup();
        idle();
        assertEquals("番茄炒蛋", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = c.get().findViewById(R.id.rv_menuvideodetail);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(1, rv.getAdapter().getItemViewType(3));
        assertEquals("先炒蛋后炒番茄", ((TextView) row(rv, 3)).getText().toString());
        ViewGroup player = row(rv, 0).findViewById(R.id.js_video);
        assertFalse(playing(player));
        player.performClick();
        assertTrue(playing(player));
        // Pausing through the ActivityController runs onPause, after which the VideoView is
        // expected to be gone.
        c.pause();
        assertFalse(playing(player));
    }
}
