// Stand-in for the ImageSelector library (not served here): opens the picker for a result.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static final int IMAGE_REQUEST_CODE = 1002;
    /**
     * The open picker's config; its loader is not parcelable, so it is not put in the intent.
     */
    static ImageConfig config;

    /**
     * Starts ImageSelectorActivity from the config's Activity; the chosen paths come back to its
     * onActivityResult with request IMAGE_REQUEST_CODE as the ArrayList extra "select_result".
     */
    public static void open(ImageConfig config) {
        ImageSelector.config = config;
        Activity activity = (Activity) config.context;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
