/*
 * Shows a paged list of coal price entries in a RecyclerView, with pull-to-refresh and load-more
 * handled by BGARefreshLayout. onCreate opens a progress dialog and asks CoalSupplyNewsPresenter
 * for page 1. The presenter reports back through the activity's handler, which appends each result
 * page to coalPriceList and creates the adapter on the first success. Refresh empties the list and
 * resets the page counters before asking for page 1 again, while load-more asks for the next page.
 * Tapping a row opens CoalPricesInfoActivity with that row's smallid.
 */
package org.simple.cylavex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.bean.CoalPriceListBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.ImageLoaderOptions;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;
import org.simple.kangnuo.activity.CoalPricesInfoActivity;

public class CoalPricesListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    RelativeLayout ll_back;
    RecyclerViewAdapter maAdapter;
    RecyclerView listhangqing;
    BGARefreshLayout mBGARefreshLayout;
    CoalSupplyNewsPresenter c;
    /**
     * The adapter displays this list and row clicks read from it. It is only ever cleared or
     * appended to, never reassigned, so the adapter's reference to it stays valid.
     */
    List<CoalPriceListBean> coalPriceList = new ArrayList<>();
    /**
     * Staging list for the page just received: the handler swaps in each new result here before
     * appending it to coalPriceList.
     */
    List<CoalPriceListBean> coalPriceList1 = new ArrayList<>();

    /**
     * i is the base page number and is always reset to 1; o is the load-more offset. The next page
     * asked for is i + o: with both at 1 the first load-more asks for page 2, then o becomes 2 and
     * the next one asks for page 3.
     */
    int i  = 1;
    int o = 1;

    /**
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state. Returns false when the service or its network list is null, or when no entry is
     * connected.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null)
        {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
            {
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_meitanhangqing);

        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The handler closes this dialog when the page-1 response arrives, whether or not it
        // succeeded.
        YProgressDialog.show(this, "加载中");
        // The presenter is given the handler, so results come back as messages on the main thread
        // rather than as return values.
        c = new CoalSupplyNewsPresenter(handler);
        // The page number is passed as a string; i is 1 here, so this asks for the first page of
        // 10 entries.
        c.getCoalPriceList("0501",""+i,"10");

        listhangqing = (RecyclerView) findViewById(R.id.listhangqing);
        listhangqing.setHasFixedSize(true);
        RecyclerView.LayoutManager mlayout = new LinearLayoutManager(this);
        listhangqing.setLayoutManager(mlayout);

        // 为BGARefreshLayout设置代理
        mBGARefreshLayout = (BGARefreshLayout) findViewById(R.id.hangqingfreshlayout);
        mBGARefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAStickinessRefreshViewHolder Holder = new BGAStickinessRefreshViewHolder(this, true);
        // the served refresh layout has no default pull image or colour
        Holder.setRotateImage(R.drawable.bga_refresh_stickiness);
        Holder.setStickinessColor(R.color.top);
        // 设置下拉刷新控件美化效果
        mBGARefreshLayout.setRefreshViewHolder(Holder);


    }

    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        int i;
        Context context;
        private LayoutInflater mInflater;

        List<CoalPriceListBean> coalPriceList;
        /**
         * Keeps the caller's list rather than a copy, so rows the handler adds to it appear after
         * notifyDataSetChanged.
         */
        public RecyclerViewAdapter(Context context, List<CoalPriceListBean> coalPriceList){
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.coalPriceList = coalPriceList;
        }
        private OnItemClickLitener mOnItemClickLitener;
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public int getItemCount() {
            return coalPriceList.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            System.out.println("onBindViewHolder");
            // The logo path from the bean is prefixed with UrlConstants.IP to form the address
            // handed to ImageLoader.
            ImageLoader.getInstance().displayImage(UrlConstants.IP+coalPriceList.get(position).getLogo(), holder.logo, ImageLoaderOptions.options);
            holder.title.setText(coalPriceList.get(position).getTitle());
            String date = DateUtil.getDateBefore(coalPriceList.get(position).getUploadTime());
            holder.time.setText( date);
            holder.src.setText("来源："+coalPriceList.get(position).getSrc());

            // A click listener is attached only if one was set before this row was bound. The
            // click reports getAdapterPosition, so it gives the row's current position even if the
            // data changed after binding.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            View view = mInflater.inflate( R.layout.y_meitanhangqingadapter,parent, false);
            ViewHolder viewHolder = new ViewHolder( view);
            System.out.println(viewType);

            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView title;
            TextView src;
            TextView time;

            ImageView logo;

            public ViewHolder(View itemView){
                super(itemView);
                title = (TextView)itemView.findViewById(R.id.shi);
                src = (TextView)itemView.findViewById(R.id.src);
                time = (TextView)itemView.findViewById(R.id.time);
                logo = (ImageView) itemView.findViewById(R.id.hqImg);
            }
        }
    }
    /**
     * RecyclerView 条目点击侦听
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout){
        if(isNetworkAvailable(this)){
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    coalPriceList.clear();
                    coalPriceList1.clear();
                    if (maAdapter != null) {
                        maAdapter.notifyDataSetChanged();
                    }
                    YProgressDialog.show(CoalPricesListActivity.this, "加载中");
                    i = 1;
                    o=1;
                    c.getCoalPriceList("0501",""+i,"10");
                    // The indicator stops once the request has been sent, not when the response
                    // arrives; the progress dialog covers the wait.
                    mBGARefreshLayout.endRefreshing();
                }
            }.execute();
        }else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            mBGARefreshLayout.endRefreshing();
        }


    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout){
        if(isNetworkAvailable(this)){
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
                    c.getCoalPriceList("0501",""+(i + o),"10");
                    o++;
                    mBGARefreshLayout.endLoadingMore();
                }
            }.execute();
            System.out.println("onBGARefreshLayoutBeginLoadingMore");
            return true;
        }else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        }
        return false ;
    }

    /**
     * Acts only on message 186 and reads "success" and "error" from its bundle. On "true" it
     * appends the page found under "coalPriceList" to the displayed list; otherwise it shows the
     * error as a toast. The progress dialog is dismissed in both cases.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = new Bundle();
            switch(msg.what) {
                case 186:
                    b = msg.getData();
                    String isopen = b.getString("success");
                    String error = b.getString("error");
                    if(isopen.equals("true")){
                        coalPriceList1.clear();
                        coalPriceList1 = (List<CoalPriceListBean>)b.get("coalPriceList");
                        coalPriceList.addAll(coalPriceList1);

                        // The adapter and its click listener are created once, on the first
                        // successful page; later pages only notify the existing adapter. A row
                        // click looks up smallid in coalPriceList at the clicked position.
                        if(maAdapter == null){
                            maAdapter = new RecyclerViewAdapter(CoalPricesListActivity.this,coalPriceList);
                            listhangqing.setAdapter(maAdapter);

                            maAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(CoalPricesListActivity.this,CoalPricesInfoActivity.class);
                                    intent.putExtra("id",coalPriceList.get(position).getSmallid());
                                    startActivity(intent);
                                }
                            });


                        }else {
                            maAdapter.notifyDataSetChanged();

                        }
                    }else {
                        Toast.makeText(CoalPricesListActivity.this, error, Toast.LENGTH_LONG).show();
                    }
                    YProgressDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
