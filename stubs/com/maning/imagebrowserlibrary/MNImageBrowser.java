// Stand-in for the MNImageBrowser library (not served here): a full-screen black dialog browsing a
// list of image urls.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

/**
 * Builder of the browser: show() opens it on the current position; a tap shows the next image
 * (after the last comes the first), Back closes it. Transform, indicator type and orientation have
 * one value each and change nothing.
 */
public class MNImageBrowser {

    private final Context context;
    private int position;
    private ImageEngine engine;
    private ArrayList<String> images;
    private boolean indicatorHide;
    private boolean fullScreen;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> images) {
        this.images = images;
        return this;
    }

    /**
     * The type is ignored and no page animation is applied. The library applies the chosen
     * transform to its pager.
     */
    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType type) {
        return this;
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType type) {
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean hide) {
        this.indicatorHide = hide;
        return this;
    }

    /**
     * The type is ignored and the dialog keeps the device's current orientation.
     */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Opens the browser; view (the tapped image) is not used.
     */
    public void show(View view) {
        Dialog dialog = new Dialog(context, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ImageView iv = new ImageView(context);
        root.addView(iv);
        final ProgressBar progress = new ProgressBar(context);
        root.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        indicator.setPadding(0, 0, 0, 48);
        indicator.setVisibility(indicatorHide ? View.GONE : View.VISIBLE);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Moving between images is done by tapping, which steps forward only and wraps after the
        // last image. The library pages through images by swiping a ViewPager.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = (position + 1) % images.size();
                display(iv, progress, indicator);
            }
        });
        display(iv, progress, indicator);
        dialog.setContentView(root);
        dialog.show();
    }

    private void display(ImageView iv, ProgressBar progress, TextView indicator) {
        progress.setVisibility(View.VISIBLE);
        engine.loadImage(context, images.get(position), iv, progress);
        indicator.setText((position + 1) + "/" + images.size());
    }
}
