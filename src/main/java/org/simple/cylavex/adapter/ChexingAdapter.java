/*
 * Shows one string per row, like SpinnerAdapter, but uses the car type row layout and its text
 * view.
 */
package org.simple.cylavex.adapter;

import android.content.Context;

import com.cylavex.chinaqiyun.R;

import java.util.List;

/**
 * 车型（及排放标准）选择对话框的列表，每行一个字符串。
 */
public class ChexingAdapter extends SpinnerAdapter {
    public ChexingAdapter(List<String> list, Context context) {
        super(context, list, R.layout.cartypetext, R.id.cartype);
    }
}
