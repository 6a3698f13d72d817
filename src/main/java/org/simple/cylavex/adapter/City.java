/*
 * Renders a list of strings with the y_cityadaptertext layout and highlights the one row whose
 * position was last passed to setSeclection. getView reuses recycled rows through a Holder kept in
 * the view tag. It paints the fragment_background colour only on the matching row. The static
 * flags read from CoalFragment, latestGoodsListActivity and YSendcarActivity only choose which
 * message is printed.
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

import org.simple.cylavex.activity.YSendcarActivity;
import org.simple.cylavex.activity.latestGoodsListActivity;
import org.simple.cylavex.fragment.CoalFragment;

public class City extends BaseAdapter {
    Context context;
    List<String> list;
    /**
     * Starts at -1, so no row is highlighted until setSeclection is called.
     */
    private int clickTemp = -1;// 标识选择的Item  

    public City(Context context, List<String> list) {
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
            holder = (Holder) convertView.getTag();
        }
        // The background is cleared first, so a reused view does not keep an old highlight. Only
        // the selected row then gets the highlight colour.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        if (clickTemp == position) {
            convertView.setBackgroundColor(context.getResources().getColor(org.cylavex.simplelib.R.color.fragment_background));

            System.out.println("if");
        } else if (CoalFragment.isopp || latestGoodsListActivity.isopp || YSendcarActivity.isopp1) {
            System.out.println("hui");
        } else {
            System.out.println("bai");

        }

        holder.text.setText(list.get(position));
        return convertView;
    }

    /**
     * 改变颜色方法
     */
    public void setSeclection(int position) {
        // Only stores the index; rows already on screen keep their colour until getView runs for
        // them again, for example after notifyDataSetChanged.
        clickTemp = position;
    }

    class Holder {
        TextView text;
    }

}
