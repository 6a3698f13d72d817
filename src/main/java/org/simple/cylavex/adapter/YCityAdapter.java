/*
 * Backs one column of the province, city and county picker. Each row is a Map, and the column
 * shows the value stored under key. A selected row is highlighted after the owner calls
 * setSelectedPostion and refreshes the view. clear empties the column's list when a higher level
 * changes.
 */
package org.simple.cylavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;
import java.util.Map;

/**
 * 省、市、县选择弹窗（YChooseCityPopu）的一列。每行是一个 Map，显示其中 key 对应的值（如 "name"）；
 * getItem 返回这个 Map，弹窗从中再取 "code"。
 */
public class YCityAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, not copied, so clear() also empties the list the caller
     * passed in.
     */
    List<Map> list;
    Context context;
    /**
     * This is the Map key whose value is shown as the row text.
     */
    String key;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    public YCityAdapter(List<Map> list, Context context, String key) {
        this.list = list;
        this.context = context;
        this.key = key;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.y_bendi_citytext, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The background is set both ways on every bind, so recycled rows lose a stale highlight.
        if (selectedPosition == position) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.fragment_background));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        // String.valueOf shows a value of any type, and a row without this key shows the text
        // "null".
        holder.text.setText(String.valueOf(list.get(position).get(key)));
        return convertView;
    }

    /**
     * 记下选中的行，刷新列表后该行换背景色
     */
    public void setSelectedPostion(int position) {
        // This only stores the position; the list must be refreshed for the new highlight to show.
        selectedPosition = position;
    }

    /**
     * 清空这一列（换了上一级的选择时）
     */
    public void clear() {
        // This empties the caller's own list. selectedPosition is left as it is, and the caller
        // must refresh the view.
        list.clear();
    }

    class Holder {
        TextView text;
    }
}
