/*
 * Shows a paged, pull-to-refresh list of purchase requests and lets a logged-in user open a form
 * to post a new one. lazyLoad creates a UserCarpresenter bound to handler and requests page pageno
 * with the current filter strings. The presenter answers through handler, whose success path
 * copies the returned page into userCarQiuGouListUI, the very list QiuGouAdapter reads. Refresh,
 * load-more and a return from the post form all set pageno and call getUserCarQiuGou again, and a
 * failed page load steps pageno back. Filter values arrive as a message on the static handler1 and
 * take effect on the next request.
 */
package org.simple.kangnuo.usedcars;

import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.kangnuo.bean.UserCarQiuGouListBean;
import org.simple.cylavex.fragment.BaseFragment;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.ToastUtil;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.usedcars.BuyInfoActivity;
import org.simple.cylavex.usedcars.UserCarpresenter;

public class YQiugouFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
    View view;
    private XListView xListView;//二手车求购列表

    private ImageView sendQiuGou;//发布求购信息按钮

    /**
     * Static, so the progress dialog appears only for the first request made by any instance in
     * the process; later loads rely on the list's own refresh and load-more indicators.
     */
    private static int firstLoad=1;
    private int pageno=1;//第一页
    private  int pagesize=10;
    /**
     * Set on the first successful response; from then on lazyLoad stops issuing requests, so
     * coming back to the fragment keeps the data already shown.
     */
    private boolean intentStatus=false;
    List<UserCarQiuGouListBean> userCarQiuGouList;//数据源
    /**
     * The adapter holds this same list object, so changing this list and then calling
     * notifyDataSetChanged is how the rows change.
     */
    List<UserCarQiuGouListBean> userCarQiuGouListUI=new ArrayList<UserCarQiuGouListBean>();//UI显示数据源
    QiuGouAdapter adapter;

    //参数
    private String spcsString="";//描述参数
    private String cotyString="";//描述参数
    private String mileageString="";//描述参数
    private String priceString="";//描述参数
    private String brandsString="";//描述参数
    private String city="";//描述参数
    private String CityCode="";
    private ProgressDialog Pdialog;
    private ChinaAppliction china;
    public static Handler handler1;

    UserCarpresenter userCarpresenter;//数据处理

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.y_qiugoulist,null);
        // Published as soon as the view exists, so filter messages can be posted to this instance
        // before any data has loaded.
        handler1=handler;
        china=(ChinaAppliction)getActivity().getApplication();
        xListView=(XListView)view.findViewById(R.id.qiugouList);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BuyInfoActivity.class);
                // Positions are offset by one against userCarQiuGouListUI: position 1 opens the
                // first entry.
                intent.putExtra("id", userCarQiuGouListUI.get(position - 1).getSmallid());
                startActivity(intent);
            }
        });
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if the static field still points at this fragment's handler, so a newer
        // instance that has already taken it over keeps its reference.
        if (handler1 == handler) {
            handler1 = null;
        }
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment; a fresh presenter bound to this fragment's handler is
        // made for each attempt.
        if (!intentStatus && isVisible) {
            userCarpresenter = new UserCarpresenter(handler);
            getUserCarQiuGou();
        }
    }

    public static YQiugouFragment newInstance() {
        return new YQiugouFragment();
    }
    private void initView(){

        sendQiuGou=(ImageView)view.findViewById(R.id.sendQiuGou);
        sendQiuGou.setOnClickListener(this);

    }
    private void getUserCarQiuGou(){
        if(NetWorkEnabledUtil.isNetworkAvailable(getActivity())){
            // Without a network nothing is requested and no reply message comes, so the refresh
            // and load-more indicators are not stopped on this path.
            if (firstLoad==1){
                Pdialog = ProgressDialog.show(getActivity(), null, "数据加载中");//这里进度提示框
                Pdialog.setCancelable(true);
                firstLoad=2;
            }
            // Page and size go out as strings; the one-argument URLEncoder.encode encodes the
            // brand with the platform default charset.
            userCarpresenter.getUserCarQiuGou(pageno+"",pagesize+"",mileageString,cotyString,priceString, URLEncoder.encode(brandsString));
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh drops every filter and returns to page one, unlike onActivityResult,
        // which keeps the filters.
        pageno=1;
        mileageString="";
        cotyString="";
        priceString="";
        brandsString="";
        getUserCarQiuGou();

    }

    @Override
    public void onLoadMore() {
        pageno++;
        getUserCarQiuGou();
    }
    private void onLoad(){
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    private void setListUI(List<UserCarQiuGouListBean> list){

        // On page one the shown list is replaced; on later pages the new rows are appended.
        if(pageno==1){
            if(userCarQiuGouListUI!=null&&userCarQiuGouListUI.size()>0){
                userCarQiuGouListUI.clear();
            }
        }

        if (list!=null) {
            for (UserCarQiuGouListBean entity : list) {
                userCarQiuGouListUI.add(entity);
            }
        }

        // Pages shown before the current one: pageno 1 gives 0, pageno 3 gives 2.
        int pagen=(pageno==1)?0:(pageno-1);

        // With pageno 3 and 25 rows shown, 25 - 10*2 = 5 is less than 10, so the list is told
        // there is no more data.
        if (userCarQiuGouListUI.size()-(pagesize*pagen)< pagesize) {
            xListView.setNOData(true);
        } else {
            xListView.setNOData(false);
        }
        if (adapter != null && !adapter.equals("")) {
            adapter.notifyDataSetChanged();
        } else {
            // Created once, on the first delivered page, wrapping userCarQiuGouListUI itself.
            adapter = new QiuGouAdapter(userCarQiuGouListUI);
            xListView.setAdapter(adapter);
        }
    }

    /**
     * One handler serves both the presenter's replies and the filter messages; msg.what tells them
     * apart.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                case 192:
                    onLoad();
                    if (Pdialog != null) Pdialog.dismiss();
                    bundle = msg.getData();
                    if ("true".equals(bundle.get("success"))) {

                        // Marks that data has loaded so lazyLoad will not fetch again.
                        intentStatus=true;
                    userCarQiuGouList=(List<UserCarQiuGouListBean>) bundle.get("userCarQiuGouList");
                        // A page shorter than pagesize means nothing further is available;
                        // setListUI then recomputes the same flag from the whole list.
                        if (userCarQiuGouList.size() < pagesize) {
                            xListView.setNOData(true);
                        } else {
                            xListView.setNOData(false);
                        }
            }else if ("false".equals(bundle.get("success"))) {
                        ToastUtil.showToastLong(bundle.get("error").toString(), getActivity());
                        xListView.setNOData(true);
            }else {
                        ToastUtil.showToastLong("服务器未作出任何回应", getActivity());
                    }
                    // Runs for every outcome; after a failure userCarQiuGouList is the list
                    // cleared after the previous page, or null before any success, so no rows are
                    // added, yet on page one the shown list is still cleared.
                    setListUI(userCarQiuGouList);
                    // A failed load-more returns pageno to the last page that did load, so the
                    // next pull asks for the same page again.
                    if (!"true".equals(bundle.get("success")) && pageno > 1) {
                        pageno--;
                    }
                    // Entries were already copied into userCarQiuGouListUI, so clearing the
                    // received list leaves the shown rows in place.
                    if (userCarQiuGouList!=null){
                        userCarQiuGouList.clear();
                    }
                    break;
                case 193:
                    // pageno steps back from any increment by onLoadMore, so the next load-more
                    // asks for the same page again.
                    if (pageno > 1) {
                        pageno--;
                    }
                    onLoad();
                    xListView.setNOData(true);
                    if (Pdialog != null) Pdialog.dismiss();
                    break;
                // No request is sent here; the stored values are used by the next getUserCarQiuGou
                // call, while onRefresh would reset them to empty.
                case 20160321:
                    bundle=msg.getData();
                    cotyString =bundle.getString("cotyString");
                    brandsString =bundle.getString("brandsString");
                    mileageString=bundle.getString("mileageString");
                    priceString=bundle.getString("priceString");
                    pageno=1;
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendQiuGou:
                // Without logged-in user info a prompt dialog is shown instead of opening the
                // form.
                if(china.getUserInfo()==null){

                    DiaLogUtil.dialog(getActivity());
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), YSendaActivity.class);
                    startActivityForResult(intent, 10000);
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the post form, including a cancel, reloads page one with the current
        // filters.
        if(requestCode==10000){
            pageno=1;
            getUserCarQiuGou();
        }
    }

    /**
     * Reads rows straight from the list it was given; getItem returns the position rather than the
     * bean.
     */
    private class QiuGouAdapter extends BaseAdapter{

        List<UserCarQiuGouListBean> userCarQiuGouList;
        public QiuGouAdapter(List<UserCarQiuGouListBean> userCarQiuGouList) {
            this.userCarQiuGouList = userCarQiuGouList;
        }

        @Override
        public int getCount() {
            return userCarQiuGouList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // This new Holder is thrown away when a recycled view brings its own through the tag.
            Holder holder = new Holder();
            if (convertView==null){
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.y_qiugou, null);
                holder.createTime=(TextView)convertView.findViewById(R.id.createTime);
                holder.brand=(TextView)convertView.findViewById(R.id.brand);
                holder.mileage=(TextView)convertView.findViewById(R.id.mileage);
                holder.price=(TextView)convertView.findViewById(R.id.price);
                holder.pv=(TextView)convertView.findViewById(R.id.pv);
                holder.soup=(TextView)convertView.findViewById(R.id.soup);
                holder.fuelType=(TextView)convertView.findViewById(R.id.fuelType);
                holder.synx=(TextView)convertView.findViewById(R.id.synx);
                holder.callPhoneBTN=(ImageView)convertView.findViewById(R.id.callPhoneBTN);
                convertView.setTag(holder);
            }else{
                holder = (Holder)convertView.getTag();
            }
            holder.pv.setText("("+userCarQiuGouList.get(position).getPv()+")");
            holder.createTime.setText(DateUtil.getDateBefore(userCarQiuGouList.get(position).getCreatetime()));
            // Unit suffixes are added only to non-empty values, so an empty price stays blank
            // rather than showing a bare unit.
            if (!userCarQiuGouList.get(position).getPrice().equals("")){
                holder.price.setText(userCarQiuGouList.get(position).getPrice()+"元");
            }else {
                holder.price.setText(""+userCarQiuGouList.get(position).getPrice());
            }
            if (!userCarQiuGouList.get(position).getMileage().equals("")){
                holder.mileage.setText(userCarQiuGouList.get(position).getMileage()+"公里");
            }else {
                holder.mileage.setText(""+userCarQiuGouList.get(position).getMileage());
            }
            holder.synx.setText(""+userCarQiuGouList.get(position).getPhotofdj());
            holder.brand.setText(""+userCarQiuGouList.get(position).getBrand());
            holder.soup.setText(userCarQiuGouList.get(position).getSoup());
            holder.fuelType.setText(userCarQiuGouList.get(position).getFuel());
            // The listener is attached again on each bind so a recycled row dials the number of
            // the entry it now shows.
            holder.callPhoneBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetWorkEnabledUtil.CallPhone(userCarQiuGouList.get(position).getMobile(),getActivity());
                }
            });

            return convertView;
        }
    }

    class Holder{
        TextView createTime;
        TextView brand;
        TextView mileage;
        TextView price;
        TextView pv;
        TextView synx;
        TextView soup;
        TextView fuelType;
        ImageView callPhoneBTN;
        TextView carArgument;
    }



}
