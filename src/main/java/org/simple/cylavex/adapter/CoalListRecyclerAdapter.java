/*
 * Binds a list of MeitanGoodBean records to y_coallistdata cards in a RecyclerView, showing route,
 * goods type, weight, loading time, contact, two photos and on/off badges for two flags.
 * onCreateViewHolder inflates each card and caches the application object that the click handlers
 * use to check for a stored user. onBindViewHolder fills the card and wires the order and phone
 * buttons, which show a dialog instead when no user is stored. The adapter is also the touch
 * listener of those buttons for press feedback, and passes whole-card clicks to an optional
 * OnItemClickLitener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.cylavex.simplelib.R;
import org.simple.kangnuo.activity.YMycarxinxi;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.MeitanGoodBean;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;

public class CoalListRecyclerAdapter extends RecyclerView.Adapter<CoalListRecyclerAdapter.ViewHolder> implements View.OnTouchListener {
    /**
     * Stored by reference from the constructor, so later changes to the caller's list show once
     * the adapter is notified of them.
     */
    private List<MeitanGoodBean> mDataset;
    /**
     * Each instance keeps the context it was constructed with.
     */
    Context context;
    /**
     * Assigned in onCreateViewHolder, before any card exists whose buttons could read it.
     */
    ChinaAppliction china;
    /**
     * Holds the most recently inflated card; each onCreateViewHolder call overwrites it.
     */
    View view;
    int i;
    private OnItemClickLitener mOnItemClickLitener;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 当手指按下的时候
                view.setBackgroundResource(R.color.listbackground);

                Log.i("1756", "-------------down");
                break;

            case MotionEvent.ACTION_UP:
                // 当手指离开的时候
                System.out.println("UP");
                view.setBackgroundResource(android.R.color.transparent);
                Log.i("1756", "--------------up");
                break;
            case MotionEvent.ACTION_CANCEL:
                // 触摸被取消的时候
                System.out.println("cancel");
                view.setBackgroundResource(android.R.color.transparent);
                Log.i("1756", "--------------cancel");
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own OnClickListener still
        // receives the tap.
        return false;
    }

    //define interface
    public static interface OnItemClickLitener {
        /**
         * Receives the tapped card view and its adapter position at the moment of the tap.
         */
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public CoalListRecyclerAdapter(Context context, List<MeitanGoodBean> myDataset) {
        this.context = context;
        mDataset = myDataset;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int i) {
        // create a new view
        Log.v("1756", "onCreateViewHolder");
        Log.v("1756", "" + parent.toString() + i);

        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view; RecyclerView attaches it itself.
        view = LayoutInflater.from(context).inflate(com.cylavex.chinaqiyun.R.layout.y_coallistdata, parent, false);
        // The cast throws ClassCastException unless the application object is a ChinaAppliction.
        china = (ChinaAppliction) context.getApplicationContext();
        ViewHolder vh = new ViewHolder(view);
        System.out.println(i);


        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Log.i("1756", "煤炭列表：" + mDataset.get(position).toString());
        // A getIsCheck of 1 shows real_name_on and any other value real_name_off. Both branches
        // set an image, so a recycled card never keeps the previous record's badge.
        if (mDataset.get(position).getIsCheck() == 1) {
            holder.real_name.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_on);
        } else {
            holder.real_name.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_off);
        }
        // Same rule for getCompany: 1 selects company_on and anything else company_off.
        if (mDataset.get(position).getCompany() == 1) {
            holder.real_company.setImageResource(com.cylavex.chinaqiyun.R.mipmap.company_on);
        } else {
            holder.real_company.setImageResource(com.cylavex.chinaqiyun.R.mipmap.company_off);
        }

        holder.xiadan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("1756", "--------------click");
                // When no user info is stored, the DiaLogUtil dialog is shown instead of opening
                // the order screen.
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(context);
                } else {

                    /*点击下单界面传值*/
                    Intent intent = new Intent();
                    Log.v("1756", mDataset.get(position).getCoalid() + mDataset.get(position).getCar_type());

                    // YMycarxinxi receives the record's coalid, startcode and endcode plus fixed
                    // code and type values of "1".
                    intent.putExtra("code", "1");
                    intent.putExtra("coalid", mDataset.get(position).getCoalid());
                    intent.putExtra("startcode", mDataset.get(position).getStartcode());
                    intent.putExtra("endcode", mDataset.get(position).getEndcode());
                    intent.putExtra("type", "1");
                    intent.setClass(context, YMycarxinxi.class);
                    context.startActivity(intent);
                }

            }
        });
        // The one adapter instance handles touches for every order and phone button it binds.
        holder.xiadan.setOnTouchListener(this);

        holder.Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(context);
                } else {
                    Log.i("1756煤炭拨打电话", mDataset.get(position).getLinkphone());
                    Intent intent = new Intent();
                    // ACTION_CALL places the call directly rather than opening the dialer and
                    // needs the CALL_PHONE permission. For example, a linkphone of 123 gives the
                    // URI tel:123.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + mDataset.get(position).getLinkphone()));
                    context.startActivity(intent);
                }
            }
        });
        holder.Phone.setOnTouchListener(this);

        // PhotoLoader fills the two image views from the record's cphoto and tphoto values.
        PhotoLoader.LoadImage(context, mDataset.get(position).getCphoto(), holder.coalphoto);
        PhotoLoader.LoadImage(context, mDataset.get(position).getTphoto(), holder.touxiang);
        // Concatenating with an empty string turns a null linkuser into the text "null" rather
        // than passing null to setText.
        holder.huouser.setText("" + mDataset.get(position).getLinkuser());
        holder.car_length.setText("货物类型：" + mDataset.get(position).getGoodType());
        holder.car_type.setText("货物重量：" + mDataset.get(position).getWeight());
        holder.end_city_name.setText(mDataset.get(position).getEnd_city_name());
        holder.start_city_name.setText(mDataset.get(position).getStart_city_name());
        holder.strat_date.setText("装货时间：" + mDataset.get(position).getStrat_date());

        // The card click handler is attached only if a listener was set before this bind; cards
        // bound earlier get it on their next bind.
        if (mOnItemClickLitener != null) {
            final ViewHolder finalHolder = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index reflects the adapter's
                    // contents when the card is tapped.
                    mOnItemClickLitener.onItemClick(finalHolder.itemView, finalHolder.getAdapterPosition());
                }
            });
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView real_name;
        ImageView real_company;
        RelativeLayout Authentication;
        ImageView coalphoto;
        ImageView touxiang;
        TextView huouser;
        TextView strat_date;
        TextView car_length;
        LinearLayout xiadan;
        LinearLayout Phone;
        TextView start_city_name;
        TextView end_city_name;
        TextView car_type;


        public ViewHolder(View view) {
            super(view);
            real_name = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.real_name);
            real_company = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.real_company);
            Authentication = (RelativeLayout) view.findViewById(com.cylavex.chinaqiyun.R.id.Authentication);
            coalphoto = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.coalphoto);
            touxiang = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.touxiang);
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
