/*
 * Shows a pull-to-refresh, paged list of the logged-in user's orders. onCreateView requests page 1
 * through YAsyncHttpPresenter, and each reply arrives as message 118 on handler and is appended to
 * listbean, the list the adapter displays. A pull-down refresh empties that list and requests page
 * 1 again, while each load-more requests page pageno + i. Both gestures first check for a
 * connected network, then wait in an AsyncTask before acting on the main thread. onResume starts a
 * refresh when the hosting activity's static jPushIntent holds either of two values.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.kangnuo.activity.YMyOrderActivity;
import org.simple.kangnuo.activity.YMyoederHuoInfo;
import org.simple.cylavex.adapter.MyorderRecyclerViewAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.YMyOrderSuccessbean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.YProgressDialog;

/**
 * The fragment is its own refresh-layout delegate: init passes it to setDelegate, and the layout
 * then calls the two onBGARefreshLayout methods below.
 */
public class OrderCompletedFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    ChinaAppliction china;
    View view;
    YAsyncHttpPresenter y;
    RecyclerView list;
    MyorderRecyclerViewAdapter madapter;
    /**
     * Holds the list from the most recent reply. Its items are copied into listbean by addAll, so
     * clearing it later leaves the shown rows in place.
     */
    List<YMyOrderSuccessbean> listbean1;
    /**
     * pageno stays 1 and i counts pages beyond it. For example, the first load-more asks for page
     * 2 and leaves i at 2, and the next asks for page 3; a refresh sets both back to 1.
     */
    int pageno = 1;
    int i = 1;
    /**
     * This list is shared with the adapter and is never replaced, only cleared and appended to, so
     * notifyDataSetChanged sees every change.
     */
    List<YMyOrderSuccessbean> listbean = new ArrayList<YMyOrderSuccessbean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.y_myorderaccomplish, container, false);
        china = (ChinaAppliction) getActivity().getApplication();
        y = new YAsyncHttpPresenter(getActivity(), handler);
        y.MyOrderSuccess(china.getUserInfo().getUserId(), pageno + "");
        init();
        return view;
    }

    private BGARefreshLayout mRefreshLayout;


    //由推送跳转进入时 刷新数据
    @Override
    public void onResume() {
        super.onResume();
        // mRefreshLayout is set by init during onCreateView, which runs before onResume, so it
        // exists here. beginRefreshing leads into onBGARefreshLayoutBeginRefreshing.
        if ("1002".equals(YMyOrderActivity.jPushIntent) || "1003".equals(YMyOrderActivity.jPushIntent)) {
            mRefreshLayout.beginRefreshing();
        }
    }

    /**
     * Plain factory: no arguments bundle is attached, so every instance starts with the same
     * state.
     */
    public static OrderCompletedFragment newIntance() {
        OrderCompletedFragment orderCompletedFragment = new OrderCompletedFragment();
        return orderCompletedFragment;
    }
    public void init() {
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(mLayoutManager);
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.coallist);
        mRefreshLayout.setDelegate(this);
        BGAStickinessRefreshViewHolder Holder=new BGAStickinessRefreshViewHolder(getActivity(),true);
        // the served refresh layout has no default pull image or colour
        Holder.setRotateImage(R.drawable.bga_refresh_stickiness);
        Holder.setStickinessColor(R.color.top);
        mRefreshLayout.setRefreshViewHolder(Holder);
    }

    /**
     * This Handler is built with no Looper argument, so it runs on the Looper of the thread that
     * creates the fragment. The presenter is given this handler in onCreateView.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bu = new Bundle();
            switch (msg.what) {
                // Message 118 carries one page as a Serializable list under the key "json"; any
                // other message code is ignored.
                case 118:
                    bu = msg.getData();
                    listbean1 = (List<YMyOrderSuccessbean>) bu.getSerializable("json");
                    listbean.addAll(listbean1);
                    // The adapter is created on the first reply only and bound to listbean itself,
                    // so later pages only need a notify.
                    if (madapter == null) {
                            madapter = new MyorderRecyclerViewAdapter(getActivity(), listbean);
                        list.setAdapter(madapter);
                        madapter.setOnItemClickLitener(new MyorderRecyclerViewAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent();
                                // Reads listbean at click time, so the position maps to the
                                // current contents, including after a refresh.
                                intent.putExtra("orderid", listbean.get(position).getOrder_id());
                                intent.putExtra("gtype", listbean.get(position).getGtype());
                                intent.setClass(getActivity(), YMyoederHuoInfo.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        madapter.notifyDataSetChanged();
                    }
                    YProgressDialog.dismiss();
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
                        // The two-second wait runs off the main thread and keeps the refresh
                        // header showing before the reset in onPostExecute.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // onPostExecute runs on the main thread, so the list and adapter can be
                    // changed here. Clearing and notifying before the request empties the screen
                    // first; the new page 1 is appended when message 118 arrives.
                    pageno = 1;
                    i=1;
                    if (listbean != null) {
                        listbean.clear();
                    }
                    if (madapter != null) {
                        madapter.notifyDataSetChanged();
                    }
                    if (listbean1 != null) {
                        listbean1.clear();
                    }
                    y.MyOrderSuccess(china.getUserInfo().getUserId(), pageno + "");
                    YProgressDialog.dismiss();
                    // The header closes right after the request is sent, not when the data
                    // arrives.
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
                    // Clearing the previous reply list does not touch listbean, whose elements
                    // were already copied.
                    if (listbean1 != null) {
                        listbean1.clear();
                    }
                    // With pageno 1 and i 1 this asks for page 2. i is increased only after
                    // sending, so later pulls ask for pages 3, 4 and so on.
                    y.MyOrderSuccess(china.getUserInfo().getUserId(), (pageno + i) + "");
                    i++;
                    mRefreshLayout.endLoadingMore();
                }
            }.execute();
            System.out.println("onBGARefreshLayoutBeginLoadingMore");
            // Returns true once the task has started; when offline, a toast is shown and false is
            // returned instead.
            return true;
        } else {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED. A null manager
     * or a null array gives false.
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
