/*
 * Binds city-wide cargo listings (CitylistBean) to rows of a RecyclerView. onCreateViewHolder
 * inflates a row and caches the application object that the order button checks for a logged-in
 * user. onBindViewHolder fills the texts, badges and images and wires the order, phone and
 * whole-row clicks for that position. The adapter is also the touch listener for the order and
 * phone areas and tints them while pressed. The list from the constructor is used as is, so it
 * must not be null, and changes to it appear only after the caller notifies the adapter.
 */
package org.simple.cylavex.fragment.city_supply;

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

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.kangnuo.activity.YMycarxinxi;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;

public class CityRecyclerViewAdapter extends RecyclerView.Adapter<CityRecyclerViewAdapter.ViewHolder> implements View.OnTouchListener {
    List<CitylistBean> list;

    /**
     * Set in onCreateViewHolder, which runs before a holder is bound, so the order click can read
     * it.
     */
    ChinaAppliction china;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Read at bind time. Rows bound before a listener is set get no whole-row click until they are
     * bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    Context context;

    private LayoutInflater mInflater;

    public CityRecyclerViewAdapter(Context context, List<CitylistBean> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    int i;

    /**
     * Looks up the row's views once per inflated row, so binding only sets texts, images and
     * listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView start_city_name;
        TextView end_city_name;
        TextView time;
        TextView GoodsName;
        TextView GoodsUnit;
        TextView distance_text;
        TextView huouser;

        LinearLayout xiadan;
        LinearLayout Phone;

        ImageView real_name;
        ImageView touxiang;
        ImageView real_company;
        ImageView coalphoto;

        public ViewHolder(View view) {
            super(view);
            real_company = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.real_company);
            xiadan = (LinearLayout) view.findViewById(com.cylavex.chinaqiyun.R.id.xiadan);
            start_city_name = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.start_city_name);
            end_city_name = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.end_city_name);
            time = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.time);
            GoodsName = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.GoodsName);
            GoodsUnit = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.GoodsUnit);
            Phone = (LinearLayout) view.findViewById(com.cylavex.chinaqiyun.R.id.Phone);
            touxiang = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.touxiang);
            real_name = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.real_name);
            coalphoto = (ImageView) view.findViewById(com.cylavex.chinaqiyun.R.id.coalphoto);
            huouser = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.huouser);
            distance_text = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.distance_text);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        System.out.println("onBindViewHolder");
        holder.start_city_name.setText(list.get(position).getStart_addr());
        holder.end_city_name.setText(list.get(position).getEnd_addr());
        holder.time.setText("发布日期：" + list.get(position).getStrat_date());
        holder.GoodsName.setText(list.get(position).getFname());
        // A stype of "1" means the weight is in tons (吨); any other value shows it in cubic metres
        // (方).
        if (list.get(position).getStype().equals("1")){
            holder.GoodsUnit.setText(list.get(position).getWeight() + "吨");
        }else{
            holder.GoodsUnit.setText(list.get(position).getWeight() + "方");
        }

        // Prefixes the server-provided length with 约, "about".
        holder.distance_text.setText("约"+list.get(position).getLength());
        holder.huouser.setText(list.get(position).getLinkuser());

        // The touch listener only changes the background and returns false, so the click listener
        // below still fires.
        holder.xiadan.setOnTouchListener(this);
        holder.xiadan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ordering needs a logged-in user, and guests see the DiaLogUtil dialog. The order
                // and phone listeners use the position this holder was bound at, while the row
                // click below asks the holder for its current adapter position.
                if (china.getUserInfo()==null){
                    DiaLogUtil.dialog(context);
                }else{
                    Intent intent = new Intent();
                    Log.v("debug",list.get(position).getSmallid()+list.get(position).getCar_type());
                    // Unlike the detail screen, the list sends code "3" and uses the listing's
                    // small id as coalid.
                    intent.putExtra("code", "3");
                    intent.putExtra("coalid", list.get(position).getSmallid());
                    intent.putExtra("startcode", list.get(position).getStartcode());
                    intent.putExtra("endcode", list.get(position).getEndcode());
                    intent.putExtra("type", "2");
                    intent.setClass(context, YMycarxinxi.class);
                    context.startActivity(intent);
                }
            }
        });


        //货主实名认证
        if (list.get(position).getIsCheck() == 1) {
            holder.real_name.setImageResource(R.mipmap.real_name_on);
        } else {
            holder.real_name.setImageResource(R.mipmap.real_name_off);
        }

        //是否企业认证
        if (list.get(position).getCompany() == 1) {
            holder.real_company.setImageResource(R.mipmap.company_on);
        } else {
            holder.real_company.setImageResource(R.mipmap.company_off);
        }
        PhotoLoader.LoadImage(context, list.get(position).getCphoto(), holder.coalphoto);
        PhotoLoader.LoadImage(context, list.get(position).getTphoto(), holder.touxiang);
        holder.Phone.setOnTouchListener(this);
        holder.Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer with the number filled in instead of calling, and needs no
                // login. FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                // Activity.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + list.get(position).getLinkphone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        china= (ChinaAppliction) context.getApplicationContext();
        View view = mInflater.inflate(com.cylavex.chinaqiyun.R.layout.city_supplylist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Down tints the pressed view with the fragment background colour. Up and cancel both
        // reset it to transparent, so an interrupted press does not leave it tinted.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundResource(org.cylavex.simplelib.R.color.fragment_background);
                System.out.println(context + "123123123123");
                System.out.println("down");
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("UP");
                view.setBackgroundResource(android.R.color.transparent);
                break;
            case MotionEvent.ACTION_CANCEL:
                System.out.println("cancel");
                view.setBackgroundResource(android.R.color.transparent);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }


}
