/*
 * Shows a paged, pull-to-refresh list of coal goods, with a side drawer for filtering by start
 * city, end city, car type and car length. Requests go through YAsyncHttpPresenter, and each
 * result returns as a Message on the fragment's handler. The message's what code decides whether a
 * page is appended (108), the list is replaced by filter results (126), or an empty or end-of-data
 * state is shown (197, 264). Pull-to-refresh resets to page 1 and leaves filter mode; the drawer's
 * confirm button enters filter mode, which blocks load-more until the next refresh. City and
 * car-type pickers report back through the PublicUtil callbacks, and tapping a row opens
 * GoodsInfoActivity.
 */
package org.simple.cylavex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.kangnuo.activity.YMeitannews;
import org.simple.cylavex.adapter.CoalListRecyclerAdapter;
import org.simple.cylavex.bean.MeitanGoodBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.scupplyactivity.SendCoalSuppleActivity;
import org.simple.cylavex.util.CommonTools;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;

/**
 * 煤炭列表
 */
public class CoalFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, PublicUtil.GetCitySelected,PublicUtil.GETCarType {
    /**
     * Static reference to the live instance's handler, set in onCreateView and cleared in
     * onDestroyView only while it still points at this instance's handler.
     */
    public static Handler handler1;


    LinearLayout Nodata; //没有数据显示
    RecyclerView recyclerView;


    BGARefreshViewHolder bgaRefreshViewHolder;
    private BGARefreshLayout mRefreshLayout;
    private RelativeLayout left_drawer;       //侧滑布局
    private DrawerLayout drawer_layout;
    //侧滑相关开始
    private TextView login_right;
    private TextView close;
    Button zhonghuo;
    RatingBar ratingBar;//信誉度

    //侧滑相关结束
    private View view;

    PublicUtil publicUtil;


    String citystr = "";
    String citystr1 = "";
    String citystr2 = "";
    String start_code = "";
    String end_code = "";

    /**
     * One-based page counter: refresh sets it to 1, load-more increments it, and case 108 clears
     * the shown list only when it is 1.
     */
    int pageno = 1;
    int pagesize = 10;
    /**
     * Latest batch from the server, replaced by each 108 or 126 message; its size decides whether
     * load-more asks for another page.
     */
    private List<MeitanGoodBean> listMeitan;
    /**
     * Accumulated rows that the adapter displays; pages are appended here, so it must stay the
     * same list instance the adapter was built with.
     */
    private List<MeitanGoodBean> listMeitan1;

    MeitanGoodBean bean;

    private TextView zhongliangtext;
    private TextView searchhuozhongliang;
    LinearLayout zhongliang, startLayout, endLayout, xinyudu;

    /**
     * These two flags record which city field the picker was opened for, so getCitySelected knows
     * whether to fill the start or the end.
     */
    boolean isOpenstartcityDialog;
    boolean isOpenendCityDialog;
    Button paohuo;
    public static boolean isopp;
    public static boolean isoppp;

    /**
     * Filter values passed to Screening; an empty string means no restriction, as set by the close
     * button and by the "不限" choices.
     */
    String CarType = "";
    String car_length = "";
    LinearLayout jiazailayout;


    TextView qidian;
    TextView zhongdian;
    TextView footview;
    Dialog dialog;
    EditText editzhongliang;
    View view2;
    TextView length;
    TextView queding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,

                             @Nullable Bundle savedInstanceState) {
        // The handler is published and PublicUtil is built before initobj, because initobj starts
        // a refresh whose results arrive on this handler.
        view = inflater.inflate(R.layout.y_coalfragment, container, false);
        handler1 = handler;


        publicUtil = new PublicUtil(handler, getActivity(), getActivity());


        bean = new MeitanGoodBean();

        listMeitan = new ArrayList<MeitanGoodBean>();
        listMeitan1 = new ArrayList<MeitanGoodBean>();

        initobj();
        return view;
    }


    public void initobj() {
        jiazailayout = (LinearLayout) view.findViewById(R.id.jiazailayout);
        jiazailayout.setVisibility(View.VISIBLE);
        close = (TextView) view.findViewById(R.id.close);
        close.setOnClickListener(this);
        Nodata = (LinearLayout) view.findViewById(R.id.nodata);
        length = (TextView) view.findViewById(R.id.length);
        queding = (TextView) view.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        qidian = (TextView) view.findViewById(R.id.qidian);
        zhongdian = (TextView) view.findViewById(R.id.zhongdian);
        xinyudu = (LinearLayout) view.findViewById(R.id.xinyudu);
        xinyudu.setOnClickListener(this);
        searchhuozhongliang = (TextView) view.findViewById(R.id.searchhuozhongliang);
        zhongliang = (LinearLayout) view.findViewById(R.id.zhongliang);
        zhongliang.setOnClickListener(this);
        startLayout = (LinearLayout) view.findViewById(R.id.startLayout);
        startLayout.setOnClickListener(this);
        endLayout = (LinearLayout) view.findViewById(R.id.endLayout);
        endLayout.setOnClickListener(this);

        //侧滑
        login_right = (TextView) view.findViewById(R.id.login_right);
        login_right.setOnClickListener(this);
        view.findViewById(R.id.newslayout).setOnClickListener(this);
        left_drawer = (RelativeLayout) view.findViewById(R.id.left_drawer);
        drawer_layout = (DrawerLayout) view.findViewById(R.id.drawer_layout);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // The adapter is bound to listMeitan1, so every list change below must be followed by
        // notifyDataSetChanged.
        mAdapter = new CoalListRecyclerAdapter(getActivity(), listMeitan1);
        mAdapter.setOnItemClickLitener(new CoalListRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.v("1756", "onItemClick");
                // bean is assigned in onCreateView and never reset, so this check always passes
                // once the view exists; the row's own codes and id come from listMeitan1 at the
                // tapped position.
                if (bean != null) {
                    Intent intent = new Intent();
                    Log.v("1756", "onItemClickid");
                    intent.putExtra("endcode", listMeitan1.get(position).getEndcode());
                    intent.putExtra("startcode", listMeitan1.get(position).getStartcode());
                    intent.putExtra("coalid", listMeitan1.get(position).getCoalid());
                    // Passes "1" as the type extra to GoodsInfoActivity for every row opened from
                    // this list.
                    intent.putExtra("type", "1");
                    intent.setClass(getActivity(), GoodsInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);


        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.coallist);


        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder Holder = new BGANormalRefreshViewHolder(getActivity(), true);

        mRefreshLayout.setRefreshViewHolder(Holder);

        // The presenter posts its results to the same handler, tying every request below to the
        // message cases in handleMessage.
        yAsyncHttpPresenter = new YAsyncHttpPresenter(getActivity(), handler);

        // Starts the first load by putting the layout into refreshing state, which runs the
        // refresh delegate and requests page 1.
        mRefreshLayout.beginRefreshing();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //判断msg.what为是什么值做出相应的业务结果
            Bundle bundle = new Bundle();
            switch (msg.what) {
                // Code 197 stops both loading indicators and shows the empty-data view.
                case 197:

                    mRefreshLayout.endLoadingMore();

                    mRefreshLayout.endRefreshing();
                    Nodata.setVisibility(View.VISIBLE);
                    jiazailayout.setVisibility(View.GONE);
                    break;
                case 2004:
                    PublicUtil.Send_Dialog(getActivity(), "1");
                    break;
                // Code 108 delivers a page: on page 1 the shown rows are cleared first, otherwise
                // the new batch is appended, e.g. page 2 with 10 items grows listMeitan1 from 10
                // to 20.
                case 108:
                    Nodata.setVisibility(View.GONE);

                    listMeitan.clear();
                    if (pageno == 1) {

                        if (listMeitan1 != null) {
                            listMeitan1.clear();
                        }
                    }
                    bundle = msg.getData();
                    // The batch list is swapped for the deserialized one rather than filled, so
                    // listMeitan's size afterwards is exactly the size of this batch.
                    listMeitan = (List<MeitanGoodBean>) bundle.getSerializable("json");
                    listMeitan1.addAll(listMeitan);

                    mAdapter.notifyDataSetChanged();


                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();


                    jiazailayout.setVisibility(View.GONE);

                    break;
                case 129:
                    // Code 129 carries a "carlength" label: "不限" becomes an empty filter, and
                    // otherwise the "米" unit is stripped, e.g. "9.6米" becomes "9.6"; the label
                    // itself is shown unchanged.
                    String length1 = msg.getData().getString("carlength");
                    length.setText(length1);
                    if (length1.equals("不限")) {
                        length1 = "";
                    } else {
                        length1 = length1.replace("米", "");
                    }
                    car_length = length1;
                    break;
                // Code 126 delivers filter results and always replaces the whole list, whatever
                // pageno is, then dismisses the progress dialog.
                case 126:
                    Nodata.setVisibility(View.GONE);

                    listMeitan.clear();

                    listMeitan1.clear();

                    bundle = msg.getData();
                    listMeitan = (List<MeitanGoodBean>) bundle.getSerializable("json");
                    listMeitan1.addAll(listMeitan);

                    mAdapter.notifyDataSetChanged();
                    YProgressDialog.dismiss();
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();


                    jiazailayout.setVisibility(View.GONE);
                    break;

                case 264:
                    //无更多数据
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    jiazailayout.setVisibility(View.GONE);
                    // On page 1, no data means the list is empty, so the empty view is shown; on
                    // later pages only a toast is shown and the loaded rows stay.
                    if (pageno != 1) {
                        Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_LONG).show();

                    } else {
                        Nodata.setVisibility(View.VISIBLE);

                    }
                    break;

            }
        }
    };
    CoalListRecyclerAdapter mAdapter;
    YAsyncHttpPresenter yAsyncHttpPresenter;

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        switch (arg0.getId()) {
            // Resets every drawer filter to empty and clears the labels, without reloading the
            // list.
            case R.id.close:
                //清空侧滑
                start_code = "";
                end_code = "";
                CarType = "";
                car_length = "";
                qidian.setText("");
                zhongdian.setText("");
                searchhuozhongliang.setText("");
                length.setText("");
                break;
            // Clears the shown rows immediately, then enters filter mode so load-more is ignored
            // until the next pull-to-refresh resets isScreening.
            case R.id.queding:
                listMeitan1.clear();
                listMeitan.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                istrue = true;
                isScreening = true;
                drawer_layout.closeDrawer(left_drawer);
                yAsyncHttpPresenter.Screening(start_code, end_code, CarType, car_length);

                break;
            case R.id.startLayout:
                // The flags are set after the picker is shown; they are read only later, when
                // getCitySelected fires.
                popupwindows();
                isOpenstartcityDialog = true;
                isOpenendCityDialog = false;
                break;
            case R.id.endLayout:
                popupwindows();
                isOpenendCityDialog = true;
                isOpenstartcityDialog = false;
                break;
            case R.id.zhongliang:
                istrue = true;
                // The chosen type returns through getCarType, since this fragment is passed as the
                // GETCarType callback.
                publicUtil.ChexingPost(this);
                break;

            case R.id.xinyudu:
                istrue1 = true;
                publicUtil.CarLength();

                break;

            case R.id.sendgongying:

                intent.setClass(getActivity(), SendCoalSuppleActivity.class);
                startActivity(intent);

                break;
            case R.id.newslayout:

                intent.setClass(getActivity(), YMeitannews.class);
                startActivity(intent);

                break;
            case R.id.login_right:
                openRightLayout();
                break;

            default:
                break;
        }

    }

    public void popupwindows() {
        publicUtil.PublicCity(getActivity(), this);
    }

    public void openRightLayout() {
        // Toggles the filter drawer: closes it if open, opens it otherwise.
        if (drawer_layout.isDrawerOpen(left_drawer))
            drawer_layout.closeDrawer(left_drawer);
        else
            drawer_layout.openDrawer(left_drawer);
    }

    public void closeRightLayout() {
        drawer_layout.closeDrawer(left_drawer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a newer instance's handler from being cleared by an older
        // instance being torn down.
        if (handler1 == handler) {
            handler1 = null;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // A refresh always returns to page 1 of the unfiltered list; when offline it only ends the
        // refresh animation and shows a toast.
        if (CommonTools.isNetworkAvailable(getActivity())) {
            Log.i("1756", "开始");
            pageno = 1;
            isScreening = false;
            yAsyncHttpPresenter.MeitanGood("" + pageno, "" + pagesize, "", "");
        } else {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();

            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Load-more only runs outside filter mode and when the last batch was a full page; a
        // shorter batch means the end was reached, and returning false tells the refresh layout no
        // load started.
        if (!isScreening && listMeitan.size() >= pagesize) {
            if (CommonTools.isNetworkAvailable(getActivity())) {
                if (listMeitan.size() < 10) {
                    AsyncTask asyncTask = new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] params) {

                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            mRefreshLayout.endLoadingMore();
                            Toast.makeText(getActivity(), "没有匹配的货源", Toast.LENGTH_LONG).show();
                        }
                    };
                    asyncTask.execute();
                    return true;
                } else {
                    //加载一次就清空数据
                    listMeitan.clear();
                    // pageno is incremented before the request, so the 108 reply sees a value
                    // above 1 and appends instead of clearing.
                    pageno++;
                    Log.e("1756", "" + pageno);
                    // Later pages use the same empty start and end codes as page 1.
                    yAsyncHttpPresenter.MeitanGood("" + pageno, "" + pagesize, "", "");
                    return true;
                }
            } else {
                // Offline load-more shows a toast and returns false, so the layout does not enter
                // loading state.
                Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    boolean istrue = false;
    boolean istrue1 = false;
    private boolean isScreening = false;

    @Override
    public void getCitySelected(String code, String city) {
        // A choice made while neither flag is set is ignored; after a match both flags are reset,
        // so each picker opening fills exactly one field.
        if (isOpenstartcityDialog) {
            start_code = code;
            qidian.setText(city);
            isOpenstartcityDialog = false;
            isOpenendCityDialog = false;
        } else if (isOpenendCityDialog) {
            end_code = code;
            zhongdian.setText(city);
            isOpenstartcityDialog = false;
            isOpenendCityDialog = false;
        }
    }

    @Override
    public void getCarType(String type) {
        // "不限" maps to an empty CarType filter, while the label still shows the text that was
        // chosen.
        if (type.equals("不限")) {
            CarType = "";
        } else {
            CarType = type;
        }
        searchhuozhongliang.setText(type);
    }
}
