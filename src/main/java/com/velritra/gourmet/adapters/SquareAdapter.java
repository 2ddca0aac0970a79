/*
 * Renders a feed of UserTopic posts, each with an avatar, name, time, text, like count and a
 * nine-cell image grid. Each ItemHolder builds one MyNineGridAdapter in its constructor and
 * attaches it to its NineGridImageView. bindData gives the grid the list that GsonUtil.toList
 * makes from the post's descimgs text. The grid then calls onDisplayImage for each cell, which
 * loads that URL with Picasso. Tapping a grid image passes its index and the grid's image list to
 * PictureShow.showImage.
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
import android.widget.TextView;

import cn.bmob.v3.helper.GsonUtil;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.UserTopic;
import com.velritra.gourmet.utils.PictureShow;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.ItemHolder> {

    private Context context;
    /**
     * Null until setData is called, and getItemCount treats that as an empty feed.
     */
    private List<UserTopic> datas;//数据源

    public SquareAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserTopic> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_square, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        UserTopic data = datas.get(position);

        holder.bindData(data);

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        private final ImageView rivAvatar;
        private final TextView tvName;
        private final TextView tvReport;
        private final TextView tvContent;
        private final TextView tvLike;
        private final NineGridImageView ngvSquare;
        /**
         * There is one grid adapter per holder, reused across binds. Only the image data given to
         * the grid changes from post to post.
         */
        private final MyNineGridAdapter adapter;

        public ItemHolder(View itemView) {
            super(itemView);
            rivAvatar = (ImageView) itemView.findViewById(R.id.riv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvReport = (TextView) itemView.findViewById(R.id.tv_report);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvLike = (TextView) itemView.findViewById(R.id.tv_like);
            ngvSquare = (NineGridImageView) itemView.findViewById(R.id.ngv_square);
            adapter = new MyNineGridAdapter();
            ngvSquare.setAdapter(adapter);
        }

        public void bindData(UserTopic data) {
            String avatar = data.getAvatar();
            // Without an avatar URL a pending load for this row is cancelled and the default image
            // set explicitly, so a recycled row never shows the previous user's avatar.
            if (!TextUtils.isEmpty(avatar)) {
                Picasso.with(context).load(avatar)
                        .centerCrop()
                        .fit()
                        .into(rivAvatar);
            } else {
                Picasso.with(context).cancelRequest(rivAvatar);
                rivAvatar.setImageResource(R.drawable.avatar_default);
            }
            tvName.setText(data.getUsername());
            tvReport.setText(data.getReporttime());
            tvContent.setText(data.getDesc());
            // Concatenating with an empty string makes a String, so setText shows the count as
            // text and never treats a number as a resource id.
            tvLike.setText(data.getLikes() + "");

            // 加载九宫格图片
            String descimgs = data.getDescimgs();
            // A raw List is used here. The grid adapter is typed for String, so each element of
            // the parsed list is treated as an image URL.
            List images = GsonUtil.toList(descimgs);
            ngvSquare.setImagesData(images);

            // Each bind sets a new listener. It receives the grid's current image list, so the
            // images it opens always belong to the post now shown.
            ngvSquare.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    // showImage takes an ArrayList, so the list handed over by the grid is cast to
                    // that type.
                    PictureShow.showImage(context, index, (ArrayList<String>) list, imageView);
                }
            });
        }


        public class MyNineGridAdapter extends NineGridImageViewAdapter<String> {

            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String url) {
                Picasso.with(context).load(url)
                        .placeholder(R.drawable.placeholder_default)
                        .error(R.drawable.placeholder_error)
                        .centerCrop()
                        .fit()
                        .into(imageView);
            }
        }
    }
}
