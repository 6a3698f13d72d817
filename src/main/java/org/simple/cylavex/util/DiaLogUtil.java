/*
 * Shows a dialog with no title, built from the logindialogutil layout, whose two buttons either
 * open ZLoginActivity or just close it; each call creates and shows a new dialog.
 */
package org.simple.cylavex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cylavex.chinaqiyun.R;

import org.simple.kangnuo.activity.ZLoginActivity;

/**
 * 未登录提示框: 确定进入登录页面
 */
public class DiaLogUtil {

    public static void dialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        // Must run before setContentView, because requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(context).inflate(R.layout.logindialogutil, null);
        Button login = (Button) v.findViewById(R.id.login);
        Button exit = (Button) v.findViewById(R.id.exit);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context should be an Activity, since both showing the dialog and starting an
                // activity without FLAG_ACTIVITY_NEW_TASK need one.
                context.startActivity(new Intent(context, ZLoginActivity.class));
                dialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }
}
