/*
 * Shows the comments on one menu as rows of author name and comment text, with no images and no
 * click action. The caller replaces the whole list through setData, and a null list shows nothing.
 * It uses the same MenuComment type as CommentMenuAdapter but reads only the name and content
 * fields.
 */
package com.velritra.gourmet.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.MenuComment;

import java.util.List;

/**
 * The comments on one menu: author name and text.
 */
public class MenuCommentAdapter extends RecyclerView.Adapter<MenuCommentAdapter.ItemHolder> {

    private Context context;
    /**
     * Null until the first setData, which getItemCount treats as empty.
     */
    private List<MenuComment> datas;//数据源

    public MenuCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes the list as given and redraws every row.
     */
    public void setData(List<MenuComment> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's LayoutParams but left unattached for RecyclerView to add.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menucomment, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // No rows before data arrives.
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvUserName;
        private final TextView tvContent;

        public ItemHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_username);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        /**
         * Only text is set, so a recycled row needs no cleanup from its last item.
         */
        public void bindData(MenuComment itemData) {
            tvUserName.setText(itemData.getUserName());
            tvContent.setText(itemData.getContent());
        }
    }
}
