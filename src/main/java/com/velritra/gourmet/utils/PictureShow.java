package com.velritra.gourmet.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velritra.gourmet.R;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Opens a full-screen browser over a list of image URLs.
 */
public class PictureShow {
    /**
     * 加载大图
     *
     * @param context
     * @param currentPosition 当前图片的位置
     * @param imageList       所有图片的列表地址
     * @param imageView       隐藏图片的VIEW
     */
    public static void showImage(Context context, int currentPosition, final ArrayList<String> imageList, ImageView imageView) {
        // currentPosition is an index into imageList and should lie within 0 to size-1. imageView
        // is the view the browser opens from. The options are fixed: default transition, a numeric
        // indicator such as "2/5" that stays visible, default orientation and full screen.
        MNImageBrowser.with(context)
                //当前位置
                .setCurrentPosition(currentPosition)
                //设置图片加载引擎
                .setImageEngine(new PicassoImageEngine())
                //图片的List
                .setImageList(imageList)
                //动画效果
                .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)
                //角标设置
                .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)
                //图片指示器
                .setIndicatorHide(false)
                //设置屏幕方向
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default)
                //是否开启全屏模式
                .setFullScreenMode(true)
                .show(imageView);
    }

    /**
     * Picasso-based loader used by the image browser.
     */
    public static class PicassoImageEngine implements ImageEngine {

        @Override
        public void loadImage(Context context, String url, ImageView imageView, final View progressView) {
            // progressView is hidden on both success and error, so the spinner never remains. On
            // error the error drawable is shown in its place.
            Picasso.with(context).load(url)
                    .placeholder(R.drawable.placeholder_default)
                    .error(R.drawable.placeholder_error)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progressView.setVisibility(View.GONE);
                        }
                    });

        }
    }
}
