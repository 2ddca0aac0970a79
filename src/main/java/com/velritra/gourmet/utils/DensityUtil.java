package com.velritra.gourmet.utils;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class DensityUtil {

    /**
     * Converts dp to pixels with the display's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
