/*
 * onCreate reads the lineid and state extras and passes them to YAsyncHttpPresenter.SeeGoods,
 * together with this activity's handler. The handler then either fills the RecyclerView (message
 * 121) or shows a toast (message 122), so the screen shows nothing until a reply arrives.
 */
package org.simple.kangnuo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.adapter.SeeGoodsAdapter;
import org.simple.cylavex.bean.SeeGoodsBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PublicUtil;

/**
 * 运程推送的货源：按运程 lineid 和车辆状态 state 列出推送给这条运程的货源，每条可下单装货
 */
public class PushGoodsListActivity extends BaseActivity {
    private RecyclerView list;

    /**
     * Created while the activity is constructed, so replies are handled on the main thread; codes
     * other than 121 and 122 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 121:
                    // Message 121 must carry a Serializable List of SeeGoodsBean under the key
                    // json; each such message replaces the whole adapter.
                    List<SeeGoodsBean> goods = (List<SeeGoodsBean>) msg.getData().getSerializable("json");
                    list.setAdapter(new SeeGoodsAdapter(PushGoodsListActivity.this, goods, PushGoodsListActivity.this));
                    break;
                case 122:
                    PublicUtil.MyToast(PushGoodsListActivity.this, "暂无推送的货源");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seegoods_activity);
        list = (RecyclerView) findViewById(R.id.list);
        // The layout manager is set before any adapter arrives, since a RecyclerView lays out
        // nothing without one.
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra comes back from getStringExtra as null and is passed on unchanged.
        new YAsyncHttpPresenter(this, handler).SeeGoods(getIntent().getStringExtra("lineid"), getIntent().getStringExtra("state"));
    }
}
