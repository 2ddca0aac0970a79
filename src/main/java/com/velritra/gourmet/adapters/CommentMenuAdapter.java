/*
 * Binds the signed-in user's comments to a RecyclerView, one card per MenuComment showing the
 * menu's cover, its title and the comment text. The caller hands over a full list through setData,
 * which replaces the old one and redraws every row. A tap on a card starts MenuDetailActivity and
 * passes the menu's title, not an id, as the key to look it up.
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
import com.velritra.gourmet.bean.MenuComment;
import com.velritra.gourmet.subject.MenuDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The user's own comments, each with its menu's cover and title; a tap opens that menu.
 */
public class CommentMenuAdapter extends RecyclerView.Adapter<CommentMenuAdapter.ItemHolder> {

    /**
     * Used to inflate rows, load images and start the detail screen, so it must be able to start
     * activities.
     */
    private Context context;
    private List<MenuComment> datas;//数据源

    public CommentMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the whole list at once; a null list is allowed and shows no rows.
     */
    public void setData(List<MenuComment> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row layout's own LayoutParams while
        // leaving attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commentmenu, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // Null-safe, so the list can be shown before any data has arrived.
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final ImageView ivCover;
        private final TextView tvTitle;
        private final TextView tvContent;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        /**
         * Runs again each time a recycled holder takes a new position, so the click listener is
         * replaced and always refers to the current item.
         */
        public void bindData(final MenuComment itemData) {
            // fit() waits until the ImageView has a size, then centerCrop() fills that box; the
            // placeholder shows while loading and the error image if the load fails.
            Picasso.with(context).load(itemData.getCover())
                    .placeholder(R.drawable.placeholder_default)
                    .error(R.drawable.placeholder_error)
                    .centerCrop()
                    .fit()
                    .into(ivCover);
            tvTitle.setText(itemData.getMenuTitle());
            tvContent.setText(itemData.getContent());
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MenuDetailActivity.class);
                    // The detail screen is given only the menu title under "Title", so two menus
                    // with the same title cannot be told apart here.
                    intent.putExtra("Title", itemData.getMenuTitle());
                    context.startActivity(intent);
                }
            });
        }
    }
}
