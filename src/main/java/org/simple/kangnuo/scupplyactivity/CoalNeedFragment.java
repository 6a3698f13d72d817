/*
 * Shows a paged, pull-to-refresh list of coal purchase requests and opens the detail screen for a
 * tapped row. lazyLoad creates the presenter with this fragment's handler and asks for page 1.
 * Replies come back as handler messages: 182 carries a page of beans, which setGoodsListUI appends
 * to coalNeedNewsListUI (the list the adapter reads), and 183 only stops the loading indicators
 * and rolls the page number back. Pull-to-refresh restarts at page 1 with empty city and type
 * filters, and load-more asks for the next page. The publish button opens the send screen only
 * when a user is logged in.
 */
package org.simple.kangnuo.scupplyactivity;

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
import org.simple.cylavex.bean.CoalNeedNewsListBean;
import org.simple.cylavex.fragment.BaseFragment;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.kangnuo.view.XListView;

public class CoalNeedFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View view;
    private CoalSupplyNewsPresenter coalSupplyNewsPresenter;
    /**
     * Set true by any 182 or 183 message, after which lazyLoad no longer starts a request when the
     * fragment becomes visible again.
     */
    boolean mHasLoadedOnce = false;
    private String userid = "";
    /**
     * One-based page index sent to the presenter; onLoadMore raises it before requesting, and the
     * offline and 183 paths lower it again only while it is above 1.
     */
    int pageno = 1;
    /**
     * A returned page shorter than this (20) is taken as the last one and turns load-more off
     * through setNOData(true).
     */
    private int pagesize = 20;
    private boolean intentStatus = false;
    ImageView fb_supply;//发布需求按钮
    private XListView xListView;
    /**
     * Rows on screen; the adapter holds this same list object, so it is changed in place and never
     * replaced.
     */
    List<CoalNeedNewsListBean> coalNeedNewsListUI = new ArrayList<CoalNeedNewsListBean>();
    /**
     * Latest page delivered by a 182 message; emptied once its entries are copied into
     * coalNeedNewsListUI.
     */
    List<CoalNeedNewsListBean> coalNeedNewsList ;
    MyGoodsAdapter adapter;
    /**
     * Static, so it is shared by all instances: 1 means the next request shows the progress
     * dialog, and after that request it becomes 2.
     */
    private static int firstLoad = 1;//定义是否第一次加载
    private ChinaAppliction china;
    private String city = "";
    private String ctype = "";
    /**
     * Static reference to this fragment's handler, so other code can post messages to it;
     * reassigned on each onCreateView.
     */
    public static Handler handlerActivity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.coalneed_fragment,container, false);
        china = (ChinaAppliction) getActivity().getApplication();
        handlerActivity=handler;

        fb_supply = (ImageView) view.findViewById(R.id.sendNeedBTN);
        fb_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (china.getUserInfo() == null) {//未登录
                    DiaLogUtil.dialog(getActivity());
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),
                            SendCoalNeedActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Resetting to 1 makes the first request after the view is rebuilt show the progress
        // dialog again.
        firstLoad=1;
        xListView = (XListView) view.findViewById(R.id.coalNeedListview);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        return view;

    }

    @Override
    protected void lazyLoad() {
        if (intentStatus) {
            return;
        }
        // isVisible comes from BaseFragment; the presenter is created only past these checks, so
        // getCoalNeedList, and with it refresh and load-more, depends on this having run once.
        if (!isVisible || mHasLoadedOnce) {
            return;
        }
        coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(handler);
        getCoalNeedList();

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Page reply: the indicators stop and the dialog closes whatever the outcome.
            case 182:// 煤品列表 请求到的数据
                mHasLoadedOnce = true;
                onLoad();
                YProgressDialog.dismiss();
                Bundle bundle = msg.getData();
                // success arrives as the string "true" or "false"; any other value, including
                // none, shows a generic no-response toast.
                if ("true".equals(bundle.get("success"))) {
                    coalNeedNewsList = (List<CoalNeedNewsListBean>) bundle.get("coalNeedNewsList");
                    // With pagesize 20, a page of 20 keeps load-more on, while a page of 7 marks
                    // the end of the list.
                    if (coalNeedNewsList.size() < pagesize) {
                        xListView.setNOData(true);
                    } else {
                        xListView.setNOData(false);
                    }
                } else {
                    if ("false".equals(bundle.get("success"))) {
                        ToastUtil.showToastLong(bundle.get("error").toString(), getActivity());
                        xListView.setNOData(true);
                    } else {
                        ToastUtil.showToastLong("服务器未作出任何回应",
                                getActivity());
                    }
                }
                // Also runs on failure; the list passed is then the previous, already emptied page
                // or null, so no rows are added.
                setGoodsListUI(coalNeedNewsList);
                if (coalNeedNewsList != null) {
                    // Safe to empty because its entries were already copied into
                    // coalNeedNewsListUI.
                    coalNeedNewsList.clear();
                }
                break;
            case 183:
                mHasLoadedOnce = true;
                // Undoes the increment from onLoadMore so the next attempt asks for the same page,
                // e.g. 3 back to 2.
                if (pageno > 1) {
                    pageno = pageno - 1;
                }
                onLoad();
                YProgressDialog.dismiss();
                break;
            }
        }
    };
    @Override
    public void onRefresh() {
        pageno = 1;
        // A refresh drops any city and coal-type filters.
        city = "";
        ctype = "";
        getCoalNeedList();
    }
    @Override
    public void onLoadMore() {
        // Raised before the request, e.g. 1 to 2; the 183 and offline paths undo it.
        pageno++;
        getCoalNeedList();
    }
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }
    private void getCoalNeedList() {
        // Offline: nothing is requested, indicators stop and a load-more increment is undone.
        if (NetWorkEnabledUtil.isNetworkAvailable(getActivity())) {
            if(firstLoad==1){
                YProgressDialog.show(getActivity(), "数据加载中");
                firstLoad=2;
            }
            coalSupplyNewsPresenter.getCoalNeedNewsList(pageno + "", pagesize + "", city, ctype);
        } else {
            onLoad();
            if (pageno > 1) {
                pageno--;
            }
        }
    }
    // item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("181", "item点击事件");
        Intent intent = new Intent(getActivity(),
                CoalNeedInfoActivity.class);
        // The list position is one ahead of the data index, so position 1 maps to element 0; the
        // row's smallid is passed as "newsid".
        intent.putExtra("newsid", coalNeedNewsListUI.get(position-1).getSmallid());
        startActivity(intent);

    }
    private void setGoodsListUI(List<CoalNeedNewsListBean> list) {
        // Page 1 replaces the shown rows, and later pages are appended after them.
        if (pageno == 1 && coalNeedNewsListUI != null && coalNeedNewsListUI.size()>0) {
            coalNeedNewsListUI.clear();
        }
        if (list != null) {
            for (CoalNeedNewsListBean entity : list) {
                coalNeedNewsListUI.add(entity);
            }
        }
        // The adapter is built once around coalNeedNewsListUI; later calls only notify it of
        // changes.
        if (adapter != null && !adapter.equals("")) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MyGoodsAdapter(coalNeedNewsListUI);
            xListView.setAdapter(adapter);
        }
    }
    /**
     * Renders each bean of the shared row list into one row layout.
     */
    public class MyGoodsAdapter extends BaseAdapter {
        Context context;
        List<CoalNeedNewsListBean> list;

        public MyGoodsAdapter(List<CoalNeedNewsListBean> list) {
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            // A new row view is inflated and its TextViews cached in a Holder tag; recycled views
            // reuse that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.y_coalxuqiuadapter, null);
                holder.coalType = (TextView) convertView.findViewById(R.id.coalType);
                holder.place = (TextView) convertView.findViewById(R.id.place);
                holder.calorific = (TextView) convertView.findViewById(R.id.calorific);
                holder.moisture = (TextView) convertView.findViewById(R.id.moisture);
                holder.product = (TextView) convertView.findViewById(R.id.product);
                holder.buyPrice = (TextView) convertView.findViewById(R.id.buyPrice);
                holder.coalnumber = (TextView) convertView.findViewById(R.id.coalnumber);
                holder.browsing = (TextView) convertView.findViewById(R.id.browsing);
                holder.date = (TextView) convertView.findViewById(R.id.date);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The date goes through DateUtil.getDateBefore instead of being shown raw, and the
            // fields below get unit suffixes added to the raw values.
            holder.date.setText(DateUtil.getDateBefore(list.get(position).getDate()));
            holder.place.setText(list.get(position).getAddr());
            holder.product.setText(list.get(position).getCity());
            holder.coalType.setText(list.get(position).getCtype());
            holder.buyPrice.setText(list.get(position).getPrice()+" (元/吨)");
            holder.calorific.setText(list.get(position).getFrl()+" (kCal/kg)");
            holder.moisture.setText(list.get(position).getSf()+" (%)");
            holder.coalnumber.setText(list.get(position).getWeight()+" (吨)");
            holder.browsing.setText("("+list.get(position).getPv()+")");
            return convertView;
        }
    }

    /**
     * Caches a row's TextViews so recycled views skip findViewById.
     */
    class Holder {
        TextView date;
        TextView place;
        TextView coalType;
        TextView calorific;
        TextView moisture;
        TextView product;
        TextView buyPrice;
        TextView coalnumber;
        TextView browsing;
    }

}
