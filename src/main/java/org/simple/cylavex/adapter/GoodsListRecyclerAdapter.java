/*
 * Binds driver-side regular cargo offers (OrdinaryGoodBean) into RecyclerView rows of the
 * y_ordinarylistdata layout. Each row shows verification badges, owner photo and name, goods type,
 * weight with its unit, the route cities, loading date and cargo photo. Each bind wires the phone
 * and order buttons, both gated on a logged-in user read from the application object, and gives
 * them a pressed highlight through this adapter's onTouch. A row click goes to an optional
 * OnItemClickLitener, which must be set before rows are bound to reach them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.kangnuo.activity.YMycarxinxi;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.OrdinaryGoodBean;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;

/**
 * 司机端 -- 常规货源  适配器
 */
public class GoodsListRecyclerAdapter extends RecyclerView.Adapter<GoodsListRecyclerAdapter.ViewHolder> implements View.OnTouchListener {

	private List<OrdinaryGoodBean> list;
	private Context context;
	private ChinaAppliction china;

	public GoodsListRecyclerAdapter(Context context,List<OrdinaryGoodBean> list){

		this.context = context;
		// The cast requires the app's Application class to be ChinaAppliction; any other class
		// throws ClassCastException here, at construction.
		china = (ChinaAppliction) this.context.getApplicationContext();
		this.list = list;
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// An isCheck of 1 lights the real-name badge and a company of 1 lights the company badge;
		// any other value, 0 included, shows the off icon. Both branches set an image, so a
		// recycled row never keeps the previous item's badge.
		if (list.get(position).getIsCheck() == 1) {
			holder.real_name.setImageResource(R.mipmap.real_name_on);
		} else {
			holder.real_name.setImageResource(R.mipmap.real_name_off);
		}
		if (list.get(position).getCompany() == 1) {
			holder.real_compay.setImageResource(R.mipmap.company_on);
		} else {
			holder.real_compay.setImageResource(R.mipmap.company_off);
		}

		// Listeners are set anew on every bind, so the captured position always belongs to the
		// item this holder currently shows.
		holder.Phone.setOnTouchListener(GoodsListRecyclerAdapter.this);
		holder.Phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When the application object has no user info, the DiaLogUtil dialog is shown and
				// nothing is dialed.
				if (china.getUserInfo()==null){
					DiaLogUtil.dialog(context);

				}else {
					Intent intent = new Intent();
					// ACTION_CALL places the call directly instead of opening the dialer, which on
					// Android needs the CALL_PHONE permission.
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"
							+ list.get(position).getLinkphone()));
					context.startActivity(intent);
				}
			}
		});
		holder.xiadan.setOnTouchListener(GoodsListRecyclerAdapter.this);
		holder.xiadan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (china.getUserInfo()==null){
					DiaLogUtil.dialog(context);

				}else {
					// Opens YMycarxinxi with the offer's smallid as coalid, a fixed type of "2",
					// and the offer's start and end codes.
					Intent intent = new Intent();

					intent.putExtra("coalid", list.get(position).getSmallid());

					intent.putExtra("type", "2");
					intent.putExtra("startcode", list.get(position).getStartcode());
					intent.putExtra("endcode", list.get(position).getEndcode());
					intent.setClass(context, YMycarxinxi.class);
					context.startActivity(intent);
				}


			}
		});

		PhotoLoader.LoadImage(context, list.get(position).getTphoto(), holder.touxiang);
		holder.huouser.setText(list.get(position).getLinkuser());
		holder.car_length.setText("货物类型：" + list.get(position).getGoodType());
		// An stype of exactly "1" shows the weight in tons (吨); any other value shows it in cubic
		// meters (立方), for example weight 12 gives 12立方.
		if (list.get(position).getStype().equals("1")){
			holder.car_type.setText("货物重量：" + list.get(position).getWeight()+"吨");
		}else {
			holder.car_type.setText("货物重量：" + list.get(position).getWeight()+"立方");
		}

		holder.end_city_name.setText(list.get(position).getEnd_city_name());
		holder.start_city_name.setText(list.get(position).getStart_city_name());
		holder.strat_date.setText("装货日期：" + list.get(position).getStrat_date());
		PhotoLoader.LoadImage(context, list.get(position).getCphoto(), holder.coalphoto);

		// Attached only if a listener was set before this bind. getAdapterPosition is read at
		// click time so moves after binding are reflected, and it can be NO_POSITION during a
		// pending layout.
		if (mOnItemClickLitener != null) {

			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						
					mOnItemClickLitener.onItemClick(holder.itemView,holder.getAdapterPosition());
				}
			});
			
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int arg) {
		View view = LayoutInflater.from(context).inflate(com.cylavex.chinaqiyun.R.layout.y_ordinarylistdata, parent,false);

		ViewHolder viewHolder = new ViewHolder(view);
		
		return viewHolder;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{
		ImageView real_name, real_compay,touxiang,coalphoto;

		TextView huouser;

		TextView strat_date;
		TextView start_city_name;
		TextView end_city_name;
		TextView car_type;
		TextView car_length;

		LinearLayout Phone;
		LinearLayout xiadan;

		public ViewHolder(View itemView) {
			super(itemView);
			
			real_name = (ImageView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.real_name);
			real_compay = (ImageView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.real_company);
			touxiang = (ImageView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.touxiang);
			coalphoto = (ImageView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.coalphoto);
			huouser = (TextView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.huouser);
			strat_date = (TextView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.strat_date);
			start_city_name = (TextView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.start_city_name);
			end_city_name = (TextView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.end_city_name);
			car_type = (TextView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.car_type);
			car_length = (TextView) itemView.findViewById(com.cylavex.chinaqiyun.R.id.car_length);
			Phone = (LinearLayout) itemView.findViewById(com.cylavex.chinaqiyun.R.id.Phone);
			xiadan = (LinearLayout) itemView.findViewById(com.cylavex.chinaqiyun.R.id.xiadan);


		}
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	/**
	 * Shared by the Phone and xiadan buttons: it tints a button on press and clears the tint on
	 * release or cancel. Returning false leaves the event unconsumed, so the click listeners still
	 * fire.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(org.cylavex.simplelib.R.color.listbackground);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundResource(android.R.color.transparent);

			break;
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundResource(android.R.color.transparent);

			break;
		}
		return false;
	}

}
