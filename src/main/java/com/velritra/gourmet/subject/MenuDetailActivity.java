/*
 * Loads one recipe from Bmob by title, flattens it into a mixed row list for MenuDetailAdapter,
 * and tracks whether the current user has favourited it. initView wires the bar and the list, then
 * fires two independent queries. getData fills data and the rows, and getFavState fills isFav,
 * favData and the icon. Either query may answer first. The favourite toggle deletes or saves a
 * FavMenu depending on isFav. The comment entry passes the title, plus the cover once loaded, to
 * the comment screen.
 */
package com.velritra.gourmet.subject;

import android.content.Intent;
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
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.adapters.MenuDetailAdapter;
import com.velritra.gourmet.bean.FavMenu;
import com.velritra.gourmet.bean.FoodMaterialInfo;
import com.velritra.gourmet.bean.MenuDetail;
import com.velritra.gourmet.bean.MenuDetailTtitleInfo;
import com.velritra.gourmet.bean.MenuStepInfo;
import com.velritra.gourmet.user.MenuCommentActivity;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one recipe, found by the "Title" extra: cover, materials and steps. The top-right icon
 * toggles a FavMenu for it, and the bottom entry opens its comments.
 */
public class MenuDetailActivity extends AppCompatActivity {
    /**
     * Recipe title from the launching intent; both queries and the comment screen use it as the
     * lookup key, not an object id.
     */
    private String title;
    private TextView tvTitle;
    private ImageView ivRight;
    private MenuDetailAdapter adapter;
    /**
     * True while favData holds the stored FavMenu of this recipe.
     */
    private boolean isFav;
    /**
     * Null until getData's query returns a row; the favourite toggle and the comment cover both
     * check it before use.
     */
    private MenuDetail data;
    /**
     * The FavMenu that a delete acts on: either the row found by getFavState or the object just
     * created by a tap; null until one of those happens.
     */
    private FavMenu favData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menudetail);
        title = getIntent().getStringExtra("Title");
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFav is true, favData is set, because both places that set isFav to true
                // assign favData first.
                if (isFav) {
                    favData.delete(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            // Flag and icon change only after the server confirms the delete; a
                            // failed delete leaves both as they were.
                            if (e == null) {
                                isFav = false;
                                ivRight.setImageResource(R.drawable.ic_unfav);
                            }
                        }
                    });
                } else if (data != null) {
                    // Needs data, which getData's callback assigns; a tap before that does nothing.
                    favData = new FavMenu();
                    favData.setUserId(LoginUtils.getInstance().getUserId());
                    favData.setTitle(data.getTitle());
                    favData.setCover(data.getCover());
                    favData.save(new SaveListener<String>() {
                        @Override
                        public void done(String objectId, BmobException e) {
                            if (e != null) {
                                isFav = false;
                                ivRight.setImageResource(R.drawable.ic_unfav);
                            }
                        }
                    });
                    // Set right after the save is sent, without waiting for its answer; the
                    // callback above reverts them only if the save fails, and favData keeps the
                    // new object either way.
                    isFav = true;
                    ivRight.setImageResource(R.drawable.ic_fav);
                }
            }
        });
        TextView tvComment = (TextView) findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                Intent intent = new Intent(MenuDetailActivity.this, MenuCommentActivity.class);
                intent.putExtra("title", title);
                // The cover is null when the recipe query has not answered yet or found nothing,
                // and the comment screen still opens.
                intent.putExtra("cover", data == null ? null : data.getCover());
                startActivity(intent);
            }
        });
        RecyclerView rvMenuDetail = (RecyclerView) findViewById(R.id.rv_menudetail);
        rvMenuDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MenuDetailAdapter(this);
        rvMenuDetail.setAdapter(adapter);
        // Both queries start together and answer independently, so the favourite icon may update
        // before or after the rows appear.
        getData(title);
        getFavState(title);
    }

    /**
     * Shows the first MenuDetail with this title; an empty result leaves the screen blank.
     */
    private void getData(String title) {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<MenuDetail> query = new BmobQuery<>();
        query.addWhereEqualTo("title", title);
        query.findObjects(new FindListener<MenuDetail>() {
            @Override
            public void done(List<MenuDetail> list, BmobException e) {
                // The dialog is dismissed on every outcome, error or not, before the result is
                // handled.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (e == null) {
                    if (list.size() > 0) {
                        data = list.get(0);
                        tvTitle.setText(data.getTitle());
                        // The bar shows the stored title rather than the intent extra, and the
                        // adapter gets the flat list built by parseData.
                        adapter.setData(parseData(data));
                    }
                } else {
                    ToastUtils.showError("数据获取失败！", MenuDetailActivity.this);
                }
            }
        });
    }

    /**
     * Takes the current user's first FavMenu with this title as the stored favourite.
     */
    private void getFavState(String title) {
        BmobQuery<FavMenu> query = new BmobQuery<>();
        query.addWhereEqualTo("title", title);
        // Filtering on both title and the current user id keeps another user's favourite of the
        // same recipe from matching.
        query.addWhereEqualTo("userId", LoginUtils.getInstance().getUserId());
        query.findObjects(new FindListener<FavMenu>() {
            @Override
            public void done(List<FavMenu> list, BmobException e) {
                // On a query error, isFav, favData and the icon keep whatever values they already
                // had.
                if (e == null) {
                    // With several matching rows, only the first becomes favData, so a delete
                    // removes that one row and leaves the others stored.
                    if (list.size() == 0) {
                        isFav = false;
                        ivRight.setImageResource(R.drawable.ic_unfav);
                    } else {
                        isFav = true;
                        favData = list.get(0);
                        ivRight.setImageResource(R.drawable.ic_fav);
                    }
                }
            }
        });
    }

    /**
     * Rows in MenuDetailAdapter's order: cover, "用料", materials, "做法", steps.
     */
    private List<Object> parseData(MenuDetail bean) {
        List<Object> mList = new ArrayList<>();
        // Row 0 is the bare cover string, the only String in the list; every other row is a
        // MenuDetailTtitleInfo, FoodMaterialInfo or MenuStepInfo.
        mList.add(bean.getCover());
        MenuDetailTtitleInfo mTitle = new MenuDetailTtitleInfo();
        mTitle.setTitle("用料");
        mList.add(mTitle);
        // The materials field holds JSON array text, decoded through a TypeToken so Gson builds
        // FoodMaterialInfo objects rather than generic maps.
        List<FoodMaterialInfo> materials = new Gson().fromJson(bean.getMaterials(), new TypeToken<List<FoodMaterialInfo>>() {
        }.getType());
        mList.addAll(materials);
        MenuDetailTtitleInfo sTitle = new MenuDetailTtitleInfo();
        sTitle.setTitle("做法");
        mList.add(sTitle);
        List<MenuStepInfo> steps = new Gson().fromJson(bean.getSteps(), new TypeToken<List<MenuStepInfo>>() {
        }.getType());
        mList.addAll(steps);
        // For example, two materials and three steps give 1 + 1 + 2 + 1 + 3 = 8 rows.
        return mList;
    }
}
