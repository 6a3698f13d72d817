/*
 * Shows a paged list of goods in a pull-to-refresh RecyclerView and lets the user narrow it
 * through a side drawer holding start city, end city, vehicle type and length filters. Requests go
 * out through YAsyncHttpPresenter and PublicUtil, and their replies return as Messages to one
 * handler. That handler either appends a page, replaces the list with a screening result, shows an
 * error, or stores the length filter. Goodlist is what the adapter displays, while Goodlist1 keeps
 * the last batch received and so decides whether load-more asks for another page. Type and city
 * choices arrive through the GETCarType and GetCitySelected callbacks and wait in fields until the
 * confirm button sends a screening request.
 */
package org.simple.cylavex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.cylavex.adapter.City;
import org.simple.cylavex.adapter.County;
import org.simple.cylavex.adapter.GoodsListRecyclerAdapter;
import org.simple.cylavex.adapter.Province;
import org.simple.cylavex.bean.OrdinaryGoodBean;
import org.simple.cylavex.bean.YCityBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.YRecylistview;

public class latestGoodsListActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, PublicUtil.GETCarType, PublicUtil.GetCitySelected {

    GoodsListRecyclerAdapter adapter;
    private BGARefreshLayout mRefreshLayout;
    Button zhonghuo, paohuo;
    public static boolean isopp = false, isoppp = false;
    LinearLayout startLayout, endLayout;
    View view, view2;
    TextView end_city_text, start_city_text;
    RelativeLayout ll_back;
    LinearLayout xinyu;
    PublicUtil publicUtil;
    EditText editzhongliang;
    TextView close, queding;
    List<String> list, list1, list2, list3, list4, list5;
    DrawerLayout drawer_layout;
    String string;
    TextView searchhuozhongliang, length;
    RatingBar ratingbar;
    TextView textView;
    private ListView shenglist;
    private ListView shilist;
    private ListView xianlist;
    private YCityBean bean;
    /**
     * Say which label the next city-picker result belongs to: isopen for the start city and
     * isopen1 for the end city; getCitySelected clears both after use.
     */
    boolean isopen, isopen1;
    RequestParams p1;
    Dialog dialog;
    RelativeLayout left_drawer;
    RecyclerView searchhuolist;
    LinearLayout zhongliang;
    TextView zhongliangtext;
    /**
     * Offset added to pageno for load-more; with pageno fixed at 1, the first load-more asks for
     * page 2, then i becomes 2 and the next asks for page 3.
     */
    int i = 1;
    PopupWindow popupWindow;
    YAsyncHttpPresenter y;
    String start_code = "";
    String end_code = "";
    int pageno = 1;
    String proString = "";
    String cityString = "";
    List<Map> temp;
    Province shengadapter;
    City shiadapter;
    County xianadapter;
    String townString = "";
    /**
     * City codes from the picker. They stay for later screening requests, as the labels show them.
     */
    String startcode = "";
    String endcode = "";
    int pagesize = 10;
    /**
     * Goodlist is the adapter's backing list and is only cleared or appended in place, so
     * notifyDataSetChanged sees the same object; Goodlist1 is replaced by each reply's batch.
     */
    List<OrdinaryGoodBean> Goodlist = new ArrayList<OrdinaryGoodBean>();
    List<OrdinaryGoodBean> Goodlist1 = new ArrayList<OrdinaryGoodBean>();
    /**
     * Runs on the thread that created the activity, so it can touch views; each case stops both
     * refresh indicators before updating the list.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = new Bundle();
            switch (msg.what) {

                // A normal page: it is appended to whatever is already shown, so pages accumulate
                // until a refresh or a screening clears the list.
                case 112:
                    nodata.setVisibility(View.GONE);
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    b = msg.getData();

                    Goodlist1 = (List<OrdinaryGoodBean>) b.getSerializable("json");
                    Log.v("1756", "大小" + Goodlist1.size());
                    Goodlist.addAll(Goodlist1);
                    // The adapter is created on the first reply only; later replies just notify
                    // it, because it already wraps Goodlist.
                    if (adapter == null) {
                        adapter = new GoodsListRecyclerAdapter(latestGoodsListActivity.this, Goodlist);
                        searchhuolist.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    YProgressDialog.dismiss();
                    // Re-attaches the item click listener on every page; the listener reads
                    // Goodlist at click time, so it stays correct as pages are added.
                    Mlist();
                    break;

                // A screening result replaces the list instead of extending it.
                case 127:
                    nodata.setVisibility(View.GONE);
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    Goodlist.clear();
                    b = msg.getData();
                    Goodlist1 = (List<OrdinaryGoodBean>) b.getSerializable("json");
                    Log.v("1756", "大小" + Goodlist1.size());
                    Goodlist.addAll(Goodlist1);
                    // The filter's reply holds every match, so load-more has no page to add to it.
                    Goodlist1.clear();
                    if (adapter == null) {
                        adapter = new GoodsListRecyclerAdapter(latestGoodsListActivity.this, Goodlist);
                        searchhuolist.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    YProgressDialog.dismiss();
                    break;

                // Failure path: shows the empty-state view and the error text carried under
                // "error" in the message data.
                case 113:
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    nodata.setVisibility(View.VISIBLE);
                    b = msg.getData();
                    Toast.makeText(latestGoodsListActivity.this, b.getString("error"), Toast.LENGTH_LONG).show();
                    YProgressDialog.dismiss();
                    mRefreshLayout.endLoadingMore();
                    break;

                // Length picked through PublicUtil.CarLength; the label keeps the shown text, but
                // the "不限" choice becomes an empty filter value, as in getCarType.
                case 129:
                    String Length = msg.getData().getString("carlength");
                    length.setText(Length);
                    if (Length.equals("不限")) Length = "";
                    car_length = Length;
                    break;
                default:
                    break;
            }

        }
    };
    LinearLayout nodata;
    /**
     * Filter values sent with the confirm button; an empty string stands for the unrestricted
     * choice.
     */
    String car_length = "", CarType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_searchhuo);
        // The waiting dialog appears only when a network is reported; the first page request below
        // goes out either way.
        if (PublicUtil.isNetworkAvailable(this)) {
            YProgressDialog.show(latestGoodsListActivity.this, "请稍后");
        }
        nodata = (LinearLayout) findViewById(R.id.nodata);
        length = (TextView) findViewById(R.id.length);
        publicUtil = new PublicUtil(handler, this, this);
        y = new YAsyncHttpPresenter(latestGoodsListActivity.this, handler);
        // Loads page 1 at pagesize 10; the reply reaches the handler, which uses nodata,
        // mRefreshLayout and searchhuolist.
        y.OrdinaryGood(pageno + "", pagesize + "");
        initobj();
        initobj1();
    }

    public void initobj() {
        queding = (TextView) findViewById(R.id.queding);
        queding.setOnClickListener(this);
        start_city_text = (TextView) findViewById(R.id.start_city_text);
        end_city_text = (TextView) findViewById(R.id.end_city_text);
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        xinyu = (LinearLayout) findViewById(R.id.xinyu);
        xinyu.setOnClickListener(this);
        searchhuozhongliang = (TextView) findViewById(R.id.searchhuozhongliang);
        zhongliang = (LinearLayout) findViewById(R.id.zhongliang);
        zhongliang.setOnClickListener(this);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);
        endLayout.setOnClickListener(this);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        startLayout.setOnClickListener(this);
        close = (TextView) findViewById(R.id.close);
        close.setOnClickListener(this);
        searchhuolist = (RecyclerView) findViewById(R.id.searchhuolist);
        searchhuolist.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        searchhuolist.setLayoutManager(mLayoutManager);
        // Adds the divider drawn by YRecylistview between list rows.
        YRecylistview y = new YRecylistview(this, 0);
        System.out.println("!!!!!!!!!!!!");
        searchhuolist.addItemDecoration(y);
        left_drawer = (RelativeLayout) findViewById(R.id.left_drawer);
        textView = (TextView) findViewById(R.id.shaixuan);
        textView.setOnClickListener(this);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_back:
                finish();
                break;
            case R.id.close:
                closeRightLayout();
                break;
            // Confirm in the drawer: the list is emptied and redrawn first, so old rows vanish
            // while the screening request runs, and then the drawer closes.
            case R.id.queding:
                Goodlist1.clear();
                Goodlist.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                YProgressDialog.show(latestGoodsListActivity.this, "加载中");
                y.ScreeningOrdinary(startcode, endcode, CarType, car_length);
                drawer_layout.closeDrawer(left_drawer);
                break;


            // Both city rows open the same picker; the flags set here tell getCitySelected which
            // field and label to fill.
            case R.id.startLayout:
                isopen = true;
                isopen1 = false;
                popupwindows();
                break;

            case R.id.endLayout:
                isopen1 = true;
                isopen = false;
                popupwindows();
                break;

            // Opens the vehicle type chooser, whose choice comes back through getCarType.
            case R.id.zhongliang:

                publicUtil.ChexingPost(this);
                break;

            case R.id.shaixuan:
                openRightLayout();
                break;

            // Opens the length chooser, whose choice comes back to the handler as a 129 message.
            case R.id.xinyu:
                publicUtil.CarLength();
                break;
            default:
                break;
        }
    }

    public void popupwindows() {
        publicUtil.PublicCity(this, this);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and leaves the screen only when the drawer is already
		// shut.
		if (drawer_layout.isDrawerOpen(left_drawer)) {
			drawer_layout.closeDrawer(left_drawer);
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * 打开右边栏
	 */
	public void openRightLayout() {
		// Toggles the drawer, so tapping the filter button again closes it.
		if (drawer_layout.isDrawerOpen(left_drawer)) {
			drawer_layout.closeDrawer(left_drawer);
		} else {
			drawer_layout.openDrawer(left_drawer);
		}
	}

	/**
	 * 关闭右边栏
	 */
	public void closeRightLayout() {
		drawer_layout.closeDrawer(left_drawer);
	}

	public void initobj1() {

		mRefreshLayout = (BGARefreshLayout) findViewById(R.id.coallist);
		mRefreshLayout.setDelegate(this);
		BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(
				this, true);
		moocStyleRefreshViewHolder.setOriginalImage(R.drawable.bga_refresh_moooc);
		moocStyleRefreshViewHolder.setUltimateColor(R.color.top);
		mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// A pull to refresh resets paging: both lists are emptied and pageno and i go back to 1,
		// so the next load-more again asks for page 2.
		if (isNetworkAvailable(this)) {

			Goodlist.clear();
			Goodlist1.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			pageno = 1;
			i = 1;
			y.OrdinaryGood(pageno + "", pagesize + "");

			// The indicator is stopped right after the request is sent; the reply is handled later
			// by the handler.
			mRefreshLayout.endRefreshing();
		} else {
			Toast.makeText(latestGoodsListActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
			mRefreshLayout.endRefreshing();
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		if (isNetworkAvailable(this)) {

		} else {
			Toast.makeText(latestGoodsListActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
			return false;
		}
		// a page shorter than pagesize means there is nothing more to load
		if (Goodlist1.size() < pagesize) {
			mRefreshLayout.endLoadingMore();
			return false;
		} else {
			// Goodlist1 is emptied before asking, so if the next reply never arrives, a later
			// load-more sees a size of 0 and stops.
			Goodlist1.clear();
			// Page number is pageno + i; for example, with pageno 1 and i 2 this asks for page 3,
			// and i then moves on to 3.
			y.OrdinaryGood((pageno + i) + "", pagesize + "");
			i++;
			mRefreshLayout.endLoadingMore();
			return true;
		}
	}


	/**
	 * Reports true as soon as any network entry is in the CONNECTED state; false when there is no
	 * ConnectivityManager, no entries, or none connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void Mlist() {
		adapter.setOnItemClickLitener(new GoodsListRecyclerAdapter.OnItemClickLitener() {

			@Override
			public void onItemClick(View view, int position) {
				// 实现item的单击事件
				Intent intent = new Intent();
				// Sends the tapped good's small id under "info" to the detail screen.
				intent.putExtra("info", Goodlist.get(position).getSmallid());
				Log.v("1756", Goodlist.get(position).getSmallid());
				intent.setClass(latestGoodsListActivity.this,
						latestGoodsInfoActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void getCarType(String name) {
		// The "不限" choice clears the type filter, but the label still shows the chosen text.
		if (name.equals("不限")) {
			CarType = "";
		} else {
			CarType = name;
		}
		searchhuozhongliang.setText(name);
	}

	@Override
	public void getCitySelected(String code, String cityname) {
		// A result with neither flag set is ignored, since both flags are cleared after each
		// accepted selection.
		if (isopen) {
			startcode = code;
			start_city_text.setText(cityname);
			isopen = false;
			isopen1 = false;
		} else if (isopen1) {
			endcode = code;
			end_city_text.setText(cityname);
			isopen = false;
			isopen1 = false;
		}
	}
}
