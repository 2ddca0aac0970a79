/*
 * Builds the home page as one grid list whose rows come from three chained Bmob queries. The first
 * result yields the banner pages, then a classify row and a heading are added. The second query
 * appends subjects and a second heading, and the third appends menus, after which the whole list
 * goes to HomeAdapter at once. A three-span grid gives menu rows one span and every other row the
 * full width, and SpaceItemDecoration pads menu cells by column. Both the span lookup and the
 * decoration ask the adapter for each position's type, so they follow the order the list was built
 * in.
 */
package com.velritra.gourmet.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.adapters.HomeAdapter;
import com.velritra.gourmet.bean.HomeClassifyInfo;
import com.velritra.gourmet.bean.HomeTitleInfo;
import com.velritra.gourmet.bean.HomeTopInfo;
import com.velritra.gourmet.bean.MenuDetail;
import com.velritra.gourmet.bean.Subject;
import com.velritra.gourmet.bean.SubjectDetail;
import com.velritra.gourmet.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment {

    private RecyclerView rvHome;
    /**
     * Assigned after the span lookup is attached, but the lookup only runs during layout, which
     * starts once the adapter is set.
     */
    private HomeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not resolved
        // against the container.
        View root = inflater.inflate(R.layout.fragment_home,null);
        initView(root);
        return root;
    }

    private void initView(View root) {
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvTitle.setText("首页");

        rvHome = (RecyclerView) root.findViewById(R.id.rv_home);
        // Three spans per row. Menu rows take one span each, so three sit side by side. Every
        // other type takes all three spans.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                //菜单子项占一列，其余占满一行
                if (type == HomeAdapter.TYPE_MENU) return 1;
                return 3;
            }
        });
        rvHome.setLayoutManager(layoutManager);
        rvHome.addItemDecoration(new SpaceItemDecoration());

        adapter = new HomeAdapter(getContext());
        rvHome.setAdapter(adapter);
        // Data arrives asynchronously; until all three queries succeed the list shows nothing.
        getData();
    }

    /**
     * 获取推荐的首页信息
     */
    public void getData(){
        BmobQuery<SubjectDetail> query = new BmobQuery<>();
        // At most six subject details feed the banner pages.
        query.setLimit(6);
        // One list shared by all three callbacks; it reaches the adapter only in the innermost
        // one, so rows appear in the order they are added here.
        final List<Object> datas = new ArrayList<>();
        //网络请求
        query.findObjects(new FindListener<SubjectDetail>() {

            @Override
            public void done(List<SubjectDetail> list, BmobException e) {
                // On failure at any stage the later queries are never started and the list stays
                // empty.
                if (e==null){
                    //添加首页轮播图数据
                    HomeTopInfo topInfo = new HomeTopInfo();
                    List<HomeTopInfo.PageInfo> pages = new ArrayList<>();
                    // Each subject detail becomes one banner page, with its poster as the cover.
                    for (SubjectDetail subjectDetail:list){
                        HomeTopInfo.PageInfo pageInfo = new HomeTopInfo.PageInfo();
                        pageInfo.cover = subjectDetail.getPoster();
                        pageInfo.subjectid = subjectDetail.getSubjectid();
                        pageInfo.title = subjectDetail.getTitle();
                        pages.add(pageInfo);
                    }
                    topInfo.pages = pages;
                    datas.add(topInfo);

                    //添加首页分类信息
                    HomeClassifyInfo classifyInfo = new HomeClassifyInfo();
                    // The classify row carries no fields; only its presence in the list matters.
                    datas.add(classifyInfo);

                    //添加首页推荐专题标题
                    HomeTitleInfo titleInfo = new HomeTitleInfo();
                    titleInfo.title = "推荐专题";
                    datas.add(titleInfo);

                    //添加首页专题
                    BmobQuery<Subject> subjectQuery = new BmobQuery<>();
                    // Up to eight subjects.
                    subjectQuery.setLimit(8);
                    // This query starts only after the first succeeds, so subject rows always
                    // follow the banner, classify and heading rows.
                    subjectQuery.findObjects(new FindListener<Subject>() {
                        @Override
                        public void done(List<Subject> list, BmobException e) {
                            if (e==null){
                                datas.addAll(list);

                                //添加首页推荐菜单标题
                                HomeTitleInfo titleInfo = new HomeTitleInfo();
                                titleInfo.title = "推荐菜谱";
                                datas.add(titleInfo);

                                //添加菜单
                                BmobQuery<MenuDetail> menuQuery = new BmobQuery<>();
                                // Up to thirty-five menus, which fill the three-column grid as
                                // twelve rows, the last holding two.
                                menuQuery.setLimit(35);
                                menuQuery.findObjects(new FindListener<MenuDetail>() {
                                    @Override
                                    public void done(List<MenuDetail> list, BmobException e) {
                                        if (e==null){
                                            datas.addAll(list);
                                            // The adapter receives the list once, after every
                                            // stage has succeeded.
                                            adapter.setData(datas);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

            }
        });
    }

    //分割线：设置对应元素间隔
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        /**
         * Position of the heading above the menus, found again for each menu cell. With eight
         * subjects: banner 0, classify 1, heading 2, subjects 3 to 10, heading 11.
         */
        private int titlePos = 11;
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);//当前位置-->菜单子项
            int type = adapter.getItemViewType(pos);
            if (type == HomeAdapter.TYPE_MENU){ //菜单子项
                // Menus start right after the heading, so offset counts them from 1. With the
                // heading at 11, position 12 gives 1 (first column), 13 gives 2, and 14 gives 0
                // (third column).
                titlePos = pos - 1;
                // Each step back tests one row, so later cells cost more checks: position 46, the
                // last of 35 menus, checks 35 rows before stopping at the heading at 11.
                while (adapter.getItemViewType(titlePos) == HomeAdapter.TYPE_MENU) {
                    titlePos--;
                }
                int offset = pos - titlePos;
                System.out.println("pos-------"+pos+"-----offset="+offset);
                // Every menu cell gets 6 dp above it, which spaces the grid rows apart.
                outRect.top =  DensityUtil.dp2px(getContext(),6); //指定上下间隔
                // Outer edges get 6 dp and inner edges 3 dp, so two neighbouring cells are 6 dp
                // apart, the same as the side margins.
                int column = offset%3;
                if (column == 1){//第一列：边框+3
                    outRect.left =  DensityUtil.dp2px(getContext(),6);
                    outRect.right = DensityUtil.dp2px(getContext(),3);
                }else if (column == 2){//第二列：3+3
                    outRect.left =  DensityUtil.dp2px(getContext(),3);
                    outRect.right = DensityUtil.dp2px(getContext(),3);
                }else if (column == 0){//第三列：3+边框
                    outRect.left =  DensityUtil.dp2px(getContext(),3);
                    outRect.right = DensityUtil.dp2px(getContext(),6);
                }
            }
        }
    }
}
