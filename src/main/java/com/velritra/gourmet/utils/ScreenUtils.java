/*
 * Returns the default display's width in pixels, read through the WindowManager from the given
 * context.
 */
package com.velritra.gourmet.utils;

import android.content.Context;
import android.view.WindowManager;

/**
 * 获取屏幕相关信息
 */
public class ScreenUtils {

    public static int getScrWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
