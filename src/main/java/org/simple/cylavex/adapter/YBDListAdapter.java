/*
 * Binds a list of YInfobean goods listings to y_bdhuoadapter rows, filling texts and two photos
 * through a Holder cached in each view's tag. Each bind attaches click handlers to a phone area
 * and a detail area. Both handlers check the application's logged-in user when tapped. The phone
 * area then places a call to the listing's contact number. The detail area opens
 * latestGoodsInfoActivity or GoodsInfoActivity, chosen by the listing's ctype. The adapter also
 * acts as the touch listener for both areas and tints them while they are pressed.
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
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.cylavex.activity.latestGoodsInfoActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.YInfobean;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;

public class YBDListAdapter extends BaseAdapter implements View.OnTouchListener {
    Context context;
    /**
     * Set at the start of every getView and read later by the click handlers, so it is filled
     * before any tap can happen.
     */
    ChinaAppliction china;
    List<YInfobean> data;

    public YBDListAdapter(List<YInfobean> data, Context context) {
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
        // The cast succeeds only when the app's Application class is ChinaAppliction; otherwise
        // getView throws ClassCastException.
        china = (ChinaAppliction) context.getApplicationContext();
        final Holder ho;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.y_bdhuoadapter, null);
            ho = new Holder();
            ho.date = (TextView) convertView.findViewById(R.id.date);
            ho.bendihuozhongdian = (TextView) convertView.findViewById(R.id.bendihuozhongdian);
            ho.huoyuanPone = (LinearLayout) convertView.findViewById(R.id.huoyuanPhone);
            ho.huoyuanqiang = (LinearLayout) convertView.findViewById(R.id.huoyuanqiang);
            ho.cphoto = (ImageView) convertView.findViewById(R.id.cphoto);
            ho.tphoto = (ImageView) convertView.findViewById(R.id.tphoto);
            // Touch listeners do not depend on position, so they are set once per inflated view.
            // The click listeners further down capture position, so they are replaced on every
            // bind.
            ho.huoyuanqiang.setOnTouchListener(this);
            ho.huoyuanPone.setOnTouchListener(this);
            ho.bendihuodate = (TextView) convertView.findViewById(R.id.bendihuodate);
            ho.bendihuodizhi = (TextView) convertView.findViewById(R.id.bendihuodizhi);
            ho.bendigoodsname = (TextView) convertView.findViewById(R.id.bendigoodsname);
            ho.length = (TextView) convertView.findViewById(R.id.length);
            convertView.setTag(ho);
        } else {
            ho = (Holder) convertView.getTag();
        }
        PhotoLoader.LoadImage(context, data.get(position).getTphoto(), ho.tphoto);
        PhotoLoader.LoadImage(context, data.get(position).getCphoto(), ho.cphoto);
        ho.bendihuozhongdian.setText(data.get(position).getEnd_city());
        ho.length.setText("约" + data.get(position).getLength());
        ho.date.setText("货主名：" + data.get(position).getLinkuser());
        ho.bendigoodsname.setText("货物名称：" + data.get(position).getFname());
        ho.bendihuodate.setText("发布时间：" + data.get(position).getStrat_date());
        ho.bendihuodizhi.setText(data.get(position).getStart_city());
        // This lookup runs on every bind rather than only at inflation, so this holder field is
        // refreshed each time a row is shown.
        ho.bendigoodscarType = (TextView) convertView.findViewById(R.id.bendigoodscarType);
        // Only an stype of "1" shows a weight in tons. Any other value shows cubic metres, still
        // taken from getWeight. For example, stype "1" with weight 20 gives "重量：20吨". A null stype
        // throws NullPointerException.
        if (data.get(position).getStype().equals("1")) {
            ho.bendigoodscarType.setText("重量：" + data.get(position).getWeight() + "吨");
        } else {
            ho.bendigoodscarType.setText("体积：" + data.get(position).getWeight() + "立方");
        }
        // The listener captures position and reads data when tapped. If the list has changed since
        // this bind, the index refers to whatever item is now at that position.
        ho.huoyuanPone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets a toast here, whereas the detail area below shows
                // DiaLogUtil's dialog instead.
                if (china.getUserInfo() == null) {
                    Toast.makeText(context, "您没登录，不能拨打电话", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    // ACTION_CALL dials immediately, which Android allows only with the CALL_PHONE
                    // permission; without it startActivity throws SecurityException.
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
                    // A ctype of "2" sends only the goods id, under "info". A ctype of "1" sends
                    // the route codes, the id as "coalid" and gtype "1". Any other ctype opens
                    // nothing.
                    if (data.get(position).getCtype().equals("2")) {
                        Intent intent = new Intent();
                        intent.putExtra("info", data.get(position).getGoodid());
                        intent.setClass(context, latestGoodsInfoActivity.class);
                        context.startActivity(intent);
                    }
                    if (data.get(position).getCtype().equals("1")) {
                        Intent intent = new Intent();
                        Log.v("1756","onItemClickid");
                        intent.putExtra("endcode", data.get(position).getEndcode());
                        intent.putExtra("startcode", data.get(position).getStartcode());
                        intent.putExtra("coalid", data.get(position).getGoodid());
                        intent.putExtra("gtype", "1");
                        intent.setClass(context, GoodsInfoActivity.class);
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
        // The same handler serves every view registered with this adapter, so the tint follows
        // whichever view is pressed.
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
        // Returning false leaves the touch unconsumed, so the view still delivers its click after
        // the highlight changes.
        return false;
    }

    /**
     * Cached in the row's tag so recycled rows skip repeated findViewById calls.
     */
    class Holder {
        private TextView date;
        private TextView bendihuozhongdian;
        LinearLayout huoyuanPone;
        LinearLayout huoyuanqiang;
        private ImageView cphoto;
        private ImageView tphoto;
        private TextView bendihuodate;
        private TextView bendihuodizhi;
        private TextView bendigoodsname;
        private TextView bendigoodscarType;
        private TextView length;
    }
}
