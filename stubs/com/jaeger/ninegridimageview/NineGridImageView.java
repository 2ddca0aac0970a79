// Stand-in for the NineGridImageView library (not served here): up to nine square images, three to a row.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the first nine items of its data through the adapter; a tap on a cell reports its index
 * and the whole data list (an ArrayList) to the click listener. Empty data hides the view.
 */
public class NineGridImageView<T> extends ViewGroup {

    /**
     * The gap is fixed at 4dp. The library instead reads it, with the maximum count and show
     * style, from the view's XML attributes.
     */
    private final int gap = (int) (4 * getResources().getDisplayMetrics().density);
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> listener;
    private ArrayList<T> data;

    public NineGridImageView(Context context) {
        super(context);
    }

    /**
     * attrs only reaches ViewGroup here. None of the library's own attributes (gap, maximum count,
     * show style, single-image size) are read, so setting them in a layout has no effect.
     */
    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.listener = listener;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        data = new ArrayList<>(list);
        for (int i = 0; i < Math.min(9, data.size()); i++) {
            final ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemImageClick(getContext(), iv, index, data);
                    }
                }
            });
            addView(iv);
            adapter.onDisplayImage(getContext(), iv, data.get(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - 2 * gap) / 3;
        int rows = (getChildCount() + 2) / 3;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = i % 3 * (cell + gap);
            int top = i / 3 * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
