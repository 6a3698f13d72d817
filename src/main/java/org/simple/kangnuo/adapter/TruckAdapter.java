/*
 * Fills rows inflated from z_truckadpater_item from a list of MoreNewsBean.News, reusing recycled
 * rows through ViewHolder tags and sending each thumbnail to the shared ImageLoader instance.
 */
package org.simple.kangnuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.simple.cylavex.bean.MoreNewsBean;

/**
 * 货运知家（行业资讯）列表：缩略图、标题、来源、时间。
 * 缩略图地址由调用方拼好主机名，所以直接交给 ImageLoader。
 */
public class TruckAdapter extends BaseAdapter {
    Context context;
    List<MoreNewsBean.News> list;

    /**
     * The list is held by reference; after changing it, call notifyDataSetChanged.
     */
    public TruckAdapter(Context context, List<MoreNewsBean.News> list) {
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
        // The row id equals the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row brings its
        // ViewHolder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.z_truckadpater_item, parent, false);
            holder.truck_img = (ImageView) convertView.findViewById(R.id.truck_img);
            holder.truck_title = (TextView) convertView.findViewById(R.id.truck_title);
            holder.from_source = (TextView) convertView.findViewById(R.id.from_source);
            holder.truck_publitime = (TextView) convertView.findViewById(R.id.truck_publitime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoreNewsBean.News news = list.get(position);
        // ImageLoader loads off the UI thread; getInstance needs the loader configured before the
        // first display call.
        ImageLoader.getInstance().displayImage(news.getTruck_thumbnail(), holder.truck_img);
        // The title view shows getTruck_source, and the source line below shows getSrc.
        holder.truck_title.setText(news.getTruck_source());
        holder.from_source.setText("来源：" + news.getSrc());
        holder.truck_publitime.setText(news.getTruck_time());
        return convertView;
    }

    class ViewHolder {
        ImageView truck_img;
        TextView truck_title, from_source, truck_publitime;
    }
}
