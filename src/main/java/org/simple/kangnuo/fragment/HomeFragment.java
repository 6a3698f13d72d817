/*
 * Fragment that shows an auto-cycling image carousel above a short list of truck entries, both
 * loaded over HTTP, plus eight shortcut panels that open other activities. onCreateView wires the
 * views, then starts two independent requests: initImageSlider adds slides to the slider, and
 * getListViewData refills the list that TruckAdapter reads. Both callbacks change views directly.
 * Pull-to-refresh removes the slides and repeats both requests, and only the truck request's
 * onFinish stops the refresh spinner. Several shortcuts need a user stored in the application
 * object, and some also need that user to have a car id.
 */
package org.simple.kangnuo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.activity.BaiBaoBoxActivity;
import org.simple.kangnuo.activity.YMyOrderActivity;
import org.simple.cylavex.activity.YSendcarActivity;
import org.simple.kangnuo.activity.ZAuthUser;
import org.simple.kangnuo.activity.ZTruckInfoDetail;
import org.simple.kangnuo.activity.ZTruckInfoList;
import org.simple.cylavex.activity.latestInfoActivity;
import org.simple.kangnuo.adapter.TruckAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.Homebean;
import org.simple.cylavex.bean.MoreNewsBean;
import org.simple.kangnuo.scupplyactivity.CoalNeedAndSupplyListActivity;
import org.simple.kangnuo.scupplyactivity.FreightActivityFragment;
import org.simple.kangnuo.usedcars.YTwoCarActivity;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.GsonUtil;
import org.simple.kangnuo.view.ListViewForScrollView;
import org.simple.cylavex.util.UrlConstants;

/**
 * Acts as its own listener for slider taps, shortcut clicks and pull-to-refresh, so all three
 * arrive at methods of this same instance.
 */
public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private AsyncHttpClient asynclient;
    private LinearLayout meitanhangqing, jingzhunlinear, luxianguihua, mydingdan, twocar, searchhuo, baibaoxiang, sendcar;
    private ListViewForScrollView truckListView;
    private MoreNewsBean.News news;
    private ScrollView scrollview;
    private SliderLayout slider;
    private SwipeRefreshLayout swipe;
    private TextView moretruck;
    private int x, y;
    private LinearLayout container;
    private ArrayList<View> dots;
    private int currentItem;
    private TruckAdapter adapter;
    /**
     * Backing list of the truck adapter, which is built on this same instance in onCreateView.
     * getListViewData therefore refills it in place with clear and add, never by assigning a new
     * list, and then notifies the adapter.
     */
    private List<MoreNewsBean.News> list = new ArrayList<MoreNewsBean.News>();
    private int oldPosition = 0;
    private List<View> mImageView = new ArrayList<View>();
    private ChinaAppliction chinaApp;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        asynclient = new AsyncHttpClient();
        view = inflater.inflate(R.layout.z_activity_home_fragment, container, false);
        // initobj looks views up in the inflated layout, so it must run after view is assigned on
        // the line above.
        initobj();
        chinaApp = (ChinaAppliction) getActivity().getApplication();
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipe.setColorSchemeColors(Color.RED, Color.parseColor("#6B8E23"), Color.parseColor("#6B8E23"), Color.CYAN);
        swipe.setOnRefreshListener(this);
        // Posted instead of set directly so the spinner is shown once the layout has run. It stays
        // on until the truck request's onFinish turns it off.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        moretruck = (TextView) view.findViewById(R.id.moretruck);
        moretruck.setOnClickListener(this);
        slider = (SliderLayout) view.findViewById(R.id.slider);
        // Refresh is disabled while the carousel is being dragged or settling and re-enabled only
        // when paging goes idle, so a horizontal swipe on the slider is not read as a
        // pull-to-refresh gesture.
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                enableDisableSwipeRefresh(state == ViewPagerEx.SCROLL_STATE_IDLE);
            }
        });
        truckListView = (ListViewForScrollView) view.findViewById(R.id.truckListView);
        // The adapter and the click handler below share list, so a row position indexes list
        // directly.
        adapter = new TruckAdapter(getActivity(), list);
        truckListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZTruckInfoDetail.class);
                // The clicked row's truck id goes to the detail screen as the extra "truck_id".
                intent.putExtra("truck_id", list.get(position).getTruck_id());
                Log.v("1756", "id" + list.get(position).getTruck_id());
                startActivity(intent);
            }
        });
        truckListView.setAdapter(adapter);
        // Not focusable, so the list does not take focus inside the enclosing ScrollView.
        truckListView.setFocusable(false);
        initImageSlider();
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Auto-cycle interval in milliseconds: each slide stays about 3 seconds before the next.
        slider.setDuration(3000);
        getListViewData();
        scrollview.smoothScrollTo(0, 0);
        return view;
    }

    /**
     * Looks up the eight shortcut panels and routes all their clicks to onClick, which tells them
     * apart by view id.
     */
    public void initobj() {
        meitanhangqing = (LinearLayout) view.findViewById(R.id.meitanhangqing);
        meitanhangqing.setOnClickListener(this);
        jingzhunlinear = (LinearLayout) view.findViewById(R.id.jingzhunpipei);
        jingzhunlinear.setOnClickListener(this);
        luxianguihua = (LinearLayout) view.findViewById(R.id.luxianguihua);
        luxianguihua.setOnClickListener(this);
        mydingdan = (LinearLayout) view.findViewById(R.id.mydingdan);
        mydingdan.setOnClickListener(this);
        twocar = (LinearLayout) view.findViewById(R.id.ershouche);
        twocar.setOnClickListener(this);
        searchhuo = (LinearLayout) view.findViewById(R.id.searchhuo);
        searchhuo.setOnClickListener(this);
        baibaoxiang = (LinearLayout) view.findViewById(R.id.baibaoxiang);
        baibaoxiang.setOnClickListener(this);
        sendcar = (LinearLayout) view.findViewById(R.id.sendcar);
        sendcar.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel timer while the fragment is paused; onResume restarts it, so the two
        // calls stay paired.
        slider.stopAutoCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        slider.startAutoCycle();
        // Reads the current offsets and scrolls to them, so the visible position does not change
        // on resume.
        x = scrollview.getScrollX();
        y = scrollview.getScrollY();
        scrollview.smoothScrollTo(x, y);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        x = scrollview.getScrollX();
        y = scrollview.getScrollY();
        if (hidden)
            scrollview.smoothScrollTo(x, y);
    }

    /**
     * Kept as a field so the failure callback can log the same parameters that were posted. Each
     * call to getListViewData replaces it.
     */
    RequestParams params1;

    /**
     * Posts for page 1 with 6 entries. qyresult is read as text and parsed again, then its qydata
     * is read as text and parsed as an array. This works whether the server sends each as a nested
     * value or as an encoded string. A response whose success flag is false leaves list and the
     * adapter untouched.
     */
    private void getListViewData() {
        params1 = new RequestParams();
        params1.add("pageno", "1");
        params1.add("pagesize", "6");
        AsynHttpTools.httpPostMethodByParams2("/sysinter/truck_info_more.do", params1, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v("1756", "成功");
                if (response.optBoolean("success")) {
                    // Cleared only after the success flag is seen, so a failed refresh keeps the
                    // old rows, while a successful one replaces them instead of appending.
                    list.clear();
                    Log.v("1756", "成功1");
                    try {
                        try {
                            String Result = new JSONObject(response.optString("qyresult")).optString("qydata");
                            JSONArray jsonArray = new JSONArray(Result);
                            // Every field is required. A missing key makes getString or getInt
                            // throw, which ends the loop early; the rows added so far are shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                news = new MoreNewsBean.News();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Log.v("1756", "时间" + jsonObject1.getInt("truck_id"));
                                // The server's thumbnail path is prefixed with UrlConstants.IP.
                                // For example, "/img/a.jpg" becomes IP followed by "/img/a.jpg".
                                news.setTruck_thumbnail(UrlConstants.IP + (jsonObject1.getString("truck_thumbnail")));
                                news.setTruck_time(jsonObject1.getString("truck_time"));
                                news.setTruck_source(jsonObject1.getString("truck_source"));
                                news.setTruck_id(jsonObject1.getString("truck_id"));
                                news.setSrc(jsonObject1.getString("src"));
                                list.add(news);
                            }
                            adapter.notifyDataSetChanged();
                            // New rows change the content height, so the view is scrolled back to
                            // the top.
                            scrollview.smoothScrollTo(0, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                        }
                    } finally {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.v("1756", "失败" + statusCode + throwable.toString());
                Log.v("1756", "失败:" + UrlConstants.IP + "/sysinter/truck_info_more.do" + "    " + params1.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                scrollview.smoothScrollTo(0, 0);
                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Posts to the carousel endpoint and appends one slide per returned entry, so callers must
     * remove old slides first, as onRefresh does. qydata is read with getString and parsed by
     * GsonUtil before the success flag is checked. A missing qydata key therefore ends in the
     * JSONException catch, with no toast and no slides.
     */
    private void initImageSlider() {
        AsynHttpTools.httpPostMethod2("/caruserinter/car_carousel.do", new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v("1756", "text" + response.toString());
                try {
                    String data = new JSONObject(response.optString("qyresult")).getString("qydata");
                    Log.v("1756", "image" + data);
                    List<Homebean> bean = GsonUtil.fromJsonArray(data, Homebean.class);
                    if (response.optBoolean("success")) {
                        for (int i = 0; i < bean.size(); i++) {
                            Log.v("1756", "data" + bean.get(i).getSrc());
                            DefaultSliderView sView = new DefaultSliderView(getActivity());
                            // Each slide stores the entry's carousel id as its description, which
                            // onSliderClick reads back. The image URL is UrlConstants.IP plus the
                            // thumbnail path.
                            sView
                                    .image(UrlConstants.IP + bean.get(i).getCar_carousel_thumbnail())
                                    .description(bean.get(i).getCar_carousel_id())
                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                    .setOnSliderClickListener(HomeFragment.this);
                            sView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                            slider.addSlider(sView);
                        }
                    } else {
                        // Reached only when qydata parsed but the success flag is false.
                        Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Transport failures are ignored, so the slider keeps whatever slides it already has.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                scrollview.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), latestInfoActivity.class);
        intent.putExtra("id", slider.getDescription());
        getActivity().startActivity(intent);
    }

    /**
     * Shortcuts that check chinaApp.getUserInfo() show the DiaLogUtil dialog when no user is
     * stored. sendcar, searchhuo and luxianguihua also need a non-empty car id, otherwise MDialog
     * is shown. These three open YSendcarActivity and differ only in the "code" extra: "2", "1"
     * and "3".
     */
    @Override
    public void onClick(View clicked) {
        Intent intent = new Intent();
        switch (clicked.getId()) {
            case R.id.meitanhangqing:
                // This shortcut needs only a stored user, not a car id.
                if (chinaApp.getUserInfo() == null) {
                    DiaLogUtil.dialog(getActivity());
                } else {
                    intent.setClass(getActivity(), YMyOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mydingdan:
                System.out.println("我的订单");
                intent.setClass(getActivity(), CoalNeedAndSupplyListActivity.class);
                startActivity(intent);
                break;
            case R.id.sendcar:
                if (chinaApp.getUserInfo() == null) {
                    DiaLogUtil.dialog(getActivity());
                } else {
                    // Null is checked before equals, so a user with no car id reaches MDialog
                    // instead of throwing.
                    if (chinaApp.getUserInfo().getCarid() == null || chinaApp.getUserInfo().getCarid().equals("")) {
                        MDialog("您的车辆信息不全，请您尽快完善车辆信息（车辆基本信息、车头照）");
                    } else {
                        intent.setClass(getActivity(), YSendcarActivity.class);
                        intent.putExtra("code", "2");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.searchhuo:
                if (chinaApp.getUserInfo() == null) {
                    DiaLogUtil.dialog(getActivity());
                } else {
                    if (chinaApp.getUserInfo().getCarid() == null || chinaApp.getUserInfo().getCarid().equals("")) {
                        MDialog("您的车辆信息不全，请您尽快完善车辆信息（车辆基本信息、车头照）");
                    } else {
                        intent.setClass(getActivity(), YSendcarActivity.class);
                        intent.putExtra("code", "1");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.baibaoxiang:
                intent.setClass(getActivity(), BaiBaoBoxActivity.class);
                startActivity(intent);
                break;
            case R.id.ershouche:
                intent.setClass(getActivity(), YTwoCarActivity.class);
                startActivity(intent);
                break;
            case R.id.jingzhunpipei:
                intent.setClass(getActivity(), FreightActivityFragment.class);
                startActivity(intent);
                break;
            case R.id.luxianguihua:
                if (chinaApp.getUserInfo() == null) {
                    DiaLogUtil.dialog(getActivity());
                } else {
                    if (chinaApp.getUserInfo().getCarid() == null || chinaApp.getUserInfo().getCarid().equals("")) {
                        MDialog("您的车辆信息不全，请您尽快完善车辆信息（车辆基本信息、车头照）");
                    } else {
                        intent.setClass(getActivity(), YSendcarActivity.class);
                        intent.putExtra("code", "3");
                        startActivity(intent);
                    }
                }
                break;
            // Last case, so the missing break does not fall into another branch.
            case R.id.moretruck:
                intent.setClass(getActivity(), ZTruckInfoList.class);
                startActivity(intent);
        }
    }

    /**
     * Old slides are removed first because initImageSlider appends. Both requests then run at the
     * same time, and only the truck request clears the spinner. Auto-cycling restarts at once,
     * before new slides arrive.
     */
    @Override
    public void onRefresh() {
        slider.removeAllSliders();
        initImageSlider();
        getListViewData();
        slider.startAutoCycle();
    }

    private void enableDisableSwipeRefresh(boolean enabled) {
        if (swipe != null) {
            swipe.setEnabled(enabled);
        }
    }

    /**
     * Builds a dialog with no title from the sendcarcheck layout, showing the given message. The
     * confirm button opens ZAuthUser with intentFlag "1" and then dismisses. The other button only
     * dismisses.
     */
    public void MDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.sendcarcheck, null);
        TextView checktext = (TextView) v.findViewById(R.id.checktext);
        checktext.setText(message);
        Button login = (Button) v.findViewById(R.id.queding);
        Button exit = (Button) v.findViewById(R.id.exit);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZAuthUser.class);
                intent.putExtra("intentFlag", "1");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The content is set after show() with layout params sized from the screen. The width is
        // widthPixels / 1.1 and the height is heightPixels / 3.8, both truncated. For example, a
        // 1080 x 1920 px screen gives a 981 x 505 px dialog.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (dm.widthPixels / 1.1);
        lp.height = (int) (dm.heightPixels / 3.8);
        dialog.setContentView(v, lp);
    }
}
