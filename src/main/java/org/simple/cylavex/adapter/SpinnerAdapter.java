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

    public SpinnerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.y_spinnercity, parent, false);
            holder.spinner = (TextView) convertView.findViewById(R.id.spinner);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.spinner.setText(list.get(position));
        return convertView;
    }

    class Holder {
        TextView spinner;
    }
}
