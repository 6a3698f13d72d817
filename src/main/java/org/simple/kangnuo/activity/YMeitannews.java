/*
 * Shows a paged list of news items fetched through CoalSupplyNewsPresenter, with pull-to-refresh
 * and load-more from BGARefreshLayout. Each request asks for ten items under the code "0502".
 * Replies come back to handler as messages with what 186 and are appended to coalPriceList, which
 * RecyclerViewAdapter reads directly. Page numbers come from i and o: a refresh resets both to 1
 * and reloads page 1 after a short delay, while load-more asks for page i + o and then advances o.
 * Tapping a row opens CoalPricesInfoActivity with that item's smallid.
 */
package org.simple.kangnuo.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.bean.CoalPriceListBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.activity.BaseActivity;

public class YMeitannews extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    RecyclerView listnews;

    RecyclerViewAdapter maAdapter;

    BGARefreshLayout mBGARefreshLayout;

    /**
     * This is the single list behind the adapter; it grows only on successful replies and is
     * emptied only by a refresh.
     */
    List<CoalPriceListBean> coalPriceList = new ArrayList<>();


    CoalSupplyNewsPresenter c;
    /**
     * Holds the latest reply's page until it is appended to coalPriceList.
     */
    List<CoalPriceListBean> coalPriceList1 = new ArrayList<>();

    RelativeLayout llBack;
    /**
     * i is the first page number and o is the offset of the next page to load. For example, with
     * both at 1, load-more requests page 2 and leaves o at 2, so the next load-more asks for page
     * 3.
     */
    int i = 1;
    int o = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_meitannews);


        // The dialog stays up until a reply reaches handler, which dismisses it.
        YProgressDialog.show(this, "加载中");
        c = new CoalSupplyNewsPresenter(handler);
        // Requested before the RecyclerView is found; a reply queued to handler is handled only
        // after onCreate returns, so listnews is set by then.
        c.getCoalPriceList("0502", "" + i, "10");
        listnews = (RecyclerView) findViewById(R.id.listnews);
        listnews.setHasFixedSize(true);
        RecyclerView.LayoutManager mlayout = new LinearLayoutManager(this);
        listnews.setLayoutManager(mlayout);


        /**
         * 返回键
         */
        llBack = (RelativeLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBGARefreshLayout = (BGARefreshLayout) findViewById(R.id.newsfreshlayout);
        mBGARefreshLayout.setDelegate(this);
        BGAStickinessRefreshViewHolder Holder = new BGAStickinessRefreshViewHolder(this, true);
        // the served refresh layout has no default pull image or colour
        Holder.setRotateImage(R.drawable.bga_refresh_stickiness);
        Holder.setStickinessColor(R.color.top);
        mBGARefreshLayout.setRefreshViewHolder(Holder);


    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = new Bundle();
            switch (msg.what) {
                case 186:
                    bundle = msg.getData();
                    String isopen = bundle.getString("success");
                    String error = bundle.getString("error");
                    // Only the string "true" under "success" counts as data; anything else shows
                    // the "error" text as a toast.
                    if (isopen.equals("true")) {
                        // clear empties the list from the previous reply, whose items were already
                        // copied into coalPriceList, before the reference moves to the new page.
                        coalPriceList1.clear();
                        coalPriceList1 = (List<CoalPriceListBean>) bundle.get("coalPriceList");
                        coalPriceList.addAll(coalPriceList1);

                        // The adapter is created on the first successful reply and keeps a
                        // reference to coalPriceList, so later pages only need
                        // notifyDataSetChanged.
                        if (maAdapter == null) {
                            maAdapter = new RecyclerViewAdapter(YMeitannews.this, coalPriceList);
                            listnews.setAdapter(maAdapter);
                            // Set in the same handler call as setAdapter, ahead of the layout pass
                            // that binds rows, so each bound row gets the click listener.
                            maAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(YMeitannews.this, CoalPricesInfoActivity.class);
                                    intent.putExtra("id", coalPriceList.get(position).getSmallid());
                                    startActivity(intent);
                                }
                            });
                        } else maAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(YMeitannews.this, error, Toast.LENGTH_LONG).show();
                    }
                    //取消进度条
                    YProgressDialog.dismiss();

                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // When offline, the refresh indicator is closed straight away and the list is left
        // untouched.
        if (isNetworkAvailable(this)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {


                    try {
                        // The two-second sleep runs off the main thread, so the refresh animation
                        // shows before the reload starts.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // The list is cleared and the adapter notified before the new page is
                    // requested, so old rows disappear while the reload is pending; i and o go
                    // back to 1 so that load-more restarts at page 2.
                    coalPriceList.clear();
                    if (maAdapter != null) maAdapter.notifyDataSetChanged();
                    coalPriceList1.clear();
                    YProgressDialog.show(YMeitannews.this, "加载中");
                    i = 1;
                    o = 1;

                    c.getCoalPriceList("0502", "" + i, "10");
                    // The indicator closes as soon as the request is sent, not when its reply
                    // arrives; the progress dialog covers the wait.
                    mBGARefreshLayout.endRefreshing();


                }
            }.execute();


        } else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            mBGARefreshLayout.endRefreshing();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Returns true when a load is started, so the layout shows its loading state, and false
        // when offline, so it does not.
        if (isNetworkAvailable(this)) {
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
                    // Page i + o is requested before o is advanced, so the first load-more after
                    // start or after a refresh asks for page 2.
                    c.getCoalPriceList("0502", "" + (i + o), "10");
                    o++;
                    mBGARefreshLayout.endLoadingMore();

                }
            }.execute();
            System.out.println("onBGARefreshLayoutBeginLoadingMore");
            return true;
        } else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();

        }
        return false;
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; returns
     * false when there is no ConnectivityManager, no network list or no connected entry.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Adapts the list it is given without copying it, so the activity's changes to coalPriceList
     * show after a notify call.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        Context context;
        List<CoalPriceListBean> coalPriceList;
        int i;


        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        private OnItemClickLitener mOnItemClickLitener;


        public RecyclerViewAdapter(Context context, List<CoalPriceListBean> coalPriceList) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.coalPriceList = coalPriceList;
        }

        //itemView的数量
        @Override
        public int getItemCount() {

            return coalPriceList.size();
        }

        //绑定viewHolder,设置数据
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            System.out.println("onBindViewHolder");
            holder.newsxinwen.setText(coalPriceList.get(position).getTitle());
            holder.time.setText(coalPriceList.get(position).getUploadTime());
            // The source text gets a fixed label prefix, while the title and upload time are shown
            // as they are.
            holder.src.setText("来源：" + coalPriceList.get(position).getSrc());

            //添加点击事件
            if (mOnItemClickLitener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }
        }

        //创建viewHolder，视图对象
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View view = mInflater.inflate(R.layout.y_meitannewsadapter, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView newsxinwen;
            TextView src;
            TextView time;
            TextView liulancishu;


            public ViewHolder(View itemView) {
                super(itemView);


                newsxinwen = (TextView) itemView.findViewById(R.id.newsxinwen);
                src = (TextView) itemView.findViewById(R.id.src);
                time = (TextView) itemView.findViewById(R.id.time);
                liulancishu = (TextView) itemView.findViewById(R.id.liulancishu);
            }
        }
    }

    /**
     * Callback for row taps that receives the tapped row's view and its adapter position;
     * YMeitannews uses it to open the detail screen.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
