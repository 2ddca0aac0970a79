// Stand-in for the ImageSelector library (not served here): draws one picker cell from a file path.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
