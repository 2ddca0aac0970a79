/*
 * Shows and adds the comments of one recipe, which is identified only by the "title" extra.
 * getData queries MenuComment rows whose menuTitle equals that title and hands them to the
 * adapter. sendComment saves a new row built from the logged-in user and the text box. On success
 * it clears the box and calls getData again, so the new comment appears.
 */
package com.velritra.gourmet.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.adapters.MenuCommentAdapter;
import com.velritra.gourmet.bean.MenuComment;
import com.velritra.gourmet.bean.MyUser;
import com.velritra.gourmet.utils.KeyBoardUtils;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

public class MenuCommentActivity extends AppCompatActivity {
    /**
     * Recipe title from the intent. It is both the query filter and the menuTitle stored on each
     * new comment, so comments saved here are found by the same query.
     */
    private String title;
    /**
     * Stored on each new comment only; loading does not use it.
     */
    private String cover;
    private MenuCommentAdapter adapter;
    private EditText etContent;
    private LinearLayout llSend;
    private TextView tvSend;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        title = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        initView();
    }

    private void initView() {
        ImageView ivBack;
        TextView tvTitle;
        RecyclerView rvComment;
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("评论");
        llSend = (LinearLayout) findViewById(R.id.ll_send);
        etContent = (EditText) findViewById(R.id.et_content);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        rvComment = (RecyclerView) findViewById(R.id.rv_menucomment);
        rvComment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MenuCommentAdapter(this);
        rvComment.setAdapter(adapter);
        // The first load runs as soon as the list is set up, filtered by the title extra.
        getData(title);
    }

    private void sendComment() {
        // Supplies the logged-in user's object id and name for the comment.
        MyUser user = LoginUtils.getInstance().getUser();
        String userId = user.getObjectId();
        String userName = user.getUsername();
        String content = etContent.getText().toString();
        // TextUtils.isEmpty is true for null or length zero, so text made only of spaces is still
        // sent.
        if(TextUtils.isEmpty(content)){
            ToastUtils.showWarn("请填写评论内容!",this);
        }else{
            MenuComment comment = new MenuComment();
            comment.setUserId(userId);
            comment.setUserName(userName);
            comment.setContent(content);
            comment.setMenuTitle(title);
            comment.setCover(cover);
            // The field reset, reload and success toast wait for the server to store the comment;
            // on failure the text stays, so it can be sent again.
            comment.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if(e==null){
                        etContent.setText("");
                        getData(title);
                        ToastUtils.showSuc("评论发送成功",MenuCommentActivity.this);
                    }else{
                        ToastUtils.showError("评论发送失败",MenuCommentActivity.this);
                    }
                }
            });
            // The keyboard is hidden as soon as the save starts, without waiting for the result.
            KeyBoardUtils.hideInput(this,llSend);
        }
    }

    /**
     * Each call shows its own progress dialog, including the reload after a sent comment.
     */
    private void getData(final String title) {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<MenuComment> query = new BmobQuery<>();
        query.addWhereEqualTo("menuTitle",title);
        query.findObjects(new FindListener<MenuComment>() {
            @Override
            public void done(List<MenuComment> list, BmobException e) {
                // Dismissed first, whatever the outcome.
                dialog.dismiss();
                if(e==null){
                    // An empty result only shows a toast. setData is not called, so the adapter
                    // keeps what it showed before.
                    if(list.size()==0) {
                        ToastUtils.showInfo("暂无评论",MenuCommentActivity.this);
                    }else{
                        adapter.setData(list);
                    }
                }else{
                    // On error the list also stays as it was.
                    ToastUtils.showError("获取数据失败",MenuCommentActivity.this);
                }
            }
        });
    }

}
