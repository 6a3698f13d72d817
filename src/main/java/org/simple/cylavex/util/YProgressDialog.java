/*
 * Keeps at most one progress dialog in a static field: show first dismisses any previous one, and
 * dismiss is null-safe and clears the reference.
 */
package org.simple.cylavex.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局加载提示框
 */
public class YProgressDialog {
    private static ProgressDialog progressDialog;

    public static void show(Context context, String message) {
        dismiss();
        progressDialog = ProgressDialog.show(context, null, message);
        // A back press closes the dialog but leaves the field set until the next show or dismiss.
        progressDialog.setCancelable(true);
    }

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
