/*
 * Lists the subjects the logged-in user has saved as favourites. getData queries FavSubject rows
 * whose userId equals the current user's id and hands them to FavSubAdapter. These are the records
 * SubjectDetailActivity saves from its favourite button.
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
import com.velritra.gourmet.adapters.FavSubAdapter;
import com.velritra.gourmet.bean.FavSubject;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

public class MyFavSubjectActivity extends AppCompatActivity {
    private FavSubAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavsub);
        initView();
    }

    private void initView() {
        ImageView ivBack;
        TextView tvTitle;
        RecyclerView rvFav;
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我收藏的专题");
        rvFav = (RecyclerView) findViewById(R.id.rv_favsub);
        rvFav.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FavSubAdapter(this);
        rvFav.setAdapter(adapter);
        // Loaded once, when the screen is created; nothing in this class reloads it.
        getData();
    }

    private void getData() {
        // Read before the dialog shows. It is the same id SubjectDetailActivity writes into each
        // FavSubject's userId.
        String userId = LoginUtils.getInstance().getUserId();
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<FavSubject> query = new BmobQuery<>();
        query.addWhereEqualTo("userId",userId);
        query.findObjects(new FindListener<FavSubject>() {
            @Override
            public void done(List<FavSubject> list, BmobException e) {
                // The dialog closes before the result is checked, on success and on error alike.
                dialog.dismiss();
                if(e==null){
                    // With no favourites, only a hint toast appears and setData is never called.
                    if(list.size()==0) {
                        ToastUtils.showInfo("您还没有收藏的专题哦", MyFavSubjectActivity.this);
                    }else{
                        adapter.setData(list);
                    }
                }else{
                    // On a failed query only the error toast shows; the adapter gets no rows.
                    ToastUtils.showError("获取数据失败",MyFavSubjectActivity.this);
                }
            }
        });
    }
}
