/*
 * Renders a subject detail page as one RecyclerView list of mixed rows: a top block with title,
 * description and poster, heading rows, and menu rows. The caller passes a list of plain objects
 * to setData. getItemViewType picks a row type from each object's class. onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the same object to fill it.
 * Tapping a menu row opens MenuDetailActivity with that menu's title as an extra.
 */
package com.velritra.gourmet.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.SubJectDetailTop;
import com.velritra.gourmet.bean.SubjectDetailItem;
import com.velritra.gourmet.bean.SubjectDetailTitle;
import com.velritra.gourmet.subject.MenuDetailActivity;
import com.velritra.gourmet.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubjectDetailAdapter extends RecyclerView.Adapter {

    public static final int TYPE_TOP = 0; //顶部专题详情
    public static final int TYPE_TITLE = 1;//标题：《好吃的功夫菜》经典图文版
    public static final int TYPE_ITEM = 2;//专题中的菜单

    private Context context;
    /**
     * Mixed list whose element classes decide the row types; null until setData is called, which
     * getItemCount treats as zero rows.
     */
    private List<Object> datas;

    public SubjectDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list by reference and redraws every row; passing null empties the list.
     */
    public void setData(List<Object> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type comes from getItemViewType, so the holder made here matches the class of
        // the object bound to it later; a type not listed leaves holder null.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_TOP){
            //顶部专题详情
            view = LayoutInflater.from(context).inflate(R.layout.item_subjectdetail_top,viewGroup,false);
            holder = new TopHolder(view);
        }else if (viewType == TYPE_TITLE){
            //标题：《好吃的功夫菜》经典图文版
            view = LayoutInflater.from(context).inflate(R.layout.item_subjectdetail_title,viewGroup,false);
            holder = new TitleHolder(view);
        }else if (viewType == TYPE_ITEM){
            //专题中的菜单
            view = LayoutInflater.from(context).inflate(R.layout.item_subjectdetail_item,viewGroup,false);
            holder = new ItemHolder(view);
        }
        return holder;
    }

    /**
     * 数据与界面绑定
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on getItemViewType having chosen the type from this same object's
        // class; an object of another class matches no branch and nothing is bound.
        Object data = datas.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_TOP){
            //顶部专题详情
            ((TopHolder) holder).bindData((SubJectDetailTop) data);
        }else if (type == TYPE_TITLE){
            //标题：《好吃的功夫菜》经典图文版
            ((TitleHolder) holder).bindData((SubjectDetailTitle) data);
        }else if (type == TYPE_ITEM){
            //专题中的菜单
            ((ItemHolder) holder).bindData((SubjectDetailItem) data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object data = datas.get(position);
        if (data instanceof SubJectDetailTop){
            return TYPE_TOP;
        }else if (data instanceof SubjectDetailTitle){
            return TYPE_TITLE;
        }else if (data instanceof SubjectDetailItem){
            return TYPE_ITEM;
        }
        // Objects of any other class get the base adapter's default type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setData, counts as zero rows, so nothing is created or bound.
        return datas == null?0:datas.size();
    }

    public class TopHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;
        private final ImageView ivCover;
        private final TextView tvDesc;

        public TopHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_poster);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        public void bindData(SubJectDetailTop data){
            tvTitle.setText(data.title);
            tvDesc.setText(data.desc);

            // Picasso shows a placeholder while loading and an error image on failure; centerCrop
            // with fit scales the poster to the view's laid-out size and crops the overflow.
            Picasso.with(context)
                    .load(data.poster)
                    .placeholder(R.drawable.placeholder_default)
                    .error(R.drawable.placeholder_error)
                    .centerCrop().fit()
                    .into(ivCover);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bindData(SubjectDetailTitle data){
            tvTitle.setText(data.title);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        private final ImageView ivCover;
        private final TextView tvTitle;
        private final LinearLayout llItem;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
        }

        public void bindData(SubjectDetailItem itemData){
            // The cast holds only while the cover's parent in the layout is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
            // The cover is made square at a third of the screen width; a 1080-pixel-wide screen
            // gives 360 by 360.
            layoutParams.width = ScreenUtils.getScrWidth(context)/3;
            layoutParams.height = ScreenUtils.getScrWidth(context)/3;
            // Setting the params back makes the view apply the new size.
            ivCover.setLayoutParams(layoutParams);
            //加载图片
            Glide.with(context)
                    .load(itemData.cover)
                    .into(ivCover);
            System.out.println("cover---"+itemData.cover);
            tvTitle.setText(itemData.title);
            // Each bind installs a new listener in place of the previous one, so a recycled row
            // opens the menu it now shows, not an earlier one.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MenuDetailActivity.class);
                    // MenuDetailActivity is told which menu to open only by its title, under the
                    // extra key Title.
                    intent.putExtra("Title",itemData.title);
                    context.startActivity(intent);
                }
            });
        }
    }
}
