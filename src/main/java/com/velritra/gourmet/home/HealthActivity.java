/*
 * Shows a vertical list of health news records loaded from the Bmob backend. onCreate inflates the
 * layout and calls initView. initView sets up the back button, the title and the RecyclerView with
 * its HealthAdapter, and only then calls getData. So the adapter already exists when the
 * asynchronous query callback hands it the results. A progress dialog stays up from the request
 * until that callback runs.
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
import com.velritra.gourmet.adapters.HealthAdapter;
import com.velritra.gourmet.bean.HealthNews;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import java.util.List;

/*
 * 描述： 健康知识
 */
public class HealthActivity extends AppCompatActivity {
    private RecyclerView rvHealth;
    /**
     * Created in initView before the query starts; it is a field so the anonymous FindListener can
     * pass the results to it.
     */
    private HealthAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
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
        tv_title.setText("健康资讯");
        rvHealth = (RecyclerView) findViewById(R.id.rv_health);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvHealth.setLayoutManager(layoutManager);
        adapter = new HealthAdapter(this);
        rvHealth.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Final so the listener below can close it when the query returns.
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        // No conditions are added, so the query is not filtered by any column.
        BmobQuery<HealthNews> query = new BmobQuery<>();
        query.findObjects(new FindListener<HealthNews>() {
            @Override
            public void done(List<HealthNews> list, BmobException e) {
                // Dismissed before the error check, so the dialog closes on success and failure
                // alike.
                dialog.dismiss();
                if(e==null){
                    adapter.setData(list);
                }else{
                    ToastUtils.showError("数据请求出错！",HealthActivity.this);
                }
            }
        });
    }
}
