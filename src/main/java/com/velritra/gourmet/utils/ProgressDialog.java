/*
 * Builds a progress dialog from a fixed layout and style. The shared instance holds no state, so
 * each create returns a new dialog that is not yet shown, which the caller must show and dismiss.
 */
package com.velritra.gourmet.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.velritra.gourmet.R;

public class ProgressDialog {
    private static ProgressDialog instance;

    private ProgressDialog() {
    }

    public static ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog();
        }
        return instance;
    }

    public AlertDialog create(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        builder.setView(R.layout.dialog_progress);
        AlertDialog dialog = builder.create();
        // A tap outside does not close it; the caller must dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
