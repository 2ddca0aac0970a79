/*
 * Shows one video recipe, picked by the objectId string passed in the Intent. getData queries
 * MenuVideo rows with that id and puts the first match's title in the bar. It then builds a mixed
 * list for MenuVideoDetailAdapter: the MenuVideo itself first, then one MenuVideoItemInfo for each
 * string in its desc field, which holds a JSON array parsed with Gson. onPause calls the adapter's
 * release every time the screen leaves the foreground.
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
import com.velritra.gourmet.adapters.MenuVideoDetailAdapter;
import com.velritra.gourmet.bean.MenuVideo;
import com.velritra.gourmet.bean.MenuVideoItemInfo;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MenuVideoDetailActivity extends AppCompatActivity {
    private TextView tvTitle;
    /**
     * Read in onCreate before initView, since initView calls getData, which filters on it.
     */
    private String objectId;
    private RecyclerView rvMenuVideoDetail;
    private MenuVideoDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuvideodetail);
        objectId = getIntent().getStringExtra("objectId");
        initView();

    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvMenuVideoDetail = (RecyclerView) findViewById(R.id.rv_menuvideodetail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvMenuVideoDetail.setLayoutManager(layoutManager);
        adapter = new MenuVideoDetailAdapter(this);
        rvMenuVideoDetail.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Raw List so it can hold the MenuVideo and the MenuVideoItemInfo rows together; the
        // adapter has to tell them apart.
        final List datas = new ArrayList<>();
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<MenuVideo> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId",objectId);
        query.findObjects(new FindListener<MenuVideo>() {
            @Override
            public void done(List<MenuVideo> list, BmobException e) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                // An empty result is handled like an error and shows the same toast; list.size()
                // is reached only when e is null.
                if(e==null&&list.size()>0){
                    MenuVideo menuVideo = list.get(0);
                    tvTitle.setText(menuVideo.getTitle());
                    datas.add(menuVideo);
                    String desc = menuVideo.getDesc();
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the List<String> element type at
                    // runtime, so Gson builds strings.
                    Type listType = new TypeToken<List<String>>(){}.getType();
                    List<String> descList = gson.fromJson(desc, listType);
                    // Example: desc ["Wash","Chop"] gives datas = [menuVideo, info Wash, info
                    // Chop], three rows in that order.
                    for (String s : descList) {
                        MenuVideoItemInfo info = new MenuVideoItemInfo();
                        info.desc = s;
                        datas.add(info);
                    }
                    adapter.setData(datas);
                }else{
                    ToastUtils.showError("数据请求失败！",MenuVideoDetailActivity.this);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adapter is set in initView during onCreate, so it exists by the first onPause.
        adapter.release();
    }
}
