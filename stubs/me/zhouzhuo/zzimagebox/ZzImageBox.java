// Stand-in for the ZzImageBox library (not served here): a grid of local images with an add cell.
package me.zhouzhuo.zzimagebox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Square cells four to a row: one per image path (drawn from the file with Picasso, with a "×"
 * delete mark in its corner), then the "+" add cell. Clicks go to the OnImageClickListener.
 */
public class ZzImageBox extends ViewGroup {

    public interface OnImageClickListener {
        void onImageClick(int position, String imageUrl, String imageKey, int mode, ImageView iv);

        void onDeleteClick(int position, String imageUrl, String imageKey, int mode);

        void onAddClick();
    }

    private final int gap = (int) (4 * getResources().getDisplayMetrics().density);
    private final List<String> images = new ArrayList<>();
    private OnImageClickListener listener;

    public ZzImageBox(Context context) {
        super(context);
        refresh();
    }

    /**
     * This stub passes attrs only to ViewGroup, so four cells to a row, the "×" and "+" marks and
     * the gap are fixed here, while the ZzImageBox library reads such options from its own XML
     * attributes.
     */
    public ZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void addImage(String path) {
        images.add(path);
        refresh();
    }

    public void removeImage(int index) {
        images.remove(index);
        refresh();
    }

    public List<String> getAllImages() {
        return images;
    }

    private void refresh() {
        removeAllViews();
        Context context = getContext();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            final String path = images.get(i);
            FrameLayout cell = new FrameLayout(context);
            final ImageView iv = new ImageView(context);
            cell.addView(iv);
            Picasso.with(context).load(new File(path)).centerCrop().fit().into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, path, null, 0, iv);
                    }
                }
            });
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x88000000);
            delete.setPadding(gap * 2, 0, gap * 2, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position, path, null, 0);
                    }
                }
            });
            cell.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            addView(cell);
        }
        TextView add = new TextView(context);
        add.setText("+");
        add.setTextSize(32);
        add.setTextColor(Color.GRAY);
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(0xFFEEEEEE);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
        addView(add);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - 3 * gap) / 4;
        int rows = (getChildCount() + 3) / 4;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = i % 4 * (cell + gap);
            int top = i / 4 * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
