/*
 * Builds ready-made dialogs: a two-button prompt that cannot be cancelled and reports its buttons
 * through OnSimpleDialogListener, a progress dialog, a camera-or-album chooser that hands both
 * buttons to one caller-supplied click listener, and a price-entry dialog that rejects blank input
 * before passing the parsed number to a sellingUsedCarsLisonter. The chooser, price and progress
 * dialogs are already showing when returned. SimpleDialog is not: its layout and button wiring
 * happen in onCreate, so nothing reaches its listener until the caller shows it.
 */
package org.simple.cylavex.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cylavex.chinaqiyun.R;

public class SimpleDialogUtil {

    /**
     * Only forwards to the SimpleDialog constructor, with styleResId used as the dialog theme.
     */
    public static SimpleDialog DownLoadDialog(Context context, int styleResId, OnSimpleDialogListener onSimpleDialogListener) {
        return new SimpleDialog(context, styleResId, onSimpleDialogListener);
    }

    public static ProgressDialog progressDialog(Context context, String message, String title) {
        // ProgressDialog.show takes the title before the message, so the two are passed in the
        // reverse of this method's own parameter order.
        return ProgressDialog.show(context, title, message);
    }

    public static class SimpleDialog extends Dialog implements View.OnClickListener {
        /**
         * Called without a null check, so a SimpleDialog built with a null listener throws on the
         * first button tap.
         */
        private OnSimpleDialogListener listener;

        public SimpleDialog(Context context, int theme, OnSimpleDialogListener listener) {
            super(context, theme);
            this.listener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(com.cylavex.chinaqiyun.R.layout.simple_dialog);
            // Back presses and outside taps cannot close it, and onClick does not dismiss it
            // either, so closing is left to the listener or whoever holds the dialog.
            setCancelable(false);
            // Both buttons route to this dialog's onClick, which tells them apart by view id.
            findViewById(com.cylavex.chinaqiyun.R.id.update_btn).setOnClickListener(this);
            findViewById(com.cylavex.chinaqiyun.R.id.later_btn).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click from any view whose id matches neither button falls through the switch and
            // does nothing.
            switch (v.getId()) {
                case com.cylavex.chinaqiyun.R.id.update_btn:
                    listener.onSure();
                    break;
                case com.cylavex.chinaqiyun.R.id.later_btn:
                    listener.onCancel();
                    break;

            }
        }
    }

    public interface OnSimpleDialogListener {
        void onSure();
        void onCancel();
    }

    /**
     * 拍照或从相册选择的dialog
     */
    public static Dialog choicePhotoDialog(Activity context, View.OnClickListener onClickListener) {
        // Both buttons get the same listener, so the caller tells them apart by R.id.cemara and
        // R.id.choose_photos; nothing here dismisses the dialog after a tap.
        final Dialog choiceDialog = new Dialog(context, R.style.custom_Dialog);
        View choiceView = LayoutInflater.from(context).inflate(com.cylavex.chinaqiyun.R.layout.cemara_photo_choose_view, null);
        Button cemara = (Button) choiceView.findViewById(com.cylavex.chinaqiyun.R.id.cemara);//拍照
        cemara.setOnClickListener(onClickListener);
        Button choose_photos = (Button) choiceView.findViewById(com.cylavex.chinaqiyun.R.id.choose_photos);//从相册选择
        choose_photos.setOnClickListener(onClickListener);
        choiceDialog.setContentView(choiceView);
        // An outside tap closes the dialog without calling the listener.
        choiceDialog.setCanceledOnTouchOutside(true);
        choiceDialog.show();
        return choiceDialog;
    }


    /**
     * 待售二手车
     */
    public static Dialog sellingUsedCars(Context context, Double price,sellingUsedCarsLisonter sellingUsedCarsLisonter) {
        final Dialog dialog = new Dialog(context, R.style.custom_Dialog);
        View sellusedcarView = LayoutInflater.from(context).inflate(com.cylavex.chinaqiyun.R.layout.sellusedcar_layout, null);
        dialog.setContentView(sellusedcarView);
        EditText value =(EditText)sellusedcarView.findViewById(com.cylavex.chinaqiyun.R.id.value);
        // String concatenation gives Double's text form, e.g. 12.5 becomes "12.5" and 3.0 becomes
        // "3.0"; a null price becomes "null".
        value.setText(price+"");
        Button sure=(Button)sellusedcarView.findViewById(com.cylavex.chinaqiyun.R.id.sure);
        Button cancel=(Button)sellusedcarView.findViewById(com.cylavex.chinaqiyun.R.id.cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-space input shows an error on the field and skips the listener.
                if (value.getText().toString().trim().length() == 0) {
                    value.setError("售卖价格不能为空");
                } else {
                    // Double.valueOf trims surrounding spaces itself, so " 12 " parses, while
                    // non-numeric text such as "abc" passes the blank check and throws
                    // NumberFormatException here. The dialog stays open after sure(), unlike the
                    // cancel path.
                    sellingUsedCarsLisonter.sure(Double.valueOf(value.getText().toString()));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback, so cancel() runs with the dialog
                // already closing.
                dialog.dismiss();
                sellingUsedCarsLisonter.cancel();
            }
        });
        dialog.show();
        return dialog;
    }
    public interface sellingUsedCarsLisonter {
        void sure(double value);
        void cancel();
    }
}
