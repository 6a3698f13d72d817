/*
 * Shows a paged, pull-to-refresh list of coal supply entries and opens CoalSupplyInfoActivity with
 * the tapped entry's id. The floating button opens SendCoalSuppleActivity, or shows DiaLogUtil's
 * dialog when the application has no user info. lazyLoad binds a presenter to this fragment's
 * handler and starts the first request. onRefresh and onLoadMore adjust pageno before
 * getCoalSupplyList sends the request or, when offline, rolls the page back. Replies come back as
 * message 176 (result) or 177 (failure): the handler stops the list indicators, dismisses the
 * progress dialog and merges the rows into CoalSupplyNewsListUI, which the adapter wraps directly.
 */
package org.simple.kangnuo.scupplyactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.CoalSupplyNewsListBean;
import org.simple.cylavex.fragment.BaseFragment;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.ToastUtil;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.scupplyactivity.SendCoalSuppleActivity;

public class CoalSupplyFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private ChinaAppliction china;
    private CoalSupplyNewsPresenter coalSupplyNewsPresenter;
    /**
     * Static, so it is shared by all instances; each onCreateView overwrites it with the newest
     * fragment's handler.
     */
    public static Handler handlerActivity;
    /**
     * Static flag: 1 means the next request shows the progress dialog. getCoalSupplyList sets it
     * to 2 after showing the dialog, and onCreateView resets it to 1.
     */
    private static int firstLoad = 1;
    List<CoalSupplyNewsListBean> CoalSupplyNewsList;
    private ProgressDialog Pdialog;


    /**
     * Set to true whenever either reply message (176 or 177) arrives.
     */
    boolean mHasLoadedOnce = false;
    private String userid = "";
    /**
     * 1-based page number. Refresh resets it to 1, load-more increments it, and a failed or
     * offline load steps it back so the same page is requested next time.
     */
    int pageno = 1;
    /**
     * Sent with every request. The handler separately compares the row count against the literal
     * 20 to detect the last page.
     */
    private int pagesize = 20;
    /**
     * Passed unchanged as the city and ctype filters on every request; nothing in this class
     * assigns them.
     */
    private String city = "";
    private String ctype = "";

    MyGoodsAdapter adapter;


    /**
     * lazyLoad only fetches while this is false.
     */
    private boolean intentStatus = false;


    ImageView fb_supply;
    private View view;
    private XListView xListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.coalsupply_fragment, container, false);
        china = (ChinaAppliction) getActivity().getApplication();
        handlerActivity = handler;
        // Reset so the first request from this new view shows the progress dialog again.
        firstLoad = 1;
        fb_supply = (ImageView) view.findViewById(R.id.fb_supply);
        fb_supply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //如果未登陆：提示登录
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(getActivity());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SendCoalSuppleActivity.class);
                    startActivity(intent);
                }

            }
        });
        initView(view);

        return view;
    }

    private void initView(View view) {
        xListView = (XListView) view.findViewById(R.id.coalSupplyListview);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        // Positions are offset by one, so position 1 maps to CoalSupplyNewsListUI index 0. The row
        // before the data rows has no entry.
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("181", "item点击事件");
                Intent intent = new Intent(getActivity(), CoalSupplyInfoActivity.class);
                intent.putExtra("newsid", CoalSupplyNewsListUI.get(position - 1).getSmallid());
                startActivity(intent);
            }
        });
        // Routes pull-down and pull-up gestures to onRefresh and onLoadMore.
        xListView.setXListViewListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Fetches only while visible. The presenter is created here, so refresh and load-more
        // depend on lazyLoad having run first.
        if (!intentStatus) {
            if (isVisible) {
                coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(handler);
                getCoalSupplyList();
            }
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Restarting at page 1 makes setGoodsListUI replace the shown rows instead of appending.
        pageno = 1;
        getCoalSupplyList();
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // For example, after page 1 is shown, this requests page 2, and its rows are appended
        // below.
        pageno = pageno + 1;
        getCoalSupplyList();
    }

    /**
     * Called on every outcome so neither the refresh header nor the load-more footer keeps
     * spinning.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * handler处理
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 176://网络请求新闻数据返回ID
                    mHasLoadedOnce = true;
                    onLoad();
                    if (Pdialog != null) {
                        Pdialog.dismiss();
                    }
                    Bundle bundle = msg.getData();
                    // success is compared as a string. Any value other than "true" or "false",
                    // including a missing one, falls through to the no-response toast.
                    if ("true".equals(bundle.get("success"))) {
                        CoalSupplyNewsList = (List<CoalSupplyNewsListBean>) bundle.get("coalNewsList");
                        // A page with fewer than 20 rows is treated as the last one. For example,
                        // 13 rows marks the list as having no more data, and exactly 20 keeps
                        // load-more available.
                        if (CoalSupplyNewsList.size() < 20) {
                            xListView.setNOData(true);
                        } else {
                            xListView.setNOData(false);
                        }
                    } else if ("false".equals(bundle.get("success"))) {
                        ToastUtil
                                .showToastLong(bundle.get("error").toString(), getActivity());
                        xListView.setNOData(true);
                    } else {
                        ToastUtil.showToastLong("服务器未作出任何回应", getActivity());
                    }
                    // On the error branches CoalSupplyNewsList still holds the previous value,
                    // which is null or already cleared. No rows are added, but when pageno is 1
                    // the shown rows are still cleared.
                    setGoodsListUI(CoalSupplyNewsList);
                    if (CoalSupplyNewsList != null) {
                        // The entries were already copied into CoalSupplyNewsListUI, so clearing
                        // this list leaves the shown rows intact.
                        CoalSupplyNewsList.clear();
                    }
                    break;
                case 177://网络请求数据异常
                    mHasLoadedOnce = true;
                    // Rolls back the page that failed. For example, a load-more from 2 to 3 that
                    // fails returns pageno to 2, so the next pull asks for page 3 again.
                    if (pageno > 1) {
                        pageno = pageno - 1;
                    }
                    onLoad();
                    if (Pdialog != null) {
                        Pdialog.dismiss();
                    }
                    break;
            }
        }

        ;
    };

    /**
     * 网络请求煤信列表
     */
    private void getCoalSupplyList() {
        //判断网络连接是否正常
        if (NetWorkEnabledUtil.isNetworkAvailable(getActivity())) {
            // Only the first request after view creation shows a cancelable dialog; later requests
            // rely on the list's own indicators.
            if (firstLoad == 1) {
                Pdialog = ProgressDialog.show(getActivity(), null, "数据加载中");
                Pdialog.setCancelable(true);
                firstLoad = 2;
            }
            // Numbers are sent as strings, for example "1" and "20" for the first page.
            coalSupplyNewsPresenter.getCoalSupplyNewsList("" + pageno, "" + pagesize, city, ctype);
        } else {
            // Offline: no request is sent and no message is shown. The page increment is undone
            // and the indicators stop.
            if (pageno > 1) {
                pageno = pageno - 1;
            }
            onLoad();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CoalSupplyInfoActivity.class);
        intent.putExtra("newsid", CoalSupplyNewsListUI.get(position - 1).getSmallid());
        startActivity(intent);
    }

    //刷新UI数据
    List<CoalSupplyNewsListBean> CoalSupplyNewsListUI = new ArrayList<CoalSupplyNewsListBean>();

    /**
     * When pageno is 1 the shown rows are replaced; for later pages the new rows are appended. A
     * null list adds nothing.
     */
    private void setGoodsListUI(List<CoalSupplyNewsListBean> list) {
        if (pageno == 1) {
            if (CoalSupplyNewsListUI != null && CoalSupplyNewsListUI.size() > 0) {
                CoalSupplyNewsListUI.clear();
            }
        }
        if (list != null) {
            for (CoalSupplyNewsListBean entity : list) {
                CoalSupplyNewsListUI.add(entity);
            }

        }

        // The first call creates the adapter around CoalSupplyNewsListUI. Later calls only notify,
        // because the adapter holds that same list object.
        if (adapter != null && !adapter.equals("")) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MyGoodsAdapter(CoalSupplyNewsListUI);
            xListView.setAdapter(adapter);
        }
    }

    /**
     * Binds each CoalSupplyNewsListBean to one row of y_coallistadapter. Its size and order are
     * exactly those of the list it wraps.
     */
    public class MyGoodsAdapter extends BaseAdapter {
        Context context;
        List<CoalSupplyNewsListBean> list;

        public MyGoodsAdapter(List<CoalSupplyNewsListBean> list) {

            this.context = getActivity();
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the bean; callers read the entry from the list themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The new Holder is only filled when a row is inflated. A recycled row replaces it
            // with the Holder stored in its tag.
            Holder holder = new Holder();
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.y_coallistadapter, null);
                holder.chanDi = (TextView) convertView.findViewById(R.id.chanDi);
                holder.coalType = (TextView) convertView.findViewById(R.id.coalType);
                holder.heatValue = (TextView) convertView
                        .findViewById(R.id.heatValue);
                holder.coalWeigth = (TextView) convertView
                        .findViewById(R.id.coalWeigth);
                holder.timeBefore = (TextView) convertView
                        .findViewById(R.id.timeBefore);
                holder.zuishaodingdan = (TextView) convertView
                        .findViewById(R.id.zuishaodingdan);
                holder.danjia = (TextView) convertView.findViewById(R.id.danjia);
                holder.coalIMG = (ImageView) convertView.findViewById(R.id.coalIMG);
                holder.browsing = (TextView) convertView.findViewById(R.id.browsing);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.zuishaodingdan.setText(list.get(position).getMin() + " (吨)");
            holder.danjia.setText(list.get(position).getPrice() + "（元/吨）");
            holder.chanDi.setText(list.get(position).getCity());
            holder.coalType.setText(list.get(position).getCtype());
            holder.heatValue.setText(list.get(position).getFrl() + " (kCal/kg)");
            holder.coalWeigth.setText(list.get(position).getTotal() + " (吨)");

            // Shows the creation time as relative text computed by DateUtil.
            holder.timeBefore.setText(DateUtil.getDateBefore(list.get(position).getCreatetime()));
            holder.browsing.setText("(" + list.get(position).getPv() + ")");
            // The image is requested on every bind, including for recycled rows.
            PhotoLoader.LoadImage(context, list.get(position).getPic(), holder.coalIMG);
            return convertView;
        }
    }

    /**
     * Caches the row's child views in the view tag, so recycled rows skip the lookups.
     */
    class Holder {
        TextView zuishaodingdan;
        TextView danjia;

        TextView chanDi;
        TextView coalType;
        TextView heatValue;

        TextView coalWeigth;

        TextView browsing;
        TextView timeBefore;

        ImageView coalIMG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

}
