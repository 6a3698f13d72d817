/*
 * Binds CommentBean rows into the commentadapter layout: avatar through PhotoLoader, name,
 * relative creation time from DateUtil.getDateBefore, and the comment text. It keeps the caller's
 * list by reference, so the owner adds or clears rows in that list and then calls
 * notifyDataSetChanged.
 */
package org.simple.kangnuo.scupplyactivity.comment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.scupplyactivity.comment.CommentBean;

public class CommentAdapter extends BaseAdapter {
    List<CommentBean> list;
    Context context;

    public CommentAdapter(List<CommentBean> list, Context context) {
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

    /**
     * The row position doubles as the id, so ids shift whenever rows are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is created on every call but kept only when a new row view is inflated;
        // recycled views reuse the holder stored in their tag.
        viewHolder h = new viewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.commentadapter, parent, false);
            h.comment = (TextView) convertView.findViewById(R.id.comment);
            h.createtime = (TextView) convertView.findViewById(R.id.createtime);
            h.userName = (TextView) convertView.findViewById(R.id.userName);
            h.tphoto = (ImageView) convertView.findViewById(R.id.tphoto);
            convertView.setTag(h);
        } else {
            h = (viewHolder) convertView.getTag();
        }


        PhotoLoader.LoadImage(context, list.get(position).getTphoto(), h.tphoto);
        h.userName.setText(list.get(position).getRealname());
        // Logs each bind's position and formatted time at error level, calling getDateBefore a
        // second time.
        Log.e("1756","下标" + position + DateUtil.getDateBefore(list.get(position).getCreatetime()));
        String time = DateUtil.getDateBefore(list.get(position).getCreatetime());
        h.createtime.setText(time);
        h.comment.setText(list.get(position).getComments());
        return convertView;
    }

    /**
     * Caches the four child views so recycled rows skip findViewById.
     */
    class viewHolder {
        private TextView createtime, userName, comment;
        private ImageView tphoto;
    }

}
