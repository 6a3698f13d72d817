/*
 * Fills a ListView-style widget with comment rows built from FindIdCarriageBean items. Each row
 * shows the user's photo, real name, comment text and a creation time formatted by
 * DateUtil.getDateBefore. getView inflates the commentadapter layout only when no view is handed
 * back for reuse, and caches the four child views in a viewHolder stored as the view's tag.
 */
package org.simple.cylavex.adapter;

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

import org.simple.cylavex.bean.FindIdCarriageBean;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.PhotoLoader;

public class FindIdCarriageAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list itself, so later changes to it show only after notifyDataSetChanged.
	 */
	List<FindIdCarriageBean> list;
	Context context;

	public FindIdCarriageAdapter(List<FindIdCarriageBean> list, Context context) {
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
		// The row position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder h = new viewHolder();
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the layout's root layout params
			// without adding the row, because the list adds it itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.commentadapter, parent,false);
			h.comment = (TextView) convertView.findViewById(R.id.comment);
			h.createtime = (TextView) convertView.findViewById(R.id.createtime);
			h.userName = (TextView) convertView.findViewById(R.id.userName);
			h.tphoto = (ImageView) convertView.findViewById(R.id.tphoto);
			convertView.setTag(h);
		} else {
			// On a reused view the holder stored as its tag already has the child views, and the
			// fresh holder made above is dropped.
			h = (viewHolder) convertView.getTag();
		}

		PhotoLoader.LoadImage(context, list.get(position).getTphoto(), h.tphoto);
		h.userName.setText(list.get(position).getRealname());
		Log.e("1756","下标"+position+DateUtil.getDateBefore(list.get(position).getCreatetime()));
		String time = DateUtil.getDateBefore(list.get(position).getCreatetime());
		h.createtime.setText(time);
		h.comment.setText(list.get(position).getComments());
		return convertView;
	}

	class viewHolder {
		private ImageView tphoto;
		private TextView userName;
		private TextView comment;
		private TextView createtime;
	}

}
