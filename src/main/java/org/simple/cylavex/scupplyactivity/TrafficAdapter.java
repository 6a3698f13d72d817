/*
 * Binds a list of TrafficBean records into RecyclerView rows, each showing the route, description,
 * posting time, poster name and avatar, location, comment and browse counts, and an optional cargo
 * photo. onCreateViewHolder inflates the row layout, and ViewHolder looks up its child views once.
 * onBindViewHolder fills those views from the list entry at the bound position and wires the click
 * handlers. Tapping the photo starts TouchImageView with the photo URL, and tapping the comment
 * area starts CommentActivity. A whole-row tap is forwarded to the callback set through
 * setOnItemClickLitener.
 */
package org.simple.cylavex.scupplyactivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.bean.TrafficBean;
import org.simple.kangnuo.scupplyactivity.comment.CommentActivity;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.UrlConstants;

public class TrafficAdapter  extends  RecyclerView.Adapter<TrafficAdapter.ViewHolder>{
	private Context context;
	/**
	 * Stored as given rather than copied, so items the caller later adds or clears show up after
	 * the caller invokes notifyDataSetChanged.
	 */
	private List<TrafficBean>list;

	public TrafficAdapter(Context context, List<TrafficBean> list) {
		this.context = context;
		this.list=list;
	}

	/**
	 * Read at bind time, so rows bound before it is set get no row click listener.
	 */
	private  OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	public class ViewHolder extends RecyclerView.ViewHolder {
	private LinearLayout commentL;  //点击跳转到评论按钮
		private TextView  weizhi   ;//发布位置
		private TextView comment; //评论
		private 	TextView  frequency; //浏览频率
		private 	ImageView TrafficPhoto   ;//运输货物的图片
		private 	TextView StartCity  ;//起始城市
		private 	TextView endCity   ;//目的城市
		private 	TextView describe       ; //描述
		private 	TextView creatrTime   ; //发布时间
		private 	TextView name     ;//发布人
		private 	ImageView Tphoto   ;//发布人的头像
		/**
		 * Each inflated row does its view lookups once here, so rebinding a recycled row only sets
		 * values.
		 */
		public ViewHolder(View itemView)
		{
			super(itemView);
			commentL=(LinearLayout)itemView.findViewById(R.id.commentL)	;
			weizhi=(TextView)itemView.	findViewById(R.id.weizhi)	;
			comment=(TextView)itemView.	findViewById(R.id.comment)	;
			frequency=(TextView)itemView.	findViewById(R.id.frequency)	;
			TrafficPhoto=(ImageView)itemView.	findViewById(R.id.TrafficPhoto)	;
			StartCity=(TextView)itemView.	findViewById(R.id.StartCity)	;
			endCity=(TextView)itemView.	findViewById(R.id.endCity)	;
			describe=(TextView)itemView.	findViewById(R.id.describe)	;
			creatrTime=(TextView)itemView.	findViewById(R.id.creatrTime)	;
			name=(TextView)itemView.	findViewById(R.id.name)	;
			Tphoto=(ImageView)itemView.	findViewById(R.id.Tphoto)	;
		}


	}
	@Override
	public TrafficAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view=LayoutInflater.from(context).inflate(R.layout.trafficadapter,parent,false);
		ViewHolder viewHolder=new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final  int position) {
		// The raw createtime is passed through DateUtil.getDateBefore before it is displayed.
		viewHolder.creatrTime.setText(DateUtil.getDateBefore(list.get(position).getCreatetime()));

		viewHolder.describe.setText(list.get(position).getDescribes());
		viewHolder.StartCity.setText(list.get(position).getStartCityName());
		viewHolder.endCity.setText(list.get(position).getEndCityName());
		viewHolder.name.setText(list.get(position).getRealname());
		viewHolder.weizhi.setText(list.get(position).getAddress());
		// Counts are wrapped in labels; for example, an appraise count of 3 shows as 评论(3).
		viewHolder.comment.setText("评论("+list.get(position).getAppraiseCount()+")");
		viewHolder.frequency.setText("浏览("+list.get(position).getBrowse()+")");
		// A null or empty photo sets the image to GONE so the row collapses. Rows are recycled, so
		// the other branch must set VISIBLE again after a row without a photo has used this view.
		if(list.get(position).getPhoto()==null||list.get(position).getPhoto().equals(""))
		{
			viewHolder.  TrafficPhoto.setVisibility(View.GONE);

		}else{

			viewHolder.  TrafficPhoto.setVisibility(View.VISIBLE);

			// The photo path is loaded as given, while the click handler prefixes it with
			// UrlConstants.IP before passing it to the viewer.
			PhotoLoader.LoadImage(context,list.get(position).getPhoto(),viewHolder. TrafficPhoto);
			// The listener captures this bind's position and is replaced each time the row is
			// rebound.
			viewHolder.  TrafficPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
				intent.setClass(context, TouchImageView.class);

						intent.putExtra("imgUrl", UrlConstants.IP+list.get(position).getPhoto());

					context.startActivity(intent);
				}
			});

	}
				// The avatar is loaded whether or not its path is set, unlike the cargo photo.
				PhotoLoader.LoadImage(context,list.get(position).getTphoto(),viewHolder.Tphoto);
		viewHolder.commentL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent Commentintent = new Intent();
				// Sends comment flag "1" with the item id, whereas the fragment's row click opens
				// the same activity with "0".
				Commentintent.putExtra("comment","1");//评论
				Commentintent.putExtra("id",list.get(position).getId());
				Commentintent.setClass(context, CommentActivity.class);
				context.startActivity(Commentintent);
			}
		});

		// The row listener is attached only when a callback exists. It reports getAdapterPosition
		// at click time, not the position captured at bind time.
		if (mOnItemClickLitener!=null){
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(viewHolder.itemView,viewHolder.getAdapterPosition());
				}
			});
		}
	}
	@Override
	public int getItemCount() {
		return list.size();
	}

	public interface OnItemClickLitener {
		void	onItemClick(View view,int position);
	}
}
