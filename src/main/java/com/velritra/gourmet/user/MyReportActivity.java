/*
 * Lists the UserTopic records posted by the logged-in user. getData queries rows whose userid
 * equals the current user's id and shows them with SquareAdapter, with a progress dialog up for
 * the length of the query. It loads once, when the screen is created.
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
import com.velritra.gourmet.adapters.SquareAdapter;
import com.velritra.gourmet.bean.UserTopic;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

public class MyReportActivity extends AppCompatActivity {
    private SquareAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreport);
        initView();
    }

    private void initView() {
        ImageView ivBack;
        TextView tvTitle;
        RecyclerView rvReport;
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的说说");
        rvReport = (RecyclerView) findViewById(R.id.rv_myreport);
        rvReport.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        adapter = new SquareAdapter(this);
        rvReport.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Read at the start of each load, before the dialog is shown.
        String userId = LoginUtils.getInstance().getUserId();
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<UserTopic> query = new BmobQuery<>();
        // The field name here is lowercase "userid", unlike the "userId" used by the favourite and
        // comment queries. The filter must match the name stored on UserTopic rows.
        query.addWhereEqualTo("userid",userId);
        query.findObjects(new FindListener<UserTopic>() {
            @Override
            public void done(List<UserTopic> list, BmobException e) {
                // Dismissed before the result is checked, so the dialog closes on success and on
                // error.
                dialog.dismiss();
                if(e==null){
                    // No rows gives only a hint toast; setData is not called.
                    if(list.size()==0){
                        ToastUtils.showInfo("您还没有说说哦，快去发布一个吧！！！",MyReportActivity.this);
                    }else{
                        adapter.setData(list);
                    }
                }else{
                    // On error the adapter gets no rows and only the error toast shows.
                    ToastUtils.showError("获取数据失败",MyReportActivity.this);
                }
            }
        });
    }
}
