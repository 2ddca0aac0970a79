/*
 * Renders a recipe detail screen as one list built from a mixed List<Object>, where the runtime
 * class of each element picks its row layout. A String becomes the square poster, a
 * MenuDetailTtitleInfo a section heading, a FoodMaterialInfo an ingredient row and a MenuStepInfo
 * a cooking step. setData swaps in the list and redraws everything. getItemViewType maps each
 * element to one of four type constants, onCreateViewHolder inflates the matching layout into a
 * holder, and onBindViewHolder repeats the type lookup to cast the element and hand it to that
 * holder's bindData. The list order is the screen order, so the caller decides where headings fall
 * among ingredients and steps.
 */
package com.velritra.gourmet.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.FoodMaterialInfo;
import com.velritra.gourmet.bean.MenuDetailTtitleInfo;
import com.velritra.gourmet.bean.MenuStepInfo;
import com.velritra.gourmet.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds rows of different kinds; the class of an element, not its position, decides how that
     * row is drawn. It stays null until setData is called, and until then getItemCount reports
     * zero rows.
     */
    private List<Object> datas;//数据源
    /**
     * The four type constants link getItemViewType, onCreateViewHolder and onBindViewHolder, and
     * they only need to be distinct. RecyclerView reuses a holder only for another row of the same
     * type.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_MATERIAL = 2;
    public static final int TYPE_STEP = 3;

    public MenuDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Object> datas) {
        // The caller's list reference is stored as is. Later edits to that list reach the screen
        // only after another setData or notify call.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in this order. An element that matches none of the four
        // classes gets -1.
        Object object = datas.get(position);
        if (object instanceof String) {
            return TYPE_TOP;
        } else if (object instanceof MenuDetailTtitleInfo) {
            return TYPE_TITLE;
        } else if (object instanceof FoodMaterialInfo) {
            return TYPE_MATERIAL;
        } else if (object instanceof MenuStepInfo) {
            return TYPE_STEP;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType==TYPE_TOP){
            //顶部视图
            View view = LayoutInflater.from(context).inflate(R.layout.item_menudetial_top, parent, false);
            holder = new TopHolder(view);

        }else if(viewType==TYPE_TITLE){
            //标题视图
            View view = LayoutInflater.from(context).inflate(R.layout.item_menudetail_title, parent, false);
            holder = new TitleHolder(view);
        }else if(viewType==TYPE_MATERIAL){
            //材料
            View view = LayoutInflater.from(context).inflate(R.layout.item_menudetail_material, parent, false);
            holder = new MaterialHolder(view);
        }else if(viewType==TYPE_STEP){
            //步骤
            View view = LayoutInflater.from(context).inflate(R.layout.item_menudetail_step, parent, false);
            holder = new StepHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //绑定数据
        int itemViewType = getItemViewType(position);
        // The type is worked out again from the element itself, so each cast below matches the
        // holder that was created for the same class.
        Object data = datas.get(position);
        if(itemViewType==TYPE_TOP){
            ((TopHolder)holder).bindData((String)data);
        }else if(itemViewType==TYPE_TITLE){
            ((TitleHolder)holder).bindData((MenuDetailTtitleInfo)data);
        }else if(itemViewType==TYPE_MATERIAL){
            ((MaterialHolder)holder).bindData((FoodMaterialInfo)data);
        }else if(itemViewType==TYPE_STEP){
            ((StepHolder)holder).bindData((MenuStepInfo)data);
        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class TopHolder extends RecyclerView.ViewHolder{

        private final ImageView ivPoster;

        public TopHolder(View itemView) {
            super(itemView);
            ivPoster = (ImageView) itemView.findViewById(R.id.iv_poster);
            // The poster becomes a square as wide as the screen, because width and height both
            // take ScreenUtils.getScrWidth(context). On a screen 1080 pixels wide the box is 1080
            // by 1080. The cast needs iv_poster to sit directly inside a LinearLayout in
            // item_menudetial_top.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivPoster.getLayoutParams();
            lp.width = ScreenUtils.getScrWidth(context);
            lp.height = ScreenUtils.getScrWidth(context);
            ivPoster.setLayoutParams(lp);
        }

        public void bindData(String poster) {
            // The placeholder shows while the image loads and the error drawable shows if the load
            // fails. fit() waits for the measured square size, and centerCrop fills that square
            // and crops whatever overflows.
            Picasso.with(context).load(poster)
                    .placeholder(R.drawable.placeholder_default)
                    .error(R.drawable.placeholder_error)
                    .centerCrop()
                    .fit()
                    .into(ivPoster);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder{

        private final TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bindData(MenuDetailTtitleInfo menuDetailTtitleInfo) {
            tvTitle.setText(menuDetailTtitleInfo.getTitle());
        }
    }

    public class MaterialHolder extends RecyclerView.ViewHolder{

        private final TextView tvName;
        private final TextView tvDosage;

        public MaterialHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_foodname);
            tvDosage = (TextView) itemView.findViewById(R.id.tv_dosage);

        }

        public void bindData(FoodMaterialInfo material) {
            String name = material.getFoodname();
            String dosage = material.getDosage();

            tvName.setText(name);
            // An empty or null dosage hides the field completely. The other branch sets VISIBLE
            // again because a recycled holder may still carry GONE from an earlier ingredient.
            if(TextUtils.isEmpty(dosage)){
                tvDosage.setVisibility(View.GONE);
            }else{
                tvDosage.setVisibility(View.VISIBLE);
                tvDosage.setText(dosage);
            }
        }
    }

    public class StepHolder extends RecyclerView.ViewHolder{

        private final ImageView ivCover;
        private final TextView tvDesc;
        public StepHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        public void bindData(MenuStepInfo menuStepInfo) {
            String cover = menuStepInfo.getCover();

            // A step without a cover collapses the image and leaves only the text. The VISIBLE
            // reset in the else branch undoes a GONE left on this recycled holder by an earlier
            // step.
            if(TextUtils.isEmpty(cover)){
                ivCover.setVisibility(View.GONE);
            }else{
                ivCover.setVisibility(View.VISIBLE);
                Picasso.with(context).load(cover)
                        .placeholder(R.drawable.placeholder_default)
                        .error(R.drawable.placeholder_error)
                        .centerCrop()
                        .fit()
                        .into(ivCover);
            }

            // The description is set on every bind whatever the cover branch did, so a recycled
            // step row never keeps old text.
            tvDesc.setText(menuStepInfo.getDesc());
        }
    }
}
