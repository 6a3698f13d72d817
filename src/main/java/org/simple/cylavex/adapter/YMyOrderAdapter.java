/*
 * Shows the user's orders in a RecyclerView. onCreateViewHolder inflates y_orderlistadapters, and
 * ViewHolder resolves its child views once per holder. onBindViewHolder uses an order's status to
 * choose the status image and decide whether the huoyuansong button shows. Tapping that button
 * posts the order id and goods type to coal_confirmation.do through AsynHttpTools and shows a
 * toast when the reply reports success. The phone area opens the dialer with the shipper's number.
 * A tap on the whole item is forwarded to OnItemClickLitener, but only if one was set before the
 * row was bound.
 */
package org.simple.cylavex.adapter;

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
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.cylavex.bean.YMyOrderjinxingBean;
import org.simple.cylavex.util.AsynHttpTools;

public class YMyOrderAdapter extends RecyclerView.Adapter<YMyOrderAdapter.ViewHolder> implements View.OnTouchListener {
    /**
     * onBindViewHolder attaches the item click only when this is non-null, so setting it later
     * affects only rows bound afterwards.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater mInflater;
    Context context;
    List<YMyOrderjinxingBean> list;//	1	待确认 2	运送中(已装货)5	已送达 9	已运送
    /**
     * Overwritten by every onCreateViewHolder, so it holds only the most recently inflated row.
     */
    View v;
    int i;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public YMyOrderAdapter(Context context, List<YMyOrderjinxingBean> list) {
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

        // These are four separate checks. A status other than "1", "2", "5" or "9" changes neither
        // the image nor the button, so a recycled holder keeps what its previous binding set. A
        // null status throws NullPointerException.
        if (list.get(position).getStatus().equals("1")) {
             Log.v("1756", list.get(position).getStatus());
            holder.date.setImageResource(R.drawable.queren);
            holder.huoyuansong.setVisibility(View.GONE);
        }if (list.get(position).getStatus().equals("2")) {
            holder.date.setImageResource(R.drawable.songhuozhong);
            holder.huoyuansong.setVisibility(View.VISIBLE);

      }
        if (list.get(position).getStatus().equals("5")) {
            holder.date.setImageResource(com.cylavex.chinaqiyun.R.drawable.yisongda);
            holder.huoyuansong.setVisibility(View.GONE);
        }
        if (list.get(position).getStatus().equals("9")) {
            holder.date.setImageResource(R.drawable.qiangdan);
            holder.huoyuansong.setVisibility(View.GONE);
        }
        // Both listeners are reattached on every bind. The click handler captures position, so it
        // posts the order found at that index when tapped.
        holder.huoyuansong.setOnTouchListener(this);
        holder.huoyuansong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("1756", "点击");
                RequestParams params = new RequestParams();
                params.put("orderid", list.get(position).getOrder_id());
                params.put("goodstype", list.get(position).getGtype());
                Log.v("1756", list.get(position).getOrder_id() + list.get(position).getGood_type());
                String url = "/caruserinter/coal_confirmation.do";
                // Only a reply whose "success" is true produces a toast. A false reply or a failed
                // request shows nothing, and neither the list nor the row's status is updated
                // here.
                AsynHttpTools.httpPostMethodByParams2(url, params, new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        boolean status = response.optBoolean("success");
                        if (status) {
                            Toast.makeText(context, "已送达,赶紧联系货主吧", Toast.LENGTH_LONG).show();

                        }
                    }

                });

            }

        });

            holder.timedate.setText(list.get(position).getCheck_time());
            holder.start_city.setText(list.get(position).getStart_city_name());
            holder.end_city_name.setText(list.get(position).getEnd_city_name());
            // Combines ctype and weight. For example, a ctype of X with weight 20 shows "X：20吨".
            holder.ctype.setText(list.get(position).getCtype() + "：" + list.get(position).getWeight() + "吨");
            holder.remark.setText("备注：" + list.get(position).getRemark());


            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time, so it reflects moves since
                        // binding. It can be RecyclerView.NO_POSITION (-1) if the holder has
                        // already been removed.
                        mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }
        holder.huoyuanPhone.setOnTouchListener(this);
        holder.huoyuanPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is attached only to huoyuanPhone, so in practice only the first
                // case is reached.
                switch (v.getId()) {
                    case com.cylavex.chinaqiyun.R.id.huoyuanPhone:
                        // The DIAL action opens the dialer with the number filled in rather than
                        // calling, so no call permission is needed. FLAG_ACTIVITY_NEW_TASK allows
                        // starting it from a non-activity context.
                        Intent intent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + list.get(position).getHzphone()));

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }

            }

        });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view; RecyclerView attaches it itself.
        v = LayoutInflater.from(context).inflate(com.cylavex.chinaqiyun.R.layout.y_orderlistadapters, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;

    }


    /**
     * Each created holder resolves its child views once, and onBindViewHolder reuses them for
     * every item it shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView timedate;
        TextView start_city;
        TextView end_city_name;
        TextView ctype;
        TextView remark;
        ImageView image;
        ImageView date;
        LinearLayout huoyuansong;
        LinearLayout huoyuanPhone;

        public ViewHolder(View v) {
            super(v);
            huoyuansong = (LinearLayout) v.findViewById(com.cylavex.chinaqiyun.R.id.huoyuansong);
            date = (ImageView) v.findViewById(com.cylavex.chinaqiyun.R.id.date);
            image = (ImageView) v.findViewById(com.cylavex.chinaqiyun.R.id.chengxinjin);
            //电话
            huoyuanPhone = (LinearLayout) v.findViewById(com.cylavex.chinaqiyun.R.id.huoyuanPhone);
            //时间
            timedate = (TextView) v.findViewById(com.cylavex.chinaqiyun.R.id.timedate);
            //起运地
            start_city = (TextView) v.findViewById(com.cylavex.chinaqiyun.R.id.start_city);
            //目的地
            end_city_name = (TextView) v.findViewById(com.cylavex.chinaqiyun.R.id.end_city_name);
            //运输类型
            ctype = (TextView) v.findViewById(com.cylavex.chinaqiyun.R.id.ctype);
            //备注
            remark = (TextView) v.findViewById(com.cylavex.chinaqiyun.R.id.remark);

        }


    }

    /**
     * Shared by huoyuansong and huoyuanPhone in every row, tinting whichever view is touched.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundResource(org.cylavex.simplelib.R.color.listbackground);
                break;
            case MotionEvent.ACTION_UP:

                v.setBackgroundResource(android.R.color.transparent);
                break;
            //整体不发生任何手势的时候是cancel
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundResource(android.R.color.transparent);
                break;
        }
        // Returning false leaves the touch unconsumed, so the views' click listeners still run.
        return false;
    }

    /**
     * Receives the tapped item view and its adapter position at tap time.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
