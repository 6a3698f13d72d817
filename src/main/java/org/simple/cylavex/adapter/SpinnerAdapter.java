/*
 * Shows a list of strings, one per row, reusing rows through a holder that caches their text view.
 * The public constructor uses the default city spinner row, and subclasses in this package pass
 * their own row layout and text view id through the second constructor.
 */
package org.simple.cylavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

/**
 * 下拉选择框（SpinnerPop、CarTypeTopWindow、车长选择）的列表，每行一个字符串。
 */
public class SpinnerAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    private final int rowLayout;
    private final int textId;

    /**
     * The default row is the spinner city layout with its spinner text view.
     */
    public SpinnerAdapter(Context context, List<String> list) {
        this(context, list, R.layout.y_spinnercity, R.id.spinner);
    }

    /** 每行用 rowLayout，字符串显示在其中的 textId */
    SpinnerAdapter(Context context, List<String> list, int rowLayout, int textId) {
        // textId must name a TextView inside rowLayout, because getView casts the view it finds
        // and sets its text.
        this.context = context;
        this.list = list;
        this.rowLayout = rowLayout;
        this.textId = textId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when nothing can be recycled, and the holder on its tag saves
        // repeated lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
            holder.text = (TextView) convertView.findViewById(textId);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // There is no selection state here: every bind just sets the row's string.
        holder.text.setText(list.get(position));
        return convertView;
    }

    class Holder {
        TextView text;
    }
}
