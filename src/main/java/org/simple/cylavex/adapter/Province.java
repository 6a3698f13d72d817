/*
 * Adapts a list of province names into single-TextView rows of the y_cityadaptertext layout,
 * reusing views through a Holder kept as the view tag.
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

public class Province extends BaseAdapter {

	List<String> list;
	Context context;
	/**
	 * Holds the position last passed to setSeclection, -1 until then. getView prints "if" when it
	 * matches the row and "else" otherwise, and sets the row text the same way either way.
	 */
	private int clickTemp = -1;

	public Province(Context context, List<String> list) {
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

	class Holder {
		TextView text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder ho = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.y_cityadaptertext, null);
			ho.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(ho);
		} else {
			ho = (Holder) convertView.getTag();
		}
		if (clickTemp == position) {
			System.out.println("if");
		} else {
			System.out.println("else");
		}
		ho.text.setText(list.get(position));
		return convertView;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}
}
