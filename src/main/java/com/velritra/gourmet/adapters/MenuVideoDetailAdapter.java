/*
 * Builds a video detail screen from a mixed List<Object>. A MenuVideo becomes the header row,
 * which holds a JCVideoPlayerStandard player with the title, duration and publish time. Each
 * MenuVideoItemInfo becomes a plain text row. getItemViewType picks the type with instanceof, and
 * onBindViewHolder repeats that lookup to cast the element for the matching holder. The adapter
 * remembers the header holder it created last, so its owner can call release() to stop playback.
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
import com.velritra.gourmet.bean.MenuVideo;
import com.velritra.gourmet.bean.MenuVideoItemInfo;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class MenuVideoDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Object> datas;//数据源
    public static final int TYPE_TOP = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Set each time a header holder is created; if several are created, only the last one is kept.
     * It stays null while no header row exists, and release() checks for that.
     */
    private TopHolder topHolder;

    public MenuVideoDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = datas.get(position);
        if (object instanceof MenuVideo) {
            return TYPE_TOP;
        } else if (object instanceof MenuVideoItemInfo) {
            return TYPE_ITEM;
        }
        // For any other element this returns the RecyclerView.Adapter default of 0, which is the
        // same value as TYPE_TOP.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType==TYPE_TOP){
            View view = LayoutInflater.from(context).inflate(R.layout.item_menu_video_detail_top, parent, false);
            topHolder = new TopHolder(view);
            holder = topHolder;
        }else if(viewType==TYPE_ITEM){
            View view = LayoutInflater.from(context).inflate(R.layout.item_menu_video_detail_item, parent, false);
            holder = new ItemHolder(view);
        }

        return holder;
    }

    /**
     * Does nothing until a header holder has been created. After that it stops playback through
     * the remembered holder.
     */
    public void release(){
        if(topHolder!=null) {
            topHolder.releaseVideo();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        Object data = datas.get(position);
        if(itemViewType==TYPE_TOP){
           ((TopHolder)holder).bindData((MenuVideo)data);
        }else if(itemViewType==TYPE_ITEM){
            ((ItemHolder)holder).bindData((MenuVideoItemInfo)data);

        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class TopHolder extends RecyclerView.ViewHolder{

        private final JCVideoPlayerStandard video;
        private final TextView tvTitle;
        private final TextView tvVideoTime;
        private final TextView tvReportTime;

        public TopHolder(View itemView) {
            super(itemView);
            video = (JCVideoPlayerStandard) itemView.findViewById(R.id.js_video);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvVideoTime = (TextView) itemView.findViewById(R.id.tv_videotime);
            tvReportTime = (TextView) itemView.findViewById(R.id.tv_reporttime);
        }

        public void bindData(MenuVideo data) {
            String title = data.getTitle();
            String videourl = data.getVideourl();

            // The player gets its URL and title first. The poster then loads into the player's own
            // thumbImageView, so it shows until playback starts.
            video.setUp(videourl, 1, title);
            Picasso.with(context).load(data.getPoster())
                    .placeholder(R.drawable.placeholder_default)
                    .error(R.drawable.placeholder_error)
                    .centerCrop()
                    .fit()
                    .into(video.thumbImageView);
            tvTitle.setText(title);
            // Both labels carry Chinese prefixes: "duration" for the video time and "publish time"
            // for the report time.
            tvVideoTime.setText("时长：" + data.getVideotime());
            tvReportTime.setText("发布时间：" + data.getReporttime());
        }

        public void releaseVideo() {
            // releaseAllVideos is a static call on JCVideoPlayer, so it acts on the library's
            // players as a whole and not only on this holder's view.
            if (video != null)
                JCVideoPlayer.releaseAllVideos();
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        private final TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_item);
        }

        public void bindData(MenuVideoItemInfo data) {
            // Reads the public desc field directly, because MenuVideoItemInfo is used here without
            // a getter.
            tvDesc.setText(data.desc);
        }
    }
}
