/*
 * Shows a paged list of local freight sources for the device's current city, with a side drawer
 * for filtering by start, end, vehicle type and length. The location callback sends the first
 * request once a city name is known. Later requests come from pull-to-refresh, load-more, the
 * drawer's confirm button and the retry button, all through the presenter's BDlist with the
 * current filter fields and page. Results and errors come back as messages to a single Handler,
 * which appends to or replaces the shared listdata behind the adapter. City and vehicle-type
 * pickers report back through the PublicUtil callbacks and fill the filter fields that the next
 * request reads.
 */
package org.simple.kangnuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.cylavex.activity.latestGoodsInfoActivity;
import org.simple.cylavex.adapter.YListAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.BDlistBean;
import org.simple.cylavex.bean.UserMsgInfo;
import org.simple.cylavex.bean.YCityBean;
import org.simple.cylavex.popupwindow.YChooseCityPopu;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.AddressTopWindow;
import org.simple.cylavex.util.CarTypeTopWindow;
import org.simple.cylavex.util.GPSLocation;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.ToastUtil;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.fragment.BaseFragment;

/**
 * 首页本地货源Fragment
 */

public class BenDiFragment extends BaseFragment
        implements BDLocationListener, XListView.IXListViewListener, View.OnClickListener, PublicUtil.GetCitySelected, PublicUtil.GETCarType {
    View v;
    ChinaAppliction china;
    YAsyncHttpPresenter y;
    private XListView XlistView;
    private TextView bendiyuan;
    YListAdapter adapter;
    /**
     * Gates refresh and load-more: it stays false until the location callback has sent a request
     * (or the vehicle-type picker is opened), so paging before a city is known sends nothing.
     */
    Boolean istrue = false;
    /**
     * Rows shown by the adapter; the handler appends each received page here, and item clicks
     * index into it.
     */
    private List<BDlistBean> listdata = new ArrayList<>();
    /**
     * Page to request; refresh, confirm and retry reset it to 1, and load-more increments it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int o = 1;
    private String LengthorKG = "-1";
    private int startOrend = 0;
    String loadingProv = "";// 省
    private boolean intentStatus = false;
    YCityBean bean;
    boolean mHasLoadedOnce = false;
    String loadingCity = "";// 市
    LinearLayout notdata;
    /**
     * Ensures the location callback sends the initial request only once.
     */
    boolean isopen = true;
    String loadingTown = "";// 县
    LinearLayout jiazailayout;
    YChooseCityPopu popu;
    AddressTopWindow popupWindow;
    /**
     * Which end the city popup is picking for; getCitySelected writes the code to the start or end
     * filter accordingly and then clears both flags.
     */
    boolean isOpenstartcityDialog, isOpenendCityDialog;
    private DrawerLayout drawer_layout;
    private RelativeLayout left_drawer;
    private Button nodatat;
    UserMsgInfo info;
    TextView qidian, zhongdian, queding, length, CarTypeText, close;
    /**
     * Filter values sent with every request; an empty string means no filter on that field.
     */
    String Start_code = "";
    String End_code = "";
    String cartype = "";
    String carlength = "";
    /**
     * When 1, the next successful result clears listdata before adding its page, so an append
     * becomes a replace; it is reset to 0 once used.
     */
    int open = 0;
    private LinearLayout startLayout, endLayout, CarLength, CarType;
    /**
     * Static reference to this fragment's handler, assigned in onCreateView.
     */
    public static Handler handler1;
    CarTypeTopWindow carTypeTopWindow;
    PublicUtil publicUtil;
    public EditText started, reached;
    /**
     * Receives the presenter's and PublicUtil's replies; both are constructed with this handler,
     * so all list updates and picker results run here on the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle bunder = new Bundle();

            switch (msg.what) {
                case 200:
                    // Code 200 toggles the filter drawer open or closed.
                    if (drawer_layout.isDrawerOpen(left_drawer)) {
                        drawer_layout.closeDrawer(left_drawer);
                    } else {
                        drawer_layout.openDrawer(left_drawer);
                    }
                    break;
                // Code 190 carries a list response: the refresh and load-more spinners stop, then
                // the success flag decides whether the page is added.
                case 190:
                    notdata.setVisibility(View.GONE);
                    XlistView.stopRefresh();
                    XlistView.stopLoadMore();
                    bunder = msg.getData();
                    if ("true".equals(bunder.get("success"))) {
                        // Example: with 30 rows shown, a pull-to-refresh sets open to 1, so a
                        // 10-row response leaves 10 rows instead of 40.
                        if (open == 1) {
                            listdata.clear();
                            open = 0;
                        }
                        List<BDlistBean> page = (List<BDlistBean>) bunder.getSerializable("json");
                        listdata
                                .addAll(page);
                        adapter.notifyDataSetChanged();
                        Log.e("1756", listdata.size() + "");
                        // This compares the size of the page just received with pageSize. So
                        // with pageSize 10, the no-more-data footer shows once a page holds
                        // fewer than 10 rows.
                        if (page.size() < pageSize) {
                            XlistView.setNOData(true);
                            notdata.setVisibility(View.GONE);
                            XlistView.setVisibility(View.VISIBLE);
                        } else {
                            XlistView.setNOData(false);
                        }
                    } else if ("false".equals(bunder.get("success"))) {
                        XlistView.setNOData(true);
                        ToastUtil.showToastLong(bunder.get("error")
                                .toString(), getActivity());
                    } else {
                        ToastUtil.showToastLong("服务器未作出任何回应",
                                getActivity());
                    }
                    // Runs for every 190 message, so the empty-state footer and the item click
                    // listener are refreshed after errors too, and the loading layout is hidden.
                    UpdataUI(listdata);
                    jiazailayout.setVisibility(View.GONE);
                    break;
                // Code 191 is a request failure: all filter values and their labels are cleared,
                // the error is shown, and the list shows its no-data footer.
                case 191:
                    qidian.setText("");
                    Start_code = "";
                    zhongdian.setText("");
                    End_code = "";
                    CarTypeText.setText("");
                    cartype = "";
                    length.setText("");
                    carlength = "";
                    bunder = msg.getData();
                    Toast.makeText(getActivity(), bunder.getString("error"), Toast.LENGTH_LONG).show();
                    XlistView.stopLoadMore();
                    XlistView.stopRefresh();
                    XlistView.setNOData(true);
                    jiazailayout.setVisibility(View.GONE);
                    break;
                // Code 2002 opens the shared PublicUtil dialog with argument "2".
                case 2002:
                    PublicUtil.Send_Dialog(getActivity(), "2");
                    break;
                // Vehicle length picked: the label shows the text as given, while the field keeps
                // it without the 米 suffix, or empty for 不限; for example "9.6米" is stored as "9.6".
                // The local variable shadows the field, hence the qualified assignment.
                case 129:
                    String carlength = msg.getData().getString("carlength");
                    length.setText(carlength);
                    if (carlength.equals("不限")) {
                        carlength = "";
                    } else {
                        carlength = carlength.replace("米", "");
                    }
                    BenDiFragment.this.carlength = carlength;
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.y_bendihuoyuan_activity, container, false);
        // Registers for location updates with the parent fragment's activity and starts locating;
        // onReceiveLocation then triggers the first load.
        GPSLocation.registerGPSPostion(getParentFragment().getActivity(), this);
        GPSLocation.start();
        handler1 = handler;
        publicUtil = new PublicUtil(handler, getActivity(), getActivity());
        adapter = new YListAdapter(listdata, getActivity());
        notdata = (LinearLayout) v.findViewById(R.id.nodata);
        jiazailayout = (LinearLayout) v.findViewById(R.id.jiazailayout);
        // The loading layout stays visible until the first 190 or 191 message hides it.
        jiazailayout.setVisibility(View.VISIBLE);
        china = (ChinaAppliction) getActivity().getApplication();
        y = new YAsyncHttpPresenter(getActivity(), handler);
        adapter = new YListAdapter(listdata, getActivity());
        XlistView = (XListView) v.findViewById(R.id.list);
        XlistView.setPullLoadEnable(true);
        XlistView.setPullRefreshEnable(true);
        // This fragment receives the list's pull-to-refresh and load-more callbacks.
        XlistView.setXListViewListener(this);
        XlistView.setAdapter(adapter);
        initView();
        return v;
    }

    /**
     * Shows the no-more-data footer when listdata is empty and reattaches the item click listener;
     * the emptiness check reads the listdata field, which is the same list the handler passes in.
     */
    public void UpdataUI(List<BDlistBean> listData) {
        if (listdata != null && listdata.size() > 0) {
            XlistView.setNOData(false);
            XlistView.setVisibility(View.VISIBLE);
        } else {
            XlistView.setNOData(true);
        }
        XlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions are one ahead of listdata indices, so position 1 opens
                // listdata[0]. Type "2" opens the latest-goods screen with the goods id; type "1"
                // opens the goods detail screen with the start and end codes and the id as coalid.
                if (listdata.get(position - 1).getCtype().equals("2")) {
                    Intent intent = new Intent();
                    intent.putExtra("info", listdata.get(position - 1).getGoodid());
                    intent.setClass(getActivity(), latestGoodsInfoActivity.class);
                    startActivity(intent);
                }

                if (listdata.get(position - 1).getCtype().equals("1")) {
                    Intent intent = new Intent();
                    Log.v("1756", "onItemClickid");
                    intent.putExtra("endcode", listdata.get(position - 1).getEndcode());
                    intent.putExtra("startcode", listdata.get(position - 1).getStartcode());
                    intent.putExtra("coalid", listdata.get(position - 1).getGoodid());
                    intent.putExtra("gtype", "1");
                    intent.setClass(getActivity(), GoodsInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so that teardown still completes.
        try {
            GPSLocation.unRegisterGPSPostion(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts locating each time the fragment starts.
        GPSLocation.start();
    }

    private boolean isFirst = true;
    private boolean nodata = false;

    /**
     * Binds the drawer's filter views and click targets, then resets the filters to empty and the
     * page to 1; the handler's cases touch these views, so this must run before any reply arrives.
     */
    private void initView() {
        nodatat = (Button) v.findViewById(R.id.nodatat);
        nodatat.setOnClickListener(this);
        drawer_layout = (DrawerLayout) v.findViewById(R.id.drawer_layout);
        left_drawer = (RelativeLayout) v.findViewById(R.id.left_drawer);
        startLayout = (LinearLayout) v.findViewById(R.id.startLayout);
        startLayout.setOnClickListener(this);
        endLayout = (LinearLayout) v.findViewById(R.id.endLayout);
        endLayout.setOnClickListener(this);
        CarLength = (LinearLayout) v.findViewById(R.id.CarLength);
        CarLength.setOnClickListener(this);
        CarType = (LinearLayout) v.findViewById(R.id.CarType);
        CarType.setOnClickListener(this);
        qidian = (TextView) v.findViewById(R.id.qidian);
        zhongdian = (TextView) v.findViewById(R.id.zhongdian);
        queding = (TextView) v.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        length = (TextView) v.findViewById(R.id.length);
        CarTypeText = (TextView) v.findViewById(R.id.CarTypeText);
        close = (TextView) v.findViewById(R.id.close);
        close.setOnClickListener(this);
        Start_code = "";
        End_code = "";
        cartype = "";
        carlength = "";
        pageNo = 1;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // isFirst is cleared only once a city name is known, so locations are handled until
            // the first one with a city arrives.
            if (isFirst) {
                loadingCity = location.getCity();// 获取市名字符串
                Log.e("1756", "定位城市" + loadingCity);
                china.bdLocation = location;
                // A null city starts another locate and shows a failure toast; isFirst stays true,
                // so the next callback tries again.
                if (loadingCity != null) {
                    isFirst = false;
                    if (isopen) {
                        y.BDlist(loadingCity, Start_code, End_code, cartype, carlength, pageNo + "", pageSize + "");
                        istrue = true;
                        isopen = false;
                    }
                } else {
                    GPSLocation.start();
                    Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Pull-to-refresh drops every filter value so the list reloads for the city alone from page 1,
     * and sets open so the result replaces the current rows; before the first request it only sets
     * those fields.
     */
    @Override
    public void onRefresh() {
        open = 1;
        Start_code = "";
        End_code = "";
        cartype = "";
        carlength = "";
        if (istrue) {
            pageNo = 1;
            y.BDlist(loadingCity, Start_code, End_code, cartype, carlength, pageNo + "", pageSize + "");
        }
    }

    /**
     * Requests the next page with the current filters, and the result is appended because open
     * stays 0; for example, with pages 1 and 2 shown, pageNo becomes 3. The increment is skipped
     * when nodata is set.
     */
    @Override
    public void onLoadMore() {
        if (istrue) {
            if (nodata) {
                ;
            } else {
                pageNo += 1;
            }
            y.BDlist(loadingCity, Start_code, End_code, cartype, carlength, pageNo + "", pageSize + "");
            System.out.println("下拉");
        }
    }

    /**
     * Only checks the intentStatus, visibility and mHasLoadedOnce flags; it sends no request.
     */
    @Override
    protected void lazyLoad() {
        if (!intentStatus) {
            if (isVisible && mHasLoadedOnce) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the filter values and their labels without reloading.
            case R.id.close:
                Start_code = "";
                End_code = "";
                cartype = "";
                carlength = "";
                qidian.setText("");
                zhongdian.setText("");
                CarTypeText.setText("");
                length.setText("");
                break;
            // Confirm applies the drawer filters: it starts again at page 1, treats a 不限 label as
            // empty, sets open so the results replace the list, and closes the drawer.
            case R.id.queding:
                pageNo = 1;
                if ("不限".equals(CarTypeText.getText().toString())) {
                    cartype = "";
                }
                if ("不限".equals(length.getText().toString())) {
                    carlength = "";
                }
                open = 1;
                y.BDlist(loadingCity, Start_code, End_code, cartype, carlength, pageNo + "", pageSize + "");
                drawer_layout.closeDrawer(left_drawer);
                break;
            case R.id.CarLength:
                publicUtil.CarLength();
                break;
            // Retry reloads page 1 with the current filters; open is not set, so the rows are
            // appended.
            case R.id.nodatat:
                pageNo = 1;
                y.BDlist(loadingCity, Start_code, End_code, cartype, carlength, pageNo + "", pageSize + "");
                break;
            // The flag is set after the picker opens; the selection callback reads it to decide
            // whether the code is a start or an end.
            case R.id.startLayout:
                popupwindows();
                isOpenstartcityDialog = true;
                isOpenendCityDialog = false;
                break;
            case R.id.endLayout:
                popupwindows();
                isOpenendCityDialog = true;
                isOpenstartcityDialog = false;
                break;
            case R.id.CarType:
                // Opening the vehicle-type picker also enables refresh and load-more.
                istrue = true;
                publicUtil.ChexingPost(this);
                break;
            default:
                break;
        }
    }

    public void popupwindows() {
        publicUtil.PublicCity(getActivity(), this);
    }

    /**
     * Records a city pick into the filter chosen by the last start or end tap; if neither flag is
     * set, the pick is ignored.
     */
    @Override
    public void getCitySelected(String Code, String city) {
        if (isOpenstartcityDialog) {
            Start_code = Code;
            qidian.setText(city);
            isOpenstartcityDialog = false;
            isOpenendCityDialog = false;
        } else if (isOpenendCityDialog) {
            End_code = Code;
            zhongdian.setText(city);
            isOpenstartcityDialog = false;
            isOpenendCityDialog = false;
        }
    }

    /**
     * Stores the picked vehicle type, or empty for 不限, while the label shows the text as picked.
     */
    @Override
    public void getCarType(String type) {
        if (type.equals("不限")) {
            cartype = "";
        } else {
            cartype = type;
        }
        CarTypeText.setText(type);
    }
}
