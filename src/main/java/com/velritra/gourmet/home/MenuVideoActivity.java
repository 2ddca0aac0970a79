/*
 * Lists video recipes loaded from the Bmob backend. initView sets up the back button, the title
 * and a RecyclerView with a MenuVideoAdapter, then calls getData. getData runs an unfiltered
 * MenuVideo query under a progress dialog. When the callback fires, it gives the list to the
 * adapter or shows an error toast.
 */
package com.velritra.gourmet.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.adapters.MenuVideoAdapter;
import com.velritra.gourmet.bean.MenuVideo;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

public class MenuVideoActivity extends AppCompatActivity{
    /**
     * Kept as a field because the query callback in getData fills it after initView has returned.
     */
    private MenuVideoAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuvideo);
        initView();
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("视频菜谱");
        RecyclerView rvMenuVideo = (RecyclerView) findViewById(R.id.rv_menuvideo);
        // The one-argument constructor lays items out vertically, top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMenuVideo.setLayoutManager(layoutManager);
        adapter = new MenuVideoAdapter(this);
        rvMenuVideo.setAdapter(adapter);
        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<MenuVideo> query = new BmobQuery<>();
        query.findObjects(new FindListener<MenuVideo>() {
            @Override
            public void done(List<MenuVideo> list, BmobException e) {
                // The dialog is closed only while it is still on screen; the result is handled in
                // either case.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if(e==null){
                    adapter.setData(list);
                }else {
                    // Nothing is passed to the adapter on error; only the toast appears.
                    ToastUtils.showError("数据获取失败，请重试！",MenuVideoActivity.this);
                }
            }
        });
    }
}
