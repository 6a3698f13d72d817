/*
 * Shows a list of strings as rows of the area_address_item layout, one TextView per row. getView
 * inflates a row only when no recycled view is passed in, and keeps the TextView in a Holder
 * stored as the view's tag so later calls skip the lookup. setSeclection stores a position that
 * getView compares with each row, but a match only changes which message is printed.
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

public class AreaAddressAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    /**
     * -1 matches no row, since positions start at 0.
     */
    private int clickTemp = -1;// 标识选择的Item  

    public AreaAddressAdapter(Context context, List<String> list) {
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
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.area_address_item, null);
            holder.text = (TextView) convertView.findViewById(com.cylavex.chinaqiyun.R.id.text);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the Holder that was set when it was inflated, so the
            // findViewById lookup happens once per row view.
            holder = (Holder) convertView.getTag();
        }
        if (clickTemp == position) {
            System.out.println("if");
        } else {
            System.out.println("else");
        }

        holder.text.setText(list.get(position));
        return convertView;
    }

    /**
     * 设置选中的Item
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    class Holder {
        TextView text;
    }

}
