/*
 * Shows a paged, pull-to-refresh list of supply entries for the city from the first location fix,
 * with a side drawer that filters by vehicle type and length. The location callback fills City and
 * the coordinates, then sends the first request through GetUrl. GetUrl hands page number, page
 * size, coordinates, city and both filters to the presenter. Replies and picker choices come back
 * as messages on handler, keyed by what code; they fill or clear the shared list, refresh the
 * adapter and end the loading indicators. Refresh, load-more, drawer and message paths share
 * pageno, isdata and the filter strings, and each resets or advances them before calling GetUrl.
 */
package org.simple.cylavex.fragment.city_supply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.fragment.BaseFragment;
import org.simple.cylavex.util.PublicUtil;

public class City_supply extends BaseFragment implements PublicUtil.GETCarType,View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BDLocationListener {
    View Fragmentview;
    private CityRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    BGANormalRefreshViewHolder holder;
    private LinearLayout nodata;
    private CityPresenter presenter;
    /**
     * Current page, starting at 1. Load-more advances it, and a failed request steps it back but
     * never below 1.
     */
    private int pageno = 1;
    private int pagesize = 10;
    /**
     * Stays true until a location fix that carries a city has been handled.
     */
    private boolean isonce = true;
    /**
     * Stays empty until the first usable location fix, so a request sent before then carries no
     * city.
     */
    private String City = "";
    TextView location_text;
    private boolean ismore_data = true;
    /**
     * Confirming the drawer filters sets this to 1 so the next result page replaces the list
     * instead of appending to it. It goes back to 0 once that page is used or when more pages
     * load.
     */
    private int isdata = 0;

    LinearLayout jiazailayout;

    /**
     * Static reference to the live handler, set in onCreateView, so code outside this fragment can
     * post to it. Each newer fragment instance overwrites it.
     */
    public static Handler handler1;
    /**
     * Runs on the thread that builds the fragment. The handler is passed to both the presenter and
     * PublicUtil, so request results and picker choices all arrive here.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:/*请求异常*/
                    Toast.makeText(getActivity(), "请求服务器异常？？？", Toast.LENGTH_SHORT).show();
                    // Undoes the page advance made before a load-more request, so a retry asks for
                    // the same page again.
                    if (pageno > 1)
                        pageno--;
                    refreshLayout.endLoadingMore();
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    break;
                case 900://第一次请求
                    // Starts over from page 1 and keeps the current city and filters.
                    pageno = 1;
                    ismore_data = true;
                    GetUrl();
                    break;
                case 315://刷新数据
                    Bundle bundle = msg.getData();
                    // Rows from before a filter change are dropped, and isdata is cleared so later
                    // pages append.
                    if (isdata == 1) {
                        list.clear();
                        isdata = 0;
                    }
                    // Page 1 replaces the list and later pages append. For example, page 2 adds
                    // its rows after the first 10.
                    if (pageno == 1)
                        list.clear();
                    // The rows arrive as a serialized list under the key json.
                    list.addAll((List<CitylistBean>) bundle.getSerializable("json"));
                    if (list.size()<10){

                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.endLoadingMore();
                    refreshLayout.endRefreshing();
                    jiazailayout.setVisibility(View.GONE);
                    break;
                case 316://没有获取到更多数据
                    Bundle bundle1 = msg.getData();
                    // The success flag sets ismore_data, and the error text decides whether the
                    // no-match toast appears.
                    ismore_data = bundle1.getBoolean("success");
                    if (bundle1.getString("error").equals("无数据")){
                        PublicUtil.MyToast(getActivity(),"没有匹配的货源");
                    }
                    // When page 1 comes back empty, the old rows are cleared so results from an
                    // earlier city or filter do not stay on screen. On later pages the loaded rows
                    // are kept.
                    if (list.size()<pagesize || pageno == 1){
                        if (pageno == 1)
                            list.clear();
                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.endLoadingMore();
                    refreshLayout.endRefreshing();
                    jiazailayout.setVisibility(View.GONE);
                    break;
                case 129://修改车辆长度
                    // The label is shown as sent, but the filter turns the no-limit value into an
                    // empty string and strips the unit, so 4.2米 becomes 4.2. No request is sent
                    // here; the value applies at the next GetUrl.
                    String carlength = msg.getData().getString("carlength");
                    length.setText(carlength);
                    if (carlength.equals("不限")) {
                        carlength = "";
                    }
                    car_length = carlength.replace("米", "");
                    break;
                case 2003:
                    PublicUtil.Send_Dialog(getActivity(), "3");
                    break;
            }
        }
    };
    /**
     * Shared client taken from the application object. This fragment registers itself as a
     * listener and starts and stops the client with its own lifecycle.
     */
    public LocationClient mLocationClient = null;
    private List<CitylistBean> list = new ArrayList<>();
    TextView screen;
    TextView ctype_text;
    TextView length;
    TextView queding;
    //侧滑菜单数据
    DrawerLayout drawer_layout;
    RelativeLayout right_drawer;
    TextView close;
    LinearLayout ctypeL;
    LinearLayout carLengthL;
    int open = 0;
    PublicUtil publicTtil;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Publishes this instance's handler; the picker helper and the presenter built below
        // report to the same handler.
        handler1 = handler;
        publicTtil = new PublicUtil(handler,getActivity(),getActivity());
        Fragmentview = inflater.inflate(R.layout.city_supplyfrag, container, false);
        presenter = new CityPresenter(handler);
        initView(Fragmentview);
        // The client belongs to the application, so the listener registered here is removed in
        // onDestroyView, which stops callbacks once the views are gone.
        ChinaAppliction app = (ChinaAppliction) getActivity().getApplication();
        mLocationClient = app.mLocationClient;
        mLocationClient.registerLocationListener(this);
        return Fragmentview;
    }

    /**
     * An empty string means no filter. Values come from the type picker callback and message 129,
     * and are cleared by the close button and by pull-to-refresh.
     */
    String CarType = "";
    String car_length = "";
    String TAG = "1756";

    @Override
    public void onStart() {
        super.onStart();
        // Starting the client in each onStart lets the first fix trigger the initial load through
        // onReceiveLocation.
        mLocationClient.start();
        Log.e(TAG, "onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocationClient.unRegisterLocationListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    private void initView(View view) {
        jiazailayout = (LinearLayout)view.findViewById(R.id.jiazailayout);
        // The loading layout stays visible until a result or no-data message hides it.
        jiazailayout.setVisibility(View.VISIBLE);
        location_text = (TextView) view.findViewById(R.id.location_text);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        screen = (TextView) view.findViewById(R.id.screen);
        screen.setOnClickListener(this);
        close = (TextView) view.findViewById(R.id.close);
        close.setOnClickListener(this);
        queding = (TextView) view.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        ctype_text = (TextView) view.findViewById(R.id.ctype_text);
        length = (TextView) view.findViewById(R.id.length);
        right_drawer = (RelativeLayout) view.findViewById(R.id.right_drawer);
        drawer_layout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        ctypeL = (LinearLayout) view.findViewById(R.id.ctypeL);

        ctypeL.setOnClickListener(this);
        carLengthL = (LinearLayout)view.findViewById(R.id.carLengthL);
        carLengthL.setOnClickListener(this);
        // The adapter holds the same list object that the handler fills, so notifyDataSetChanged
        // is enough to show new rows.
        adapter = new CityRecyclerViewAdapter(getActivity(), list);
        refreshLayoutInit(view, true);
        adapter.setOnItemClickLitener(new CityRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The row's smallid is passed to the detail screen as the info extra.
                intent.putExtra("info", list.get(position).getSmallid());
                Log.v("1756",list.get(position).getSmallid());
                intent.setClass(getActivity(), CityInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.screen:
                if (drawer_layout.isDrawerOpen(right_drawer)) {
                    drawer_layout.closeDrawer(right_drawer);
                } else {
                    drawer_layout.openDrawer(right_drawer);
                }
                break;
            // Clears both filters and their labels without sending a request. The change takes
            // effect at the next confirm, refresh or page load.
            case R.id.close:
                CarType = "";
                car_length = "";
               ctype_text.setText("");
                length.setText("");
                break;
            case R.id.queding:
                // Confirm applies the filters from page 1 and marks the reply so it replaces the
                // list.
                isdata = 1;
                pageno = 1;
                GetUrl();
                drawer_layout.closeDrawer(right_drawer);
                break;
            //车辆类型
            case R.id.ctypeL:
                publicTtil.ChexingPost(this);
                break;
            //车长
            case R.id.carLengthL:
                publicTtil.CarLength();
                break;
        }
    }
    @Override
    public void getCarType(String type) {
        // The no-limit label is displayed but sent as an empty filter.
        if (type.equals("不限")) {
            CarType = "";
        } else {
            CarType = type;
        }
        ctype_text.setText(type);

    }
    public void refreshLayoutInit(View view, Boolean loadMore) {
        recyclerView = (RecyclerView) view.findViewById(R.id.Citylist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.RefreshLayout);
        refreshLayout.setDelegate(this);
        holder = new BGANormalRefreshViewHolder(
                getActivity(), loadMore);
        refreshLayout.setRefreshViewHolder(holder);
    }

    @Override
    protected void lazyLoad() {
        Log.e(TAG, "lazyLoad");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh resets both filters to no-limit and reloads page 1. When offline, it
        // ends the spinner at once because no request is sent.
        if (PublicUtil.isNetworkAvailable(getActivity())) {
            pageno = 1;
            ismore_data = true;
            CarType = "";
            car_length = "";
            length.setText("不限");
            ctype_text.setText("不限");
            GetUrl();
        } else {
            refreshLayout.endRefreshing();
            Toast.makeText(getActivity(), "刷新失败，请检查网络是否连接？？？", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Fewer than pageno * pagesize rows held means the last page came back short, so load-more
        // is declined. For example, 10 rows with pagesize 10 allows page 2, but 7 rows do not.
        if (list.size() < pageno * pagesize) {
            return false;
        } else {
            if (PublicUtil.isNetworkAvailable(getActivity())) {
                // pageno advances before the request and steps back if the server request fails.
                isdata = 0;
                pageno++;
                GetUrl();
            } else {
                refreshLayout.endLoadingMore();
            }
            return true;
        }
    }


    /**
     * These stay 0.0 until the first location fix and are sent with every request.
     */
    private double centre_lat;
    private double centre_lon;


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // isonce limits this to the first fix with a city. Later updates neither change City nor
        // trigger a reload.
        if (bdLocation != null && isonce && bdLocation.getCity() != null) {
            Log.e("1756", "定位" + bdLocation.getCity());
            City = bdLocation.getCity();
            location_text.setText(bdLocation.getCity());
            centre_lat = bdLocation.getLatitude();
            centre_lon = bdLocation.getLongitude();
            isonce = false;
            GetUrl();
        }
    }

    /**
     * When offline nothing is sent, so callers that started an indicator end it themselves, as
     * refresh and load-more do.
     */
    public void GetUrl() {
        if (PublicUtil.isNetworkAvailable(getActivity())) {
            // Longitude is passed before latitude.
            presenter.GetCity_list(pageno, pagesize, centre_lon, centre_lat, City, CarType, car_length);
        }
    }
}
