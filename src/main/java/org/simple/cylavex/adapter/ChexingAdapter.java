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
 * 车型（及排放标准）选择对话框的列表，每行一个字符串。
 */
public class ChexingAdapter extends BaseAdapter {
    List<String> list;
    Context context;

    public ChexingAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.cartypetext, parent, false);
            holder.cartype = (TextView) convertView.findViewById(R.id.cartype);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.cartype.setText(list.get(position));
        return convertView;
    }

    class Holder {
        TextView cartype;
    }
}
