/*
 * Lists the recipes the logged-in user has saved as favourites. getData queries FavMenu rows whose
 * userId equals the current user's id and gives them to FavMenuAdapter. A progress dialog shows
 * for the length of the query.
 */
package com.velritra.gourmet.user;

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
import com.velritra.gourmet.adapters.FavMenuAdapter;
import com.velritra.gourmet.bean.FavMenu;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

public class MyFavMenuActivity extends AppCompatActivity {
    private FavMenuAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favmenu);
        initView();
    }

    private void initView() {
        ImageView ivBack;
        RecyclerView rvFav;
        TextView tvTitle;
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我收藏的菜谱");
        // findViewById is generic here, so this lookup needs no cast.
        rvFav = findViewById(R.id.rv_favmenu);
        rvFav.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FavMenuAdapter(this);
        rvFav.setAdapter(adapter);
        // The single load happens when the screen is created; nothing here reloads it.
        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<FavMenu> query = new BmobQuery<>();
        // The filter value is the current user's id from LoginUtils, read when the load starts.
        String userId = LoginUtils.getInstance().getUserId();
        query.addWhereEqualTo("userId", userId);
        query.findObjects(new FindListener<FavMenu>() {
            @Override
            public void done(List<FavMenu> list, BmobException e) {
                // Dismissed first, so the dialog closes whatever the outcome.
                dialog.dismiss();
                if (e == null) {
                    // An empty result shows a hint toast, and setData is never called.
                    if (list.size() == 0) {
                        ToastUtils.showInfo("您还没有收藏的菜谱哦", MyFavMenuActivity.this);
                    } else {
                        adapter.setData(list);
                    }
                } else {
                    // On error only a toast shows, and the adapter is not given any rows.
                    ToastUtils.showError("获取数据失败", MyFavMenuActivity.this);
                }
            }
        });
    }
}
