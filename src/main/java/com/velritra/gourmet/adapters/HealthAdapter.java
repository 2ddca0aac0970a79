/*
 * Lists health news as plain title rows in a RecyclerView, without images. The caller supplies the
 * list through setData, and each row's tap starts NewsActivity with both the title and the article
 * URL so that screen can show the page and its heading.
 */
package com.velritra.gourmet.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.HealthNews;
import com.velritra.gourmet.home.NewsActivity;

import java.util.List;

/**
 * List of health news titles; a tap opens the article in NewsActivity.
 */
public class HealthAdapter extends RecyclerView.Adapter<HealthAdapter.ItemHolder> {

    private Context context;
    /**
     * Set by setData; a null value shows an empty list.
     */
    private List<HealthNews> datas;//数据源

    public HealthAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and triggers a full redraw.
     */
    public void setData(List<HealthNews> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for its LayoutParams, not attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_health, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 until data is set.
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final TextView tvTitle;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        /**
         * Called on each bind, so the listener always refers to the item now in this row.
         */
        public void bindData(final HealthNews itemData) {
            tvTitle.setText(itemData.getTitle());
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsActivity.class);
                    // Keys are lowercase "title" and "url", unlike the "Title" key used for the
                    // menu screen.
                    intent.putExtra("title", itemData.getTitle());
                    intent.putExtra("url", itemData.getUrl());
                    context.startActivity(intent);
                }
            });
        }
    }
}
