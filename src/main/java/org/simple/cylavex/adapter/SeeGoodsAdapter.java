/*
 * Shows cargo offers (SeeGoodsBean) a driver can choose to load, in RecyclerView rows of the
 * see_goodsadapter layout with owner photo and name, weight, required vehicle type, route and
 * loading time. The xiadan button passes the offer's line, goods type and coal ids to a new
 * YAsyncHttpPresenter and then finishes the Activity given to the constructor. The Phone button
 * opens the dialer on the offer's contact number. Both buttons get a pressed highlight from
 * onTouch, and row clicks go to an optional OnItemClickLitener.
 */
package org.simple.cylavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.cylavex.simplelib.R;
import org.simple.cylavex.bean.SeeGoodsBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PhotoLoader;

/**
 * 我要装货的适配器
 */
public class SeeGoodsAdapter extends RecyclerView.Adapter<SeeGoodsAdapter.ViewHolder>
		implements View.OnTouchListener {

	private LayoutInflater mInflater;
	private List<SeeGoodsBean> mDataset;
	/**
	 * Held per instance. Each adapter uses its own context for presenter calls, dialing and images.
	 */
	Context context;
	int i;
	/**
	 * Holds the last row view inflated by onCreateViewHolder and is overwritten at each creation.
	 */
	View view;
	/**
	 * The host screen, closed once an offer is sent from the xiadan button.
	 */
	private Activity ac;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// This R is org.cylavex.simplelib.R from the imports, while the layout and view ids
			// below name com.cylavex.chinaqiyun.R in full.
			v.setBackgroundResource(R.color.listbackground);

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
		// Returning false leaves the touch unconsumed, so the button's click listener still fires
		// after the highlight is applied.
		return false;
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public SeeGoodsAdapter(Context context, List<SeeGoodsBean> mDataset2,
			Activity ac) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.mDataset = mDataset2;
		this.ac = ac;

	}

	@Override
	public int getItemCount() {

		return mDataset.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		Log.v("1756", "onBindViewHolder");

		Log.v("1756", "条数" + position);
		
		Log.v("1756", "view" + holder.itemView.toString());
		
		// Listeners are reattached on each bind, so the captured position always matches the item
		// this holder now shows.
		holder.xiadan.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String lineid = mDataset.get(position).getLine_id();
				String gtype = mDataset.get(position).getGtype();
				String coal_id = mDataset.get(position).getCoal_id();
				YAsyncHttpPresenter y = new YAsyncHttpPresenter(context);
				y.Delivergoods(lineid, gtype, coal_id);
				// The Activity is finished as soon as Delivergoods returns, so the list closes
				// straight after an offer is chosen.
				ac.finish();
			}
		});
		holder.xiadan.setOnTouchListener(this);
		holder.Phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				android.content.Intent in = new android.content.Intent(
						android.content.Intent.ACTION_DIAL, Uri.parse("tel:"
								+ mDataset.get(position).getLinkphone()));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an
				// Activity; ACTION_DIAL only opens the dialer and places no call.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);

			}
		});
		holder.Phone.setOnTouchListener(this);
		PhotoLoader.LoadImage(context, mDataset.get(position).getTphoto(), holder.coal_headphoto);
		holder.huouser.setText("货主名：" + mDataset.get(position).getLinkuser());
		// The weight is shown here with no unit appended, unlike the order and regular cargo rows.
		holder.car_length.setText("重量：" + mDataset.get(position).getWeight());
		holder.car_type.setText("所需车辆：" + mDataset.get(position).getCar_type());
		holder.end_city_name.setText(mDataset.get(position).getEnd_city_name());
		holder.start_city_name.setText(mDataset.get(position).getStart_city_name());
		holder.strat_date.setText("装货时间：" + mDataset.get(position).getStrat_date());
		// Attached only if a listener was set before this bind; the position is taken from the
		// holder at click time, so later moves are reflected.
		if (mOnItemClickLitener != null) {
			 final ViewHolder finalArg = holder;
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(finalArg.itemView, finalArg.getAdapterPosition());
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Log.v("1756", "onCreateViewHolder");
		Log.v("1756", parent.toString() + viewType);
		view = mInflater.inflate(com.cylavex.chinaqiyun.R.layout.see_goodsadapter, parent,
				false);
		ViewHolder viewHolder = new ViewHolder(view);
		System.out.println(viewType);
		return viewHolder;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView coal_headphoto;
		TextView huouser;
		TextView strat_date;
		TextView start_city_name;
		TextView end_city_name;
		TextView car_type;
		TextView car_length;
		LinearLayout Phone;
		LinearLayout xiadan;

		public ViewHolder(View view) {
			super(view);
			coal_headphoto = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.coal_headphoto);
			huouser = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.huouser);
			strat_date = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.strat_date);
			start_city_name = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.start_city_name);
			end_city_name = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.end_city_name);
			car_type = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.car_type);
			car_length = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.car_length);
			Phone = (LinearLayout) view.findViewById(com.cylavex.chinaqiyun.R.id.Phone);
			xiadan = (LinearLayout) view.findViewById(com.cylavex.chinaqiyun.R.id.xiadan);
		}
	}

}
