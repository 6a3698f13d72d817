/*
 * Fills rows inflated from z_activity_coal_newslist_item from the given list, reusing recycled
 * rows through a ViewHolder kept in each row's tag.
 */
package org.simple.kangnuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;

import org.simple.kangnuo.bean.CoalNewsInfoBean;

/**
 * 煤炭资讯列表：标题、副标题、发布时间、来源。getItem 返回该行的资讯，列表页用它的 id 打开详情。
 */
public class CoalNewsAdapter extends BaseAdapter {
    ArrayList<CoalNewsInfoBean.ResultZ.Data> list;
    Context context;

    /**
     * Keeps the caller's list itself, not a copy, so later changes show only after
     * notifyDataSetChanged.
     */
    public CoalNewsAdapter(ArrayList<CoalNewsInfoBean.ResultZ.Data> list, Context context) {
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
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate without attaching to parent,
        // look up the four TextViews once and store them in the tag; otherwise take the holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.z_activity_coal_newslist_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.pubtime = (TextView) convertView.findViewById(R.id.pubtime);
            holder.from = (TextView) convertView.findViewById(R.id.from);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoalNewsInfoBean.ResultZ.Data data = list.get(position);
        holder.title.setText(data.getTitle());
        holder.subtitle.setText(data.getSubTitle());
        holder.pubtime.setText(data.getPubTime());
        // Every field is set on each call, because a reused row still shows the previous item's
        // text.
        holder.from.setText("来源：" + data.getLinkSource());
        return convertView;
    }

    class ViewHolder {
        TextView title, subtitle, pubtime, from;
    }
}
