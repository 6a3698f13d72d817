/*
 * Supplies one text row per string in a given array, showing each in the textcar view of an
 * inflated y_carquhaotext layout. getView reuses recycled rows through a holder stored in the
 * view's tag.
 */
package org.simple.cylavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

public class YAdaptercarquhao extends BaseAdapter {
    Context context;
    String[] cities = new String[]{"京", "津", "冀", "沪", "渝", "豫", "云", "辽", "黑", "湘", "鲁"};

    public YAdaptercarquhao(Context context, String[] s) {
        this.context = context;
        // The constructor replaces the initial array, so the row count, getItem and getView all
        // use the array passed in.
        this.cities = s;
    }

    @Override
    public int getCount() {
        return cities.length;
    }

    @Override
    public Object getItem(int position) {
        return cities[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built on every call. When a recycled view arrives, the tagged holder
        // replaces it, so only holders of freshly inflated views are kept.
        holder h = new holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.y_carquhaotext, null);
            h.text = (TextView) convertView.findViewById(R.id.textcar);
            convertView.setTag(h);
        }else {
            h=(holder)convertView.getTag();
        }
        h.text.setText(cities[position]);
        return convertView;

    }
    class holder{
        TextView text;
    }
}
