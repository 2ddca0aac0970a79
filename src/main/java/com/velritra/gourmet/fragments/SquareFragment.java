/*
 * Shows a list of user topics under two tabs, latest and hottest, that choose which topics to
 * load. The selected tab is kept in tabIndex. Switching tabs restyles both tab labels, clears the
 * list and reloads. Each load shows a progress dialog and asks Bmob for topics whose type field
 * matches the tab. When the answer arrives it closes the dialog, then fills the adapter or shows
 * an error toast.
 */
package com.velritra.gourmet.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.adapters.SquareAdapter;
import com.velritra.gourmet.bean.UserTopic;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

/**
 * 广场
 */
public class SquareFragment extends Fragment implements View.OnClickListener {
    public static final int TAB_LATEST = 1;//最新选项卡
    public static final int TAB_HOTEST = 2;//最热选项卡

    private RecyclerView rvSquare;
    private TextView tvLatest;
    private TextView tvHotest;
    /**
     * Read by getData to choose the query type, so the first load in initView asks for the latest
     * topics.
     */
    private int tabIndex = TAB_LATEST;//当前选中的选项卡
    private SquareAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_square,null);
        initView(root);
        return root;
    }

    private void initView(View root) {
        tvLatest = (TextView) root.findViewById(R.id.tv_latest);
        tvLatest.setOnClickListener(this);

        tvHotest = (TextView) root.findViewById(R.id.tv_hotest);
        tvHotest.setOnClickListener(this);

        rvSquare = (RecyclerView) root.findViewById(R.id.rv_square);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        rvSquare.setLayoutManager(layoutManager);

        adapter = new SquareAdapter(getActivity());
        rvSquare.setAdapter(adapter);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_latest://最新
                switchTab(TAB_LATEST);
                break;
            case R.id.tv_hotest://最热
                switchTab(TAB_HOTEST);
                break;
        }
    }

    private void switchTab(int index){
        tabIndex = index;
        // The selected tab gets its _en background and orange text and the other its _dis
        // background and white text; index 2 gives the latest tab white text on its _dis
        // background.
        tvLatest.setBackgroundResource(index == TAB_LATEST?R.drawable.square_left_en:R.drawable.square_left_dis);
        tvLatest.setTextColor(Color.parseColor(index == TAB_LATEST?"#E9A235":"#ffffff"));

        tvHotest.setBackgroundResource(index == TAB_HOTEST?R.drawable.square_right_en:R.drawable.square_right_dis);
        tvHotest.setTextColor(Color.parseColor(index == TAB_HOTEST?"#E9A235":"#ffffff"));

        //清空之前数据
        adapter.setData(null);
        // Tapping the tab that is already selected still clears and reloads it.
        getData();
    }

    /**
     * 获取说说相关
     */
    private void getData(){
        // The tab maps to the string stored in the type column: 1 for latest and 2 for hottest;
        // any other index also yields 2.
        String type = tabIndex==TAB_LATEST?"1":"2";
        final AlertDialog dialog = ProgressDialog.getInstance().create(getActivity());
        dialog.show();
        BmobQuery<UserTopic> query = new BmobQuery<>();
        query.addWhereEqualTo("type",type);
        query.findObjects(new FindListener<UserTopic>() {
            @Override
            public void done(List<UserTopic> list, BmobException e) {
                //关闭进度条弹窗
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if (e==null){
                    adapter.setData(list);
                }else {
                    // On failure the adapter is left as it was, which is empty after a tab switch.
                    ToastUtils.showError("数据请求错误",getActivity());
                }
            }
        });
    }
}
