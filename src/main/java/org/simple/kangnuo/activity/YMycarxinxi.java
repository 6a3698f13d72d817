/*
 * Lists the user's vehicles in a paged, pull-to-refresh list and lets the user pick one for the
 * item named in the incoming intent. onCreate reads code, coalid, type, startcode and endcode from
 * the intent and asks the presenter for page 1. It also makes this activity the BGARefreshLayout
 * delegate: a refresh resets pageno to 1, and a load-more raises it. The presenter answers on
 * handler. Message 116 carries a page of YMycarbean, while 400 and 1400 either close the screen or
 * end the spinners. A row's Choice button calls DownSingle with that car's line id, then opens
 * YMyOrderActivity with the incoming intent and finishes this screen.
 */
package org.simple.kangnuo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.YMycarbean;
import org.simple.kangnuo.fragment.BenDiFragment;
import org.simple.cylavex.fragment.CoalFragment;
import org.simple.cylavex.fragment.city_supply.City_supply;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YRecylistview;
import org.simple.cylavex.activity.BaseActivity;

public class YMycarxinxi extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    RelativeLayout ll_back;
    YAsyncHttpPresenter y;
    List<YMycarbean> listcar;
    private BGARefreshLayout mRefreshLayout;
    RecyclerView list;
    ChinaAppliction china;
    MyAdapter adapter;
    /**
     * intent keeps getIntent(), and that same object is later retargeted by the adapter at
     * YMyOrderActivity, so its extras travel on to the order screen.
     */
    Intent intent,intent1 = new Intent();
    /**
     * pageno is the page last requested, not the last one received; the 400 branch steps it back
     * after a failed load-more. Each request asks for 10 rows.
     */
    int pageno = 1, pagesize = 10;
    String userid="",code="",coalid="",type="",startcode="",endcode="";
    /**
     * Created on the main thread, so listcar and the adapter are changed only on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle bundle = new Bundle();
            switch (msg.what) {
                case 116: {
                    // A refresh has already set pageno to 1, so page 1 replaces the list while
                    // later pages append. Example: with pages 1 and 2 showing 20 cars, pulling
                    // down clears them and shows the new first 10.
                    if (pageno == 1) {
                        listcar.clear();
                    }

                    bundle = msg.getData();
                    Log.v("1756",bundle.toString());
                    // The presenter puts the page under the key json as a serializable list. The
                    // adapter shares this same listcar object, so notifyDataSetChanged is enough
                    // to show it.
                    listcar.addAll((List<YMycarbean>) bundle.getSerializable("json"));
                    adapter.notifyDataSetChanged();
                    // Both spinners are ended because this case cannot tell whether it answers a
                    // refresh or a load-more.
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                }
                break;
                case 400:{
                    // A 400 closes the screen only while nothing is loaded; otherwise it ends the
                    // pending refresh or load-more. Code "2" sends 2002 to
                    // BenDiFragment, "3" sends 2003 to City_supply and "1" sends 2004 to
                    // CoalFragment. Any other code just closes.
                    if(listcar.size()==0) {
                        if("2".equals(code)) {
                            Message msgB=new Message();
                            msgB.what=2002;
                            BenDiFragment.handler1.sendMessage(msgB);
                        }else if("3".equals(code)) {
                            Message msgB=new Message();
                            msgB.what=2003;
                            City_supply.handler1.sendMessage(msgB);
                        }else if("1".equals(code)){
                            Message msgB=new Message();
                            msgB.what=2004;
                            if (CoalFragment.handler1 != null)
                                CoalFragment.handler1.sendMessage(msgB);
                        }
                        finish();
                    } else {
                        // Undoes the load-more increment so the next pull-up asks for the same
                        // page again. Example: the request for page 3 fails, pageno returns to 2,
                        // and the next pull-up requests 3 once more.
                        if (pageno > 1) {
                            pageno--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                }
                break;
                // Any 1400 from the presenter closes the screen and shows a short error toast.
                case 1400:{
                    finish();
                    Toast.makeText(YMycarxinxi.this, "访问出错", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_mycarxinxi);
        china =(ChinaAppliction)getApplication();
        intent = getIntent();
        // code decides which list screen is messaged when the 400 case closes this activity with
        // nothing loaded. A missing extra gives null, which matches none of the values.
        code=intent.getStringExtra("code");
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YMycarxinxi.this.finish();
            }
        });
        coalid = intent.getStringExtra("coalid");
        // Read once and handed to the adapter for DownSingle; the list requests fetch the user id
        // again each time.
        userid=china.getUserInfo().getUserId();
        type = intent.getStringExtra("type");
        startcode = intent.getStringExtra("startcode");
        endcode = intent.getStringExtra("endcode");
        listcar = new ArrayList<YMycarbean>();
        y = new YAsyncHttpPresenter(this, handler);
        // Page 1 is requested with the intent's startcode and endcode together with the page
        // number and size as strings.
        y.MycarInfo(china.getUserInfo().getUserId(), pageno + "", pagesize + "",startcode,endcode);
        list = (RecyclerView) findViewById(R.id.list);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.coallist);
        // With this activity as delegate, pulling down and pulling up call the two BGA methods
        // below.
        mRefreshLayout.setDelegate(this);
        BGAStickinessRefreshViewHolder Holder = new BGAStickinessRefreshViewHolder(this, true);
        // the served refresh layout has no default pull image or colour
        Holder.setRotateImage(R.drawable.bga_refresh_stickiness);
        Holder.setStickinessColor(R.color.top);
        mRefreshLayout.setRefreshViewHolder(Holder);
        list.setHasFixedSize(true);
        // The adapter gets the same listcar instance the handler fills, plus the presenter, ids,
        // incoming intent and activity that the Choice button needs.
        adapter = new MyAdapter(this, listcar,y,userid,type,coalid,intent,this);
        list.setAdapter(adapter);
        //设置管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(mLayoutManager);
        list.addItemDecoration(new YRecylistview(this, 1));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network no request is sent and handler will get no reply, so the spinner is
        // ended here.
        if (PublicUtil.isNetworkAvailable(this)) {
            pageno = 1;
            y.MycarInfo(china.getUserInfo().getUserId(), pageno + "", pagesize + "",startcode,endcode);
        } else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            refreshLayout.endRefreshing();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        if (PublicUtil.isNetworkAvailable(this)) {
            // pageno is raised before the request; a 400 reply lowers it again.
            pageno++;
            y.MycarInfo(china.getUserInfo().getUserId(), pageno + "", pagesize + "",startcode,endcode);
        } else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            refreshLayout.endLoadingMore();
        }
        return false;

    }

    /**
     * A static nested class, so it keeps its own references to the context, presenter, ids, intent
     * and activity instead of reaching into the outer instance.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
        Context context;
        List<YMycarbean> list;
        View view;
        YAsyncHttpPresenter y;
        String userid="",type="",coalid="";
        Intent intent1;
        Activity ac;


        public MyAdapter(Context context, List<YMycarbean> list,YAsyncHttpPresenter y,String userid,String type,String coalid,Intent intent1,Activity ac) {
            this.context = context;
            this.list = list;
            this.y=y;
            this.coalid=coalid;
            this.type=type;
            this.userid=userid;
            this.intent1=intent1;
            this.ac=ac;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            view= LayoutInflater.from(context).inflate(R.layout.y_mycaryuanadapter,viewGroup,false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

            viewHolder.car_loading_date.setText("装货时间"+list.get(i).getCar_loading_date());
            viewHolder.car_startaddress.setText(list.get(i).getCar_startaddress());
            viewHolder.car_endaddress.setText(list.get(i).getCar_endaddress());
            viewHolder.car_type.setText("车辆信息："+list.get(i).getCar_type()+" "+list.get(i).getCar_length());
            // Status -1, 1 and 2 map to three labels. Any other value keeps whatever zhuangtai1
            // the holder already had: the empty string for a new holder, or the label from its
            // previous bind.
            viewHolder.zhuangtai=list.get(i).getCar_user_car_status();
            PhotoLoader.LoadImage(context,list.get(i).getCar_header(),viewHolder.cphoto);

            if (viewHolder.zhuangtai.equals("-1")){
                viewHolder.zhuangtai1="空车";
            }
            if (viewHolder.zhuangtai.equals("1")){
                viewHolder.zhuangtai1="未装满";
            }
            if (viewHolder.zhuangtai.equals("2")){
                viewHolder.zhuangtai1="已装满";
            }

            viewHolder.car_user_car_status.setText("车辆状态："+viewHolder.zhuangtai1);
            viewHolder.Choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures i from this bind. It runs DownSingle with the intent's
                    // coalid and type and this car's line id, then points the incoming intent at
                    // YMyOrderActivity with its extras kept, and closes this screen.
                    y.DownSingle(coalid,userid,list.get(i).getCar_line_id(),type);
                    intent1.setClass(context,YMyOrderActivity.class);
                    context.startActivity(intent1);
                    ac.finish();
                }
            });
            // A row click is attached only if a listener was set before binding. It reports
            // getAdapterPosition at click time, not the bound index.
            if(mOnItemClickLitener!=null){
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(viewHolder.itemView,viewHolder.getAdapterPosition());
                    }
                });
            }
        }
        public interface OnItemClickLitener{
            void onItemClick(View view, int position);
        }
        private OnItemClickLitener mOnItemClickLitener;
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
            this.mOnItemClickLitener=mOnItemClickLitener;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView car_loading_date, car_type;
            ImageView cphoto;
            TextView car_startaddress, car_endaddress;
            TextView car_user_car_status;
            Button Choice;

            /**
             * zhuangtai holds the raw status string, and zhuangtai1 holds the label that
             * onBindViewHolder shows.
             */
            String zhuangtai = "", zhuangtai1 = "";

            public ViewHolder(View itemView) {
                super(itemView);
                cphoto = (ImageView) itemView.findViewById(R.id.cphoto);
                Choice = (Button) itemView.findViewById(R.id.Choice);
                car_loading_date = (TextView) itemView.findViewById(R.id.car_loading_date);
                car_startaddress = (TextView) itemView.findViewById(R.id.car_startaddress);
                car_endaddress = (TextView) itemView.findViewById(R.id.car_endaddress);
                car_type = (TextView) itemView.findViewById(R.id.car_type);
                car_user_car_status = (TextView) itemView.findViewById(R.id.car_user_car_status);
            }
        }
    }

}
