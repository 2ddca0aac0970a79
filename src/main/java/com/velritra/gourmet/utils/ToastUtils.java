/*
 * Shows short Toasty toasts in success, error, warning or info style. Each call passes true so the
 * style's icon is shown, and passes the message and context through unchanged.
 */
package com.velritra.gourmet.utils;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * Toast信息提示框
 */

public class ToastUtils {
    public static void showSuc(String msg, Context context){
        Toasty.success(context, msg, Toast.LENGTH_SHORT, true).show();
    }

    public static void showError(String msg, Context context){
        Toasty.error(context, msg, Toast.LENGTH_SHORT, true).show();
    }

    public static void showWarn(String msg, Context context){
        Toasty.warning(context, msg, Toast.LENGTH_SHORT, true).show();
    }

    public static void showInfo(String msg, Context context){
        Toasty.info(context, msg, Toast.LENGTH_SHORT, true).show();
    }
}
