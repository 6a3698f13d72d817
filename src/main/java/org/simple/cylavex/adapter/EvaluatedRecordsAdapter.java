/*
 * Shows EvaluatedRecordsBean entries in a RecyclerView, each with a photo, brand, mileage, price,
 * a date text and an evaluation status. onCreateViewHolder inflates evaluated_records_item and
 * builds a ViewHolder that looks up the child views once. onBindViewHolder fills those views for a
 * position and attaches click and long-click handlers when callbacks have been registered. Both
 * callbacks receive the holder's adapter position as read when the gesture happens.
 */
package org.simple.cylavex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.EvaluatedRecordsBean;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.PhotoLoader;

public class EvaluatedRecordsAdapter extends RecyclerView.Adapter<EvaluatedRecordsAdapter.ViewHolder> {
    Context context;
    ChinaAppliction china;
    /**
     * Created once in the constructor from the given context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Stored by reference; getItemCount and onBindViewHolder read it directly, so a null list
     * fails on first use.
     */
    List<EvaluatedRecordsBean> list;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemLongClickListener mOnItemLongClickListener;
    int i;


    //define interface
    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Must be called before rows are bound, because onBindViewHolder only attaches the click
     * handler when this is non-null.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //定义长按点击接口
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    // RecyclerView长按点击监听
    public void setOnItemLongClickListener(OnItemLongClickListener longSetOnItemLongClickListener) {
        // Same timing rule as the click listener: rows bound before this call get no long-click
        // handler until they are bound again.
        this.mOnItemLongClickListener = longSetOnItemLongClickListener;
    }

    public EvaluatedRecordsAdapter(Context context, List<EvaluatedRecordsBean> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 重写的onBindViewHolder方法
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        System.out.println("onBindViewHolder");
        PhotoLoader.LoadImage(context, list.get(position).getPhoto(), holder.carImage);
        holder.brand_tv.setText(list.get(position).getBrand());
        holder.engine_tv.setText(list.get(position).getPhotofdj());
        holder.evaluatetime_tv.setText(DateUtil.getDateBefore(list.get(position).getCreatetime()));
        holder.licensecity_tv.setText(list.get(position).getSpcs());
        // Units are appended to the raw values: a mileage of 3.5 shows as 3.5万公里, and a pgprice of
        // 12 shows as 12万元.
        holder.mileage_tv.setText(list.get(position).getMileage() + "万公里");
        holder.price_tv.setText(list.get(position).getPgprice() + "万元");
        // pgstate "1" shows the completed icon, text and colour, "2" the in-progress ones and "3"
        // the failed ones. Comparing with the literal first means a null state matches nothing.
        // Any other value leaves the status views unchanged, so a recycled row keeps what it
        // showed before.
        if ("1".equals(list.get(position).getPgstate())) {
            holder.evaluate_iv.setImageResource(R.drawable.evaluate_end);
            holder.evaluate_tv.setText("评估完成");
            holder.evaluate_tv.setTextColor(context.getResources().getColor(com.cylavex.chinaqiyun.R.color.twocar_assessment_completed));
        } else if ("2".equals(list.get(position).getPgstate())) {
            holder.evaluate_iv.setImageResource(R.drawable.evaluating);
            holder.evaluate_tv.setText("评估中...");
            holder.evaluate_tv.setTextColor(context.getResources().getColor(com.cylavex.chinaqiyun.R.color.twocar_evaluating));
        } else if ("3".equals(list.get(position).getPgstate())) {
            holder.evaluate_iv.setImageResource(R.drawable.evalute_failure);
            holder.evaluate_tv.setText("评估失败...");
            holder.evaluate_tv.setTextColor(context.getResources().getColor(org.cylavex.simplelib.R.color.red_ce231d));
        }


        /*
         * 如果设置了回调，则设置点击事件
		 */
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's index at tap time, which can differ from
                    // the bound position after inserts or removals.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
        // 长按
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                    // Returning true consumes the long press, so the item's click listener does
                    // not also fire on release.
                    return true;
                }
            });
        }
    }

    /**
     * Being static, the holder keeps no reference to the adapter; each child view is found once
     * when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView carImage;
        TextView brand_tv;
        TextView engine_tv;
        TextView price_tv;
        TextView mileage_tv;
        TextView licensecity_tv;
        ImageView evaluate_iv;
        TextView evaluatetime_tv;
        TextView evaluate_tv;

        public ViewHolder(View view) {
            super(view);
            carImage = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.carImage);
            brand_tv = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.brand_tv);
            engine_tv = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.engine_tv);
            price_tv = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.price_tv);
            mileage_tv = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.mileage_tv);
            licensecity_tv = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.licensecity_tv);
            evaluate_iv = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.evaluate_iv);
            evaluatetime_tv = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.evaluatetime_tv);
            evaluate_tv = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.evaluate_tv);
        }
    }

    /**
     * 重写的onCreateViewHolder方法
     */
    @Override
    public EvaluatedRecordsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Caches the application object cast to ChinaAppliction; the cast throws
        // ClassCastException if the application is of another class.
        china = (ChinaAppliction) context.getApplicationContext();
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View view = mInflater.inflate(com.cylavex.chinaqiyun.R.layout.evaluated_records_item, parent, false);
        EvaluatedRecordsAdapter.ViewHolder viewHolder = new EvaluatedRecordsAdapter.ViewHolder(view);
        return viewHolder;
    }
}
