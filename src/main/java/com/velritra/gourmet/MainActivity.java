/*
 * Hosts the four bottom tabs (home, subjects, square, mine) and swaps their fragments in one
 * content area. onCreate wires each tab's TextView to onClick, which finds the tapped view's index
 * and hands it to switchTab. switchTab and onClick share the tabs array, the fragments array and
 * current, whose indexes must all line up: index 0 is home, 1 subjects, 2 square and 3 mine.
 */
package com.velritra.gourmet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velritra.gourmet.fragments.HomeFragment;
import com.velritra.gourmet.fragments.MineFragment;
import com.velritra.gourmet.fragments.SquareFragment;
import com.velritra.gourmet.fragments.SubjectFragment;

/**
 * 主界面：底部四个选项卡切换首页、专题、广场、我的
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Four tab labels in the same order as fragments, so that an index picks both a label and its
     * fragment.
     */
    private TextView[] tabs;
    /**
     * Made on the first visit of a tab and then only shown or hidden, so each keeps its state.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * Index of the visible tab; -1 until the first switchTab, so there is nothing to hide then.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_home), (TextView) findViewById(R.id.tv_subject),
                (TextView) findViewById(R.id.tv_square), (TextView) findViewById(R.id.tv_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Opens on the home tab; because current starts at -1, this call is never skipped as a
        // repeat.
        switchTab(0);
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view by identity against the four labels; a view that is not a tab
        // changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                switchTab(i);
            }
        }
    }

    private void switchTab(int index) {
        // Tapping the tab already shown does nothing, so no empty transaction is committed and no
        // colours are redrawn.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides the old fragment rather than removing it, so its views and state live on for the
        // next visit.
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // For example, going from home to square for the first time hides fragments[0], builds a
        // SquareFragment, adds it to fl_content and stores it in slot 2; later visits only show
        // it.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new SubjectFragment()
                    : index == 2 ? new SquareFragment() : new MineFragment();
            transaction.add(R.id.fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        // Recolours every label, so exactly one (the chosen index) gets colorPrimary and the rest
        // turn gray.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.text_gray));
        }
        current = index;
    }
}
