/*
 * Binds BDlistBean goods entries to y_bendihuoadapter rows. Each row shows the route, contact,
 * goods name, loading date, vehicle length and type, an amount, two photos and two verification
 * badges, filled through a Holder kept in the view tag. On every bind, click handlers are attached
 * to a phone area and a detail area. Both handlers first check for a logged-in user in
 * ChinaAppliction and show DiaLogUtil's dialog if there is none. Otherwise the phone area places a
 * call and the detail area opens YMycarxinxi with the goods id, route codes and a type taken from
 * ctype. The adapter also serves as the touch listener that tints these areas while pressed.
 */
package org.simple.cylavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.kangnuo.activity.YMycarxinxi;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.BDlistBean;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;

public class YListAdapter extends BaseAdapter implements View.OnTouchListener {
    Context context;
    List<BDlistBean> data;
    /**
     * Assigned at the start of each getView and read by the click handlers when they fire.
     */
    ChinaAppliction china;
    public YListAdapter(List<BDlistBean> data, Context context) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast throws ClassCastException unless the Application class is ChinaAppliction.
        china= (ChinaAppliction)context.getApplicationContext();
        final Holder ho;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.y_bendihuoadapter, null);
            ho = new Holder();
            ho.date = (TextView) convertView.findViewById(R.id.date);
            ho.bendihuozhongdian = (TextView) convertView.findViewById(R.id.bendihuozhongdian);
            ho.huoyuanPone = (LinearLayout) convertView.findViewById(R.id.huoyuanPhone);
            ho.huoyuanqiang = (LinearLayout) convertView.findViewById(R.id.huoyuanqiang);
            ho.cphoto = (ImageView) convertView.findViewById(R.id.cphoto);
            ho.tphoto = (ImageView) convertView.findViewById(R.id.tphoto);
            // Touch listeners are set once per inflated view because they ignore position, unlike
            // the click listeners set on every bind.
            ho.huoyuanqiang.setOnTouchListener(this);
            ho.huoyuanPone.setOnTouchListener(this);
            ho.bendihuodate = (TextView) convertView.findViewById(R.id.bendihuodate);
            ho.bendihuodizhi = (TextView) convertView.findViewById(R.id.bendihuodizhi);
            ho.real_name = (ImageView) convertView.findViewById(R.id.real_name);
            ho.bendigoodsname = (TextView) convertView.findViewById(R.id.bendigoodsname);
            ho.Cartype = (TextView) convertView.findViewById(R.id.Cartype);
            ho.CarLength = (TextView) convertView.findViewById(R.id.CarLength);
            ho.real_company =(ImageView) convertView.findViewById(R.id.real_company);
            convertView.setTag(ho);
        } else {
            ho = (Holder) convertView.getTag();
        }
        PhotoLoader.LoadImage(context,data.get(position).getTphoto(),ho.tphoto);
        PhotoLoader.LoadImage(context,data.get(position).getCphoto(),ho.cphoto);
        // Only the value 1 selects the "on" badge; any other value shows "off". Both badges are
        // set on every bind, so a recycled row never keeps the previous item's badge state.
        if(data.get(position).getIsCheck()==1){
            ho.real_name.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_on);
        }else {
            ho.real_name.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_off);
        }
        if(data.get(position).getCompany()==1){
            ho.real_company.setImageResource(com.cylavex.chinaqiyun.R.mipmap.company_on);//企业认证
        }else {
            ho.real_company.setImageResource(com.cylavex.chinaqiyun.R.mipmap.company_off);
        }

        ho.bendihuozhongdian.setText(data.get(position).getEnd_city());
        // Prefixing "" turns a null name into the literal text "null" rather than passing null to
        // setText.
        ho.date.setText("" + data.get(position).getLinkuser());
        ho.bendigoodsname.setText(""+ data.get(position).getFname());
        ho.bendihuodate.setText("装货日期：" + data.get(position).getStrat_date());
        ho.bendihuodizhi.setText(data.get(position).getStart_city());
        // Looked up on every bind rather than at inflation, so this holder field is refreshed each
        // time.
        ho.bendigoodscarType = (TextView) convertView.findViewById(R.id.bendigoodscarType);
        ho.CarLength.setText(data.get(position).getCarLength());
        ho.Cartype.setText(data.get(position).getCarType());
        // An stype of "1" labels the amount in tons; anything else labels it in cubic metres. For
        // example, weight 30 with stype "2" shows "30立方". A null stype throws
        // NullPointerException.
        if(data.get(position).getStype().equals("1")){
            ho.bendigoodscarType.setText("" + data.get(position).getWeight() + "吨");
        }else {
            ho.bendigoodscarType.setText("" + data.get(position).getWeight() + "立方");
        }
        // The handler captures position and reads data when tapped, so it acts on whatever item is
        // at that index at click time.
        ho.huoyuanPone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(context);
                } else {
                    Intent intent = new Intent();
                    // ACTION_CALL dials directly and needs the CALL_PHONE permission; without it
                    // startActivity throws SecurityException.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + data.get(position).getLinkphone()));
                    context.startActivity(intent);
                }

            }
        });
        ho.huoyuanqiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(context);
                } else {
                    // Both branches open YMycarxinxi with "type" equal to ctype. Only ctype "2"
                    // also adds "code" = "2". Any other ctype opens nothing.
                    if (data.get(position).getCtype().equals("2")) {
                        Intent intent = new Intent();
                        intent.putExtra("code", "2");
                        intent.putExtra("coalid", data.get(position).getGoodid());
                        intent.putExtra("type", "2");
                        intent.putExtra("startcode", data.get(position).getStartcode());
                        intent.putExtra("endcode", data.get(position).getEndcode());
                        intent.setClass(context, YMycarxinxi.class);
                        context.startActivity(intent);
                    }
                    if (data.get(position).getCtype().equals("1")) {
                        Intent intent = new Intent();
                        Log.v("1756","onItemClickid");
                        intent.putExtra("coalid", data.get(position).getGoodid());
                        intent.putExtra("type", "1");
                        intent.putExtra("startcode", data.get(position).getStartcode());
                        intent.putExtra("endcode", data.get(position).getEndcode());
                        intent.setClass(context, YMycarxinxi.class);
                        context.startActivity(intent);
                    }

                }
            }
        });
        return convertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int eventAction = event.getAction();
        switch (eventAction) {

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
        // Returning false lets the touch continue, so the click listener still fires after the
        // tint change.
        return false;
    }

    /**
     * Stored as the row's tag so that recycled rows reuse these lookups.
     */
    class Holder {
        private TextView date;
        private TextView bendihuozhongdian;// 目的地
        LinearLayout huoyuanPone;// 联系方式
        LinearLayout huoyuanqiang;
        private ImageView cphoto;
        private ImageView tphoto;
        private TextView bendihuodate;// 装货日期
        private TextView bendihuodizhi;
        private ImageView real_company;//企业
        private ImageView real_name;//实名认证
        private TextView bendigoodsname;
        private TextView bendigoodscarType;
        private TextView Cartype;// 车分车型
        private TextView CarLength;// 车长
    }
}
