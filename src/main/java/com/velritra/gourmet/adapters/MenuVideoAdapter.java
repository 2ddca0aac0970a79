/*
 * Shows a list of MenuVideo entries with one layout per row, and opens MenuVideoDetailActivity
 * when a row is tapped. setData replaces the whole list and redraws. Each bind loads the cover
 * through Picasso, fills in the duration, publish time and title, and installs a click listener.
 * That listener passes the entry's objectId in the Intent under the key "objectId".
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
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.MenuVideo;
import com.velritra.gourmet.home.MenuVideoDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuVideoAdapter extends RecyclerView.Adapter<MenuVideoAdapter.ItemHolder> {
    private Context context;
    /**
     * Null until setData is called; getItemCount reports that state as zero rows.
     */
    private List<MenuVideo> datas;

    public MenuVideoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MenuVideo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menuvideo, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        private final ImageView ivCover;
        private final TextView tvVideoTime;
        private final TextView tvReportTime;
        private final TextView tvVideoTitle;
        /**
         * Kept so that bindData can attach the click listener to the whole row rather than to a
         * single child view.
         */
        private View itemView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvVideoTime = (TextView) itemView.findViewById(R.id.tv_videotime);
            tvVideoTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            tvReportTime = (TextView) itemView.findViewById(R.id.tv_report_time);
        }

        public void bindData(MenuVideo data) {
            Picasso.with(context).load(data.getCover())
                    .placeholder(R.drawable.placeholder_default)
                    .error(R.drawable.placeholder_error)
                    .centerCrop()
                    .fit()
                    .into(ivCover);
            tvVideoTime.setText(data.getVideotime());
            // The suffix is the Chinese word for "published", so a reporttime value is shown with
            // that word appended.
            tvReportTime.setText(data.getReporttime() + "发布");
            tvVideoTitle.setText(data.getTitle());

            // Each bind installs a new listener that replaces the previous one. A recycled row
            // therefore always opens the entry it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 启动视频详情
                    Intent intent = new Intent(context, MenuVideoDetailActivity.class);
                    // Only the id is passed, under the key "objectId"; the receiving activity must
                    // read it with that same key.
                    intent.putExtra("objectId", data.getObjectId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
