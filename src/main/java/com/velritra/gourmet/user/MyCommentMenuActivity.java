/*
 * Lists every comment the logged-in user has written, on any recipe. getData queries MenuComment
 * rows whose userId equals the current user's id, the field MenuCommentActivity.sendComment fills,
 * and passes the list to CommentMenuAdapter.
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
import com.velritra.gourmet.adapters.CommentMenuAdapter;
import com.velritra.gourmet.bean.MenuComment;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

public class MyCommentMenuActivity extends AppCompatActivity {
    private CommentMenuAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentmenu);
        initView();
    }

    private void initView() {
        ImageView ivBack;
        TextView tvTitle;
        RecyclerView rvCommentMenu;
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的评论");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvCommentMenu = (RecyclerView) findViewById(R.id.rv_commentmenu);
        rvCommentMenu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CommentMenuAdapter(this);
        rvCommentMenu.setAdapter(adapter);
        // Loading starts right after the adapter is attached, so the callback always has an
        // adapter to fill.
        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        // The user id is read once per load, at call time.
        String userId = LoginUtils.getInstance().getUserId();
        BmobQuery<MenuComment> query = new BmobQuery<>();
        query.addWhereEqualTo("userId",userId);
        query.findObjects(new FindListener<MenuComment>() {
            @Override
            public void done(List<MenuComment> list, BmobException e) {
                // The dialog closes before any result is handled, whether the query failed or not.
                dialog.dismiss();
                if(e==null){
                    // With no rows, only a toast appears and setData is not called, so the list
                    // stays as it was.
                    if(list.size()==0){
                        ToastUtils.showInfo("暂无数据",MyCommentMenuActivity.this);
                    }else{
                        adapter.setData(list);
                    }
                }else{
                    // On a failed query the list is left untouched and only an error toast shows.
                    ToastUtils.showError("获取数据失败",MyCommentMenuActivity.this);
                }
            }
        });
    }
}
