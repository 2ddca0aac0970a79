/*
 * Shows one subject. It loads the SubjectDetail whose subjectid matches the "ID" extra and
 * flattens it into a header, section titles and grid items for a three-column RecyclerView. It
 * also lets the current user add or remove the subject as a FavSubject. initView starts two server
 * queries together, one for the content and one for the favourite state, and their callbacks fill
 * shared fields that the favourite button reads. The button needs data to add and favData to
 * remove, so what a tap does depends on which callbacks have already run. SpaceItemDecoration
 * reads the same adapter to space grid items by their column within each section.
 */
package com.velritra.gourmet.subject;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.velritra.gourmet.adapters.SubjectDetailAdapter;
import com.velritra.gourmet.bean.FavSubject;
import com.velritra.gourmet.bean.MenuItem;
import com.velritra.gourmet.bean.SubJectDetailTop;
import com.velritra.gourmet.bean.SubjectDetail;
import com.velritra.gourmet.bean.SubjectDetailItem;
import com.velritra.gourmet.bean.SubjectDetailTitle;
import com.velritra.gourmet.utils.DensityUtil;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SubjectDetailActivity extends AppCompatActivity {
    /**
     * Subject id from the launching intent. It is the subjectid filter for the content query and
     * the subjectId filter for the favourite query.
     */
    private String id;
    private TextView tvTitle;
    private SubjectDetailAdapter adapter;
    private ImageView ivRight;
    /**
     * Whether the icon currently shows the favourite state. It is set by getFavState and by both
     * branches of the button.
     */
    private boolean isFav;
    /**
     * Stays null until getData finds a matching subject; the add branch of the button checks it
     * for null.
     */
    private SubjectDetail data;
    /**
     * Server record to delete on unfavouriting. It comes from getFavState, or it is the record
     * built in the add branch.
     */
    private FavSubject favData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjectdetail);
        id = getIntent().getStringExtra("ID");
        initView();
    }

    private void initView() {
        ImageView ivBack;
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal works the other way from adding: the flag and icon change only after the
                // server confirms the delete, so on failure they keep showing the favourite.
                if(isFav){
                    favData.delete(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if(e==null){
                                isFav = false;
                               ivRight.setImageResource(R.drawable.ic_unfav);
                            }
                        }
                    });
                }else if(data!=null){
                    // Copies its fields from data, which is assigned only in getData's callback,
                    // so a tap before the subject has loaded does nothing.
                    favData = new FavSubject();
                    // The new record pairs the current user's id with the subject id, the same two
                    // fields getFavState filters on, so the next visit finds it.
                    String userId = LoginUtils.getInstance().getUserId();
                    String subjectId = data.getSubjectid();
                    String title = data.getTitle();
                    String desc = data.getDesc();
                    String cover = data.getPoster();
                    favData.setUserId(userId);
                    favData.setSubjectId(subjectId);
                    favData.setTitle(title);
                    favData.setDesc(desc);
                    favData.setCover(cover);
                    favData.save(new SaveListener<String>() {
                        @Override
                        public void done(String objectId, BmobException e) {
                            if(e!=null){
                                isFav = false;
                                ivRight.setImageResource(R.drawable.ic_unfav);
                            }
                        }
                    });
                    // The flag and icon switch right away, and switch back if the save fails.
                    isFav = true;
                    ivRight.setImageResource(R.drawable.ic_fav);
                }
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvDetail = (RecyclerView) findViewById(R.id.rv_subjectdetail);
        rvDetail.addItemDecoration(new SpaceItemDecoration());
        // Three spans per row; the lookup below decides how many of them each position takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The header and section titles take all 3 spans, so they fill a row; any other type
        // takes 1, giving three items per row. The lookup reads adapter, which is assigned
        // below before any layout pass.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = adapter.getItemViewType(position);
                return (itemType == SubjectDetailAdapter.TYPE_TOP || itemType == SubjectDetailAdapter.TYPE_TITLE) ? 3 : 1;
            }
        });
        rvDetail.setLayoutManager(layoutManager);
        adapter = new SubjectDetailAdapter(this);
        rvDetail.setAdapter(adapter);
        // The two queries run independently, and their callbacks can arrive in either order.
        getData(id);
        getFavState(id);
    }


    private void getData(String id) {
        // The dialog stays up until the query's callback, which dismisses it before handling
        // success or error.
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<SubjectDetail> query = new BmobQuery<>();
        query.addWhereEqualTo("subjectid", id);
        query.findObjects(new FindListener<SubjectDetail>() {
            @Override
            public void done(List<SubjectDetail> list, BmobException e) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (e == null) {
                    // An empty result changes nothing: the title and list stay blank and data
                    // stays null, so the favourite button cannot add.
                    if (list.size() > 0) {
                        SubjectDetail bean = list.get(0);
                        // Kept so the favourite button can copy its id, title, description and
                        // poster.
                        data = bean;
                        tvTitle.setText(bean.getTitle());
                        List<Object> datas = parseData(bean);
                        adapter.setData(datas);

                    }
                } else {
                    // Error details go to standard output; the user only sees the toast.
                    System.out.println("errMsg---" + e.getMessage() + "----errCode=" + e.getErrorCode());
                    ToastUtils.showError("数据获取失败！", SubjectDetailActivity.this);
                }
            }
        });
    }

    /**
     * Takes the current user's first FavSubject with this subjectId as the stored favourite. On
     * error, isFav and the icon stay as they were.
     */
    private void getFavState(String id) {
        BmobQuery<FavSubject> query = new BmobQuery<>();
        query.addWhereEqualTo("subjectId",id);
        query.addWhereEqualTo("userId", LoginUtils.getInstance().getUserId());
        query.findObjects(new FindListener<FavSubject>() {
            @Override
            public void done(List<FavSubject> list, BmobException e) {
                if(e==null){
                    if(list.size()==0){
                       isFav = false;
                       ivRight.setImageResource(R.drawable.ic_unfav);
                    }else{
                        isFav = true;
                        favData= list.get(0);
                        ivRight.setImageResource(R.drawable.ic_fav);
                    }
                }
            }
        });
    }

    /**
     * Builds the flat list the adapter shows: one header from the subject, then, for each MenuItem
     * decoded from the JSON in items, a title entry followed by one entry per grid item. For
     * example, two menu items with three and two grid items give 1 + 1 + 3 + 1 + 2 = 8 entries,
     * with the titles at positions 1 and 5.
     */
    private List<Object> parseData(SubjectDetail bean) {
        List<Object> mList = new ArrayList<>();
        SubJectDetailTop top = new SubJectDetailTop();
        top.title = bean.getTitle();
        top.poster = bean.getPoster();
        top.desc = bean.getDesc();
        mList.add(top);
        String items = bean.getItems();
        // The TypeToken keeps the element type, so Gson builds MenuItem objects rather than
        // generic maps.
        List<MenuItem> menuItems = new Gson().fromJson(items, new TypeToken<List<MenuItem>>() {
        }.getType());
        for (MenuItem item : menuItems) {
            SubjectDetailTitle title = new SubjectDetailTitle();
            title.title = item.getTitle();
            mList.add(title);
            List<MenuItem.GrideItem> grides = item.getGrides();
            for (MenuItem.GrideItem g : grides) {
                SubjectDetailItem sItem = new SubjectDetailItem();
                sItem.cover = g.getCover();
                sItem.title = g.getGrideTitle();
                sItem.url = g.getUrl();
                mList.add(sItem);
            }

        }
        return mList;
    }

    /**
     * Pads grid items by column so outer edges get 6dp and inner gaps 3dp per side. Columns are
     * counted from the section title above the item, because titles span a full row and restart
     * the grid.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Scratch index shared by all calls. Each grid-item call resets it before reading it, so
         * its starting value is not relied on.
         */
        private int titlePos = 1;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int itemType = adapter.getItemViewType(position);
            // Only grid items are padded; the header and titles keep zero offsets.
            if (itemType == SubjectDetailAdapter.TYPE_ITEM) {
                // column of the grid item, counted from the title row above its section
                titlePos = position - 1;
                // Walks back past earlier grid items to the nearest title or header position.
                while (adapter.getItemViewType(titlePos) == SubjectDetailAdapter.TYPE_ITEM) {
                    titlePos--;
                }
                // Now the item's 1-based index within its section. Example: with a title at 5, the
                // item at 8 gets 8 - 5 = 3.
                position = position - titlePos;
                // Every grid item gets 6dp above it, which separates the rows.
                outRect.top = DensityUtil.dp2px(SubjectDetailActivity.this, 6);
                // Index 1, 4, 7… gives column 1 (left), 2, 5… gives 2 (middle), and 3, 6… gives 0
                // (right). So the item with index 3 above is in the right column and gets 3dp left
                // and 6dp right.
                int column = position % 3;
                if (column == 1) {
                    outRect.left = DensityUtil.dp2px(SubjectDetailActivity.this, 6);
                    outRect.right = DensityUtil.dp2px(SubjectDetailActivity.this, 3);

                } else if (column == 2) {
                    outRect.left = DensityUtil.dp2px(SubjectDetailActivity.this, 3);
                    outRect.right = DensityUtil.dp2px(SubjectDetailActivity.this, 3);
                } else if (column == 0) {
                    outRect.left = DensityUtil.dp2px(SubjectDetailActivity.this, 3);
                    outRect.right = DensityUtil.dp2px(SubjectDetailActivity.this, 6);
                }
            } else if (itemType == SubjectDetailAdapter.TYPE_TITLE) {
                // Items look their title up themselves, so the order of measuring does not matter.
                titlePos = position;
            }

        }
    }
}
