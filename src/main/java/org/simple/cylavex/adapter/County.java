/*
 * Lists strings in y_cityadaptertext rows, reusing recycled rows through a Holder kept in each
 * view's tag. setSeclection records one position, which getView compares with each row. A match
 * only prints a message. When it does not match, the static isoppp flags from CoalFragment,
 * latestGoodsListActivity and YSendcarActivity are read. Each row shows the string at its own
 * position.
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

import org.simple.cylavex.activity.YSendcarActivity;
import org.simple.cylavex.activity.latestGoodsListActivity;
import org.simple.cylavex.fragment.CoalFragment;

public class County extends BaseAdapter {
    Context context;
    List<String> list;
    /**
     * -1 matches no position, since positions start at 0.
     */
    private int clickTemp = -1;// 标识选择的Item  

    public County(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.y_cityadaptertext, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            // Recycled rows keep the Holder that was attached when they were first inflated, so
            // the TextView lookup happens once per row view.
            holder = (Holder) convertView.getTag();
        }
        if (clickTemp == position) {
            System.out.println("if");
        } else if (!CoalFragment.isoppp && !latestGoodsListActivity.isoppp && YSendcarActivity.isoppp) {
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
