/*
 * Drives the subject list inside MainActivity: after seeding data and logging in, it taps the
 * subject tab, lays the RecyclerView out so its rows bind, and checks the row count and the last
 * row's title and read count. It then clicks that row and checks which activity is started and
 * which ID extra it carries.
 */
package com.velritra.gourmet.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velritra.gourmet.MainActivity;
import com.velritra.gourmet.R;
import com.velritra.gourmet.TestData;
import com.velritra.gourmet.subject.SubjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubjectFragmentTest {

    @Test
    public void listsAllSubjectsAndOpensOne() throws Exception {
        TestData.seedAndLogin();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        // The subject list is reached by clicking the tv_subject view, so the rv_subject lookup
        // below depends on this click having run first.
        a.findViewById(R.id.tv_subject).performClick();
        TestData.idle();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_subject);
        // An exact 30000-pixel height leaves room for all eight rows, so
        // findViewHolderForAdapterPosition(7) returns a bound holder instead of null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        assertEquals(8, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("凉拌小菜", ((TextView) row.findViewById(R.id.tv_subject_title)).getText().toString());
        assertEquals("3615", ((TextView) row.findViewById(R.id.tv_subject_read)).getText().toString());
        row.performClick();
        TestData.idle();
        Intent i = TestData.started(a);
        assertEquals(SubjectDetailActivity.class.getName(), i.getComponent().getClassName());
        // The row at adapter position 7 is expected to pass ID "8" to SubjectDetailActivity.
        assertEquals("8", i.getStringExtra("ID"));
    }
}
