// Stand-in for the MNImageBrowser library (not served here): loads one browser image; the loader
// hides progressView when done.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
