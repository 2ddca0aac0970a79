/*
 * Lists Subject entries as cards, each with a cover, title, description and read count. Taps are
 * reported through the adapter's own OnItemClickListener, and the adapter starts no screens
 * itself. setData replaces the list and redraws. Each bind fills in the views and sets a click
 * listener on ll_item that forwards the bound Subject to the listener given to
 * setOnItemClickListener.
 */
package com.velritra.gourmet.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.Subject;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ItemHolder> {

    private Context context;
    /**
     * Null until setData is called, and getItemCount reports that as zero cards.
     */
    private List<Subject> datas;//数据源

    public SubjectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Subject> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false);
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
        private final TextView tvSubjectTitle;
        private final TextView tvSubjectDesc;
        private final TextView tvSubjectRead;
        private final LinearLayout llItem;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvSubjectTitle = (TextView) itemView.findViewById(R.id.tv_subject_title);
            tvSubjectDesc = (TextView) itemView.findViewById(R.id.tv_subject_desc);
            tvSubjectRead = (TextView) itemView.findViewById(R.id.tv_subject_read);
        }

        /**
         * The parameter is final so the anonymous click listener below can capture it and report
         * the exact Subject this card was bound to.
         */
        public void bindData(final Subject itemData) {
            Picasso.with(context).load(itemData.getCover())
                    .placeholder(R.drawable.placeholder_default)
                    .error(R.drawable.placeholder_error)
                    .centerCrop()
                    .fit()
                    .into(ivCover);
            tvSubjectTitle.setText(itemData.getTitle());
            tvSubjectDesc.setText(itemData.getDesc());
            tvSubjectRead.setText(itemData.getReadnum());

            // 点击事件
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, not when the card is bound. A
                    // listener set after the cards are drawn still gets clicks, and while it is
                    // null taps are ignored.
                    if(listener!=null){
                        listener.onItemClick(itemData);
                    }
                }
            });
        }
    }

    //定义接口
    public interface OnItemClickListener{
        /**
         * Receives the Subject object bound to the tapped card itself, not its position in the
         * list.
         */
        void onItemClick(Subject data);
    }

    /**
     * Only one listener is kept. Another call to setOnItemClickListener replaces it, and passing
     * null turns click reporting off.
     */
    private OnItemClickListener listener;//持有listener的引用

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
