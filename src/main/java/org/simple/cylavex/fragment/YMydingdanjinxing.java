/*
 * Shows a pull-to-refresh, paged list of the user's in-progress orders. On creation it shows a
 * progress dialog and requests page 1 through YAsyncHttpPresenter; each reply arrives as message
 * 117 on handler and is appended to listbean, which the adapter displays. If no user is logged in,
 * it shows a toast and finishes the host activity. A pull-down refresh clears the list and fetches
 * page 1 again, while load-more fetches page pageno + i and advances i. Tapping a row opens the
 * order detail screen unless that order's status is "9", and onResume starts a refresh when the
 * hosting activity's static jPushIntent holds either of two values.
 */
package org.simple.cylavex.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.kangnuo.activity.YMyOrderActivity;
import org.simple.kangnuo.activity.YMyoederHuoInfo;
import org.simple.cylavex.adapter.YMyOrderAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.YMyOrderjinxingBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;

/**
 * The fragment acts as the delegate of its own refresh layout, which init wires up.
 */
public class YMydingdanjinxing extends Fragment implements View.OnClickListener ,BGARefreshLayout.BGARefreshLayoutDelegate{

    private RecyclerView list;
    private YMyOrderAdapter adapter;
    ImageView ll_back;
    ChinaAppliction china;
    View view;
    List<YMyOrderjinxingBean> listbean = new ArrayList<YMyOrderjinxingBean>();
    /**
     * Starts as an empty list, so the clear in load-more works before any reply. Each message 117
     * replaces it with the page just received.
     */
    List<YMyOrderjinxingBean> listbean1 = new ArrayList<YMyOrderjinxingBean>();
    YAsyncHttpPresenter y;
    /**
     * pageno stays 1 and i counts extra pages. For example, the first load-more requests page 2
     * and sets i to 2, and the second requests page 3; a refresh puts both back to 1.
     */
    int pageno = 1;
    int i = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.y_myorder, container, false);
        // The dialog is dismissed when message 117 arrives, or by the refresh path.
        YProgressDialog.show(getActivity(), "加载中");
        china = (ChinaAppliction) getActivity().getApplication();
        y = new YAsyncHttpPresenter(getActivity(), handler);
        // With no user, the host activity is finished, but init still runs below so that a view
        // can be returned.
        if (china.getUserInfo() != null) {
            y.MyOrderjinxing(china.getUserInfo().getUserId(), pageno + "");
        } else {
            Toast.makeText(getActivity(), "您没登录", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
        init();
        return view;
    }
    private BGARefreshLayout mRefreshLayout;

    //由推送跳转进入时  数据刷新
    @Override
    public void onResume() {
        super.onResume();
        // mRefreshLayout was set by init during onCreateView, which comes before onResume.
        // beginRefreshing leads into onBGARefreshLayoutBeginRefreshing.
        if ("1002".equals(YMyOrderActivity.jPushIntent) || "1003".equals(YMyOrderActivity.jPushIntent)) {
            mRefreshLayout.beginRefreshing();
        }
    }

    protected void init() {
        list = (RecyclerView) view.findViewById(R.id.orderlist);
        list.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(mLayoutManager);

        mRefreshLayout = (BGARefreshLayout)view.findViewById(R.id.coallist);
        mRefreshLayout.setDelegate(this);
        BGAStickinessRefreshViewHolder Holder = new BGAStickinessRefreshViewHolder(getActivity(), true);
        // the served refresh layout has no default pull image or colour
        Holder.setRotateImage(R.drawable.bga_refresh_stickiness);
        Holder.setStickinessColor(R.color.top);
        mRefreshLayout.setRefreshViewHolder(Holder);
    }


    public static YMydingdanjinxing newInstance() {
        YMydingdanjinxing j = new YMydingdanjinxing();


        return j;

    }

    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the Looper of the thread that
     * constructs the fragment. The presenter receives it in onCreateView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bu = new Bundle();
            switch (msg.what) {
                case 117: //订单进行中
                    bu = msg.getData();
                    // The dialog closes as soon as a reply arrives, before the page is appended.
                    YProgressDialog.dismiss();
                    listbean1 = (List<YMyOrderjinxingBean>) bu.getSerializable("json");
                    listbean.addAll(listbean1);
                    // Only the first reply creates the adapter, and it is bound to listbean
                    // itself, so later pages are shown by notifyDataSetChanged alone.
                    if (adapter == null) {
                        adapter = new YMyOrderAdapter(getActivity(), listbean);
                        list.setAdapter(adapter);
                        adapter.setOnItemClickLitener(new YMyOrderAdapter.OnItemClickLitener() {

                            @Override
                            public void onItemClick(View view, int position) {
                                // An order with status "9" only shows a toast and opens nothing.
                                // getStatus must not return null here, or equals throws.
                                if (listbean.get(position).getStatus().equals("9")) {
                                    PublicUtil.MyToast(getActivity(), "您还没有达成订单");
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), YMyoederHuoInfo.class);
                                    intent.putExtra("orderid", listbean.get(position).getOrder_id());
                                    intent.putExtra("gtype", listbean.get(position).getGtype());
                                    // The qualified this starts the activity from the fragment,
                                    // since this code runs inside the anonymous listener.
                                    YMydingdanjinxing.this.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (isNetworkAvailable(getActivity())) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Any exception in the reset, for example from a null user info, is caught and
                    // dropped, and the dialog and refresh header are still closed below.
                    try {
                        pageno = 1;
                        i = 1;
                        // Both lists are emptied; listbean also backs the adapter, so the notify
                        // must follow for the screen to match.
                        listbean1.clear();
                        listbean.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        y.MyOrderjinxing(china.getUserInfo().getUserId(), pageno + "");
                    }catch (Exception e){

                    }
                    YProgressDialog.dismiss();
                    // The header closes once the request is sent, before its reply is applied.
                    mRefreshLayout.endRefreshing();
                }
            }.execute();
        } else {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isNetworkAvailable(getActivity())) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Clearing listbean1 drops only the previous reply, whose items are already in
                    // listbean.
                    listbean1.clear();
                    Log.v("1756", (pageno + i) + "" + listbean1.size());
                    // With pageno 1 and i 1 this requests page 2. i rises after sending, so the
                    // next pull requests page 3.
                    y.MyOrderjinxing(china.getUserInfo().getUserId(), (pageno + i) + "");
                    i++;

                    mRefreshLayout.endLoadingMore();
                }
            }.execute();
            System.out.println("onBGARefreshLayoutBeginLoadingMore");
            // Returns true once the task has started; when offline, a toast is shown and false is
            // returned.
            return true;
        } else {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * True as soon as any network from getAllNetworkInfo is CONNECTED; a null manager or a null
     * array gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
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
}
