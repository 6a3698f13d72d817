/*
 * Lists completed orders (YMyOrderSuccessbean) in RecyclerView rows of the
 * y_orderlistadapterwancheng layout, showing the route, order date, cargo type with weight in
 * tons, and the remark. In each row, huoyuansong opens CommentActivity for that order and
 * huoyuanPhone opens the dialer on the owner's number, and both buttons get a pressed highlight
 * from onTouch. The application object is fetched in onCreateViewHolder, which runs before a new
 * holder is ever bound, so it is set by the time a button can be clicked.
 */
package org.simple.cylavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.cylavex.activity.CommentActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.YMyOrderSuccessbean;

public class MyorderRecyclerViewAdapter extends
		RecyclerView.Adapter<MyorderRecyclerViewAdapter.ViewHolder> implements
		View.OnTouchListener {

	private LayoutInflater mInflater;
	private String[] mDatas;
	Context context;
	List<YMyOrderSuccessbean> list;
	ChinaAppliction china;
	int i;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public MyorderRecyclerViewAdapter(Context context,
			List<YMyOrderSuccessbean> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		System.out.println("onBindViewHolder");
		holder.start_city.setText(list.get(position).getStart_city_name());
		holder.end_city.setText(list.get(position).getEnd_city_name());
		holder.time.setText("订单日期：" + list.get(position).getCheck_time());
		// Type and weight are joined with no separator, so a type of X and a weight of 30 show as
		// X30吨.
		holder.good_type.setText(list.get(position).getCtype()
				+ list.get(position).getWeight() + "吨");
		holder.reamk.setText("备注：" + list.get(position).getRemark());
		holder.huoyuansong.setOnTouchListener(this);
		// 货源送
		holder.huoyuansong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, CommentActivity.class);
				// Sends the logged-in user's id, the order id and the goods type (gtype) to
				// CommentActivity, reading the user info at click time.
				intent.putExtra("userid", china.getUserInfo().getUserId());
				intent.putExtra("orderid", list.get(position).getOrder_id());
				intent.putExtra("goodstype", list.get(position).getGtype());
				context.startActivity(intent);

			}
		});
		// 货源拨打电话
		holder.huoyuanPhone.setOnTouchListener(this);
		holder.huoyuanPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the dialer, so no call permission is used.
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
				// Activity.
				Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ list.get(position).getHzphone()));
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);
			}
		});

		// Wired only if a listener was already set, and the position is read when the click
		// happens rather than at bind time.
		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(holder.itemView,
							holder.getAdapterPosition());
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Assigned here rather than in the constructor, and reassigned on every holder creation
		// with the same application object.
		china = (ChinaAppliction) context.getApplicationContext();
		View view = mInflater.inflate(R.layout.y_orderlistadapterwancheng,
				parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	/**
	 * Tints the pressed button and clears the tint on release or cancel, then returns false so the
	 * click listeners still receive the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(org.cylavex.simplelib.R.color.listbackground);
			System.out.println(context + "123123123123");
			System.out.println("down");
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("UP");
			v.setBackgroundResource(android.R.color.transparent);

			break;
		case MotionEvent.ACTION_CANCEL:
			System.out.println("cancel");
			v.setBackgroundResource(android.R.color.transparent);

			break;
		}
		return false;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView start_city;
		TextView end_city;
		TextView time;
		TextView good_type;
		TextView reamk;
		LinearLayout huoyuansong;
		LinearLayout huoyuanPhone;

		public ViewHolder(View view) {
			super(view);
			huoyuansong = (LinearLayout) view.findViewById(R.id.huoyuansong);
			start_city = (TextView) view.findViewById(R.id.start_city_text);
			end_city = (TextView) view.findViewById(R.id.end_city_text);
			time = (TextView) view.findViewById(R.id.timedata);
			good_type = (TextView) view.findViewById(R.id.good_type);
			reamk = (TextView) view.findViewById(R.id.reamk);
			huoyuanPhone = (LinearLayout) view.findViewById(R.id.huoyuanPhone);
		}
	}
}
