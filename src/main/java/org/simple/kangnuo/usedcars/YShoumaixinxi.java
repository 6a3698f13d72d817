/*
 * Lists used-car sale posts page by page in a pull-to-refresh XListView. Loading starts in
 * lazyLoad once the fragment is visible: it creates the presenter with this fragment's handler and
 * requests page pageno of pagesize rows with the current filter strings. Refresh resets to page 1
 * and clears the filters, and load-more advances the page. The handler appends list replies to
 * userCarShouMaiListUI through setListUI, and steps pageno back after a failed or offline request
 * so the same page is requested again. Tapping a row opens the detail screen, and the send icon
 * opens the posting screen, which reloads page 1 on return.
 */
package org.simple.kangnuo.usedcars;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.kangnuo.bean.UserCarShouMaiListBean;
import org.simple.cylavex.fragment.BaseFragment;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.ImageLoaderOptions;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.ToastUtil;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.usedcars.UserCarpresenter;

/**
 * 手买信息
 *
 */
public class YShoumaixinxi extends BaseFragment implements XListView.IXListViewListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    View view;
    private LinearLayout shangpaishijian;// 上牌时间
    private EditText shangpaishijiantext;// 上牌时间赋值的EditText
    private Button search;// 搜索
    private EditText coty;// 车况编号
    private EditText mileage;// 里程
    XListView xListView;// 下拉列表
    ChinaAppliction china;
    ShouMaiAdapter adapter;// 适配器
    private ImageView sendShouMai;
    /**
     * Becomes true after the first successful list reply; from then on lazyLoad does nothing, so
     * later visibility changes do not refetch.
     */
    private boolean intentStatus = false;// 是否已成功加载数据
    /**
     * 分页显示 默认第一页
     */
    private int pageno = 1;

    /**
     * 每页有多少行
     */
    private int pagesize = 10;
    UserCarpresenter userCarpresenter;// 网络对象
    List<UserCarShouMaiListBean> userCarShouMaiList; // 接受数据保存集合
    /**
     * The single list the adapter displays; setListUI clears it for page 1 and appends to it for
     * later pages, and the adapter keeps this same instance.
     */
    List<UserCarShouMaiListBean> userCarShouMaiListUI = new ArrayList<UserCarShouMaiListBean>(); // UI展示集合

    private ProgressDialog Pdialog;

    public static YShoumaixinxi newInstance() {
        YShoumaixinxi fragment = new YShoumaixinxi();
        return fragment;
    }

    /**
     * Static, so each onCreateView overwrites it with the newest instance's handler; other code
     * can post filter messages through it.
     */
    public static Handler handler1;
    /**
     * Static, so it is shared across all instances: once set to 2 the loading dialog is not shown
     * again for the life of the process, only the list's own indicators.
     */
    private static int firstLoad = 1;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.y_shoumaixinxi, null);
        china = (ChinaAppliction) (getActivity()).getApplication();

        xListView = (XListView) view.findViewById(R.id.shoumailist);// 下拉列表
        sendShouMai = (ImageView) view.findViewById(R.id.sendShouMai);
        sendShouMai.setOnClickListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        handler1 = handler;
        return view;
    }

    @Override
    protected void lazyLoad() {

        // Both conditions are needed: isVisible delays the first load until the user sees the tab,
        // and intentStatus prevents a repeat after success.
        if (!intentStatus&&isVisible) {
            // The presenter is created only here. Every other caller of getUserCarShouMai relies
            // on lazyLoad having already run.
            userCarpresenter = new UserCarpresenter(handler);
            getUserCarShouMai();
        }
    }

    /**
     * 获取网络数据 二手车手卖信息
     */
    private void getUserCarShouMai() {
        if (NetWorkEnabledUtil.isNetworkAvailable(getActivity())) {
            if (firstLoad==1) {
                Pdialog = ProgressDialog.show(this.getActivity(), null, "数据加载中");
                Pdialog.setCancelable(true);
                firstLoad=2;
            }
            // Page values are sent as strings. spcsString and city are not part of the request;
            // only CityCode, cotyString, priceString and brandsString filter it.
            userCarpresenter.getUserCarShouMai(pageno + "", pagesize + "",
                    CityCode, cotyString, priceString, brandsString);
        } else {
            // Without a network no request is made, so the refresh or load-more indicators are
            // stopped here instead of in the handler.
            onLoad();
            // Undoes the increment from onLoadMore: loading more on page 2 sets pageno to 3, and
            // being offline returns it to 2. Page 1 is never lowered to 0.
            if (pageno > 1) {
                pageno = pageno - 1;
            }
        }
    }

    @Override
    public void onRefresh() {
        // priceString is not reset here, so a price filter set by a filter message survives a
        // pull-to-refresh while the other filters are cleared.
        pageno = 1;
        /**
         * 再次访问网络
         */
        spcsString = "";
        cotyString = "";
        brandsString = "";// 品牌id
        CityCode = "";// 地区
        getUserCarShouMai();
    }

    @Override
    public void onLoadMore() {
        pageno = pageno + 1;
        getUserCarShouMai();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendShouMai:
                // A missing user shows the login dialog instead of opening the posting screen.
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(getActivity());
                } else {
                    if (china.getUserInfo() != null) {
                        Intent intent6 = new Intent(getActivity(), YSendShouMaiActivity.class);
                        // Request code 20000 is matched in onActivityResult, which reloads page 1
                        // whatever result the posting screen returns.
                        startActivityForResult(intent6, 20000);
                    }
                }
                break;
        }

    }

    /**
     * 结束下拉刷新和上拉加载
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * Called after each list reply with that reply's items. Page 1 replaces the shown rows and
     * later pages append to them. The no-data footer is then set from how many rows the current
     * page added.
     */
    private void setListUI(List<UserCarShouMaiListBean> mList) {
        if (pageno == 1 && userCarShouMaiListUI != null
                && userCarShouMaiListUI.size() > 0) {
            userCarShouMaiListUI.clear();
        }
        if (mList != null)
            for (UserCarShouMaiListBean bean : mList) {

                userCarShouMaiListUI.add(bean);
            }
        // pagen counts the full pages before the current one. With pageno 3, pagesize 10 and 25
        // rows in total, 25 - 10*2 = 5 < 10, so no more data is flagged.
        int pagen = 0;
        if (pageno != 1) {
            pagen = pageno - 1;
        }
        if ((userCarShouMaiListUI.size() - pagesize * pagen) < pagesize) {
            xListView.setNOData(true);
        } else {
            xListView.setNOData(false);
        }
        // The adapter is created once around userCarShouMaiListUI; after that, the list has
        // already been changed in place, so notifyDataSetChanged is enough.
        if (adapter == null || adapter.equals("")) {
            adapter = new ShouMaiAdapter(userCarShouMaiListUI);
            xListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's views in the row's tag so recycled rows skip findViewById.
     */
    class Holder {
        TextView pv;
        LinearLayout callPhone;// 联系电话
        TextView spsjID;
        TextView carstime;// 车辆批次
        TextView carsID;
        TextView mileageID;
        ImageView carImage;
        TextView price;
        TextView carBaseInfo;
        TextView createTime;
    }

    /**
     * Keeps a reference to the list it is given, not a copy, so appends made by setListUI show up
     * after notifyDataSetChanged.
     */
    private class ShouMaiAdapter extends BaseAdapter {
        Context context;
        List<UserCarShouMaiListBean> list;

        public ShouMaiAdapter(List<UserCarShouMaiListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; callers that need the data read
            // userCarShouMaiListUI directly, as onItemClick does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.y_shoumaidata, null);
                holder.carBaseInfo = (TextView) convertView
                        .findViewById(R.id.carBaseInfo);
                holder.carsID = (TextView) convertView.findViewById(R.id.carsID);
                holder.mileageID = (TextView) convertView
                        .findViewById(R.id.mileageID);
                holder.spsjID = (TextView) convertView.findViewById(R.id.spsjID);
                holder.carImage = (ImageView) convertView
                        .findViewById(R.id.carImage);
                holder.callPhone = (LinearLayout) convertView
                        .findViewById(R.id.callPhone);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.createTime = (TextView) convertView
                        .findViewById(R.id.createTime);
                holder.pv = (TextView) convertView.findViewById(R.id.pv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Each bind overwrites every text field, so a recycled row never keeps values from its
            // previous item. Mileage is shown with the unit 万公里.
            holder.pv.setText("(" + list.get(position).getPv() + ")");
            holder.price.setText(list.get(position).getPrice() + "元");
            holder.createTime.setText(""
                    + DateUtil.getDateBefore(list.get(position).getCreatetime()));
            holder.carBaseInfo.setText(list.get(position).getBrand()
                    + " "
                    + list.get(position).getCars());
            holder.carsID.setText(list.get(position).getPhoto_fdj());
            holder.mileageID.setText(list.get(position).getMileage() + "万公里");
            holder.spsjID.setText("" + list.get(position).getSpcs());
            /**
             * 图片的问题
             */
            LoadIMG(holder.carImage, UrlConstants.IP
                    + list.get(position).getPhoto());

            // The listener is replaced on every bind, so a recycled row dials the mobile number of
            // the item it currently shows.
            holder.callPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NetWorkEnabledUtil.CallPhone(list.get(position)
                            .getMobile(), getActivity());
                }
            });

            return convertView;
        }

    }

    /**
     * Runs on the main thread and receives both the presenter's replies and filter messages posted
     * through handler1.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 194: // 二手车售买列表回调
                    onLoad();

                    if (Pdialog != null) {
                        Pdialog.dismiss();
                    }
                    Bundle bundle = msg.getData();
                    // On success the reply list is kept, and a page with fewer than pagesize rows
                    // marks the end of the data.
                    if ("true".equals(bundle.get("success"))) {
                        intentStatus = true;
                        userCarShouMaiList = (List<UserCarShouMaiListBean>) bundle.get("userCarShouMaiList");
                        if (userCarShouMaiList.size() < pagesize) {
                            xListView.setNOData(true);
                        } else {
                            xListView.setNOData(false);
                        }
                    } else if ("false".equals(bundle.get("success"))) {
                        ToastUtil.showToastLong(bundle.get("error").toString(), getActivity());
                        xListView.setNOData(true);
                    } else {
                        ToastUtil.showToastLong("服务器未作出任何回应", getActivity());
                    }
                    // Runs for every reply. On failure it is passed the previous list, which was
                    // cleared or never set, so nothing is appended, but on page 1 the shown rows
                    // are cleared.
                    setListUI(userCarShouMaiList);
                    // Runs after setListUI so the footer check used the page that was attempted; a
                    // failed load-more then steps back so the next pull requests that page again.
                    if (!"true".equals(bundle.get("success")) && pageno > 1) {
                        pageno--;
                    }
                    // The items have already been copied into userCarShouMaiListUI, so clearing
                    // the received list does not change what is shown.
                    if (userCarShouMaiList != null) {
                        userCarShouMaiList.clear();
                    }
                    break;
                // Request failure: rolls back the page like a failed reply, stops the indicators
                // and shows the end-of-data footer.
                case 195:
                    if (pageno > 1) {
                        pageno--;
                    }
                    onLoad();
                    xListView.setNOData(true);
                    if (Pdialog != null) {
                        Pdialog.dismiss();
                    }
                    break;
                // Only stores the filters and resets to page 1; it starts no request, so the new
                // filters take effect on the next fetch. A missing key sets the filter to null.
                case 20160321: // 筛选条件回传
                    Bundle bundleChoice = msg.getData();
                    cotyString = bundleChoice.getString("cotyString");
                    brandsString = bundleChoice.getString("brandsString");
                    CityCode = bundleChoice.getString("CityCode");
                    priceString = bundleChoice.getString("priceString");
                    pageno = 1;
                    break;
            }
        }

        ;
    };
    /**
     * These filter fields are declared after the handler but are ordinary instance fields, so the
     * handler and getUserCarShouMai both read their current values.
     */
    private String spcsString = "";// 批次
    private String cotyString = "";// 车况编号
    private String priceString = "";// 价格
    private String brandsString = "";// 品牌id
    private String city = "";// 地区
    private String CityCode = "";// 地区城市

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(getActivity(), YShoumaixinxiInfo.class);
        // The code treats the clicked row position as one past its index in userCarShouMaiListUI,
        // so the row at position 1 opens item 0.
        intent.putExtra("oldCarId", userCarShouMaiListUI.get(position - 1)
                .getSmallid());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20000:
                pageno = 1;// 返回从新加载数据
                getUserCarShouMai();
                break;
        }
    }

    /**
     * 加载网络图片使用 DisplayImageOptions
     *
     * @param iv
     * @param url
     */
    private void LoadIMG(ImageView iv, String url) {
        // Image loading and caching are left to the shared ImageLoader with the app-wide display
        // options.
        ImageLoader.getInstance().displayImage(url, iv, ImageLoaderOptions.options);
    }
}
