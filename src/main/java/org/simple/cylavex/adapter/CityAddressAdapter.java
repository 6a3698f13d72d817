/*
 * Shows a list of city names, one per cell, and highlights at most one selected cell. The owner
 * sets the selection with setSeclection and then refreshes the view, and getView paints the
 * matching cell.
 */
package org.simple.cylavex.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

/**
 * 地址选择弹窗中的“市”一列，每格一个城市名；setSeclection 选中的格子换背景色。
 */
public class CityAddressAdapter extends BaseAdapter {
    Activity context;
    List<String> list;
    private int clickTemp = -1;// 标识选择的Item

    public CityAddressAdapter(Activity context, List<String> list) {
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
        // The holder keeps the row's text view on its tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.area_address_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The background is set on every bind, both ways, because a recycled row may still carry
        // the highlight from another position.
        if (clickTemp == position) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.fragment_background));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.text.setText(list.get(position));
        return convertView;
    }

    /**
     * 设置选中的Item
     */
    public void setSeclection(int position) {
        // This only stores the index, so the caller must refresh the list for the highlight to
        // move. Any index that matches no row, such as -1, leaves all cells transparent.
        clickTemp = position;
    }

    class Holder {
        TextView text;
    }
}
