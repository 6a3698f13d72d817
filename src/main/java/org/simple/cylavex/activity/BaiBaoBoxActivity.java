/*
 * Shows a grid of eight shortcut tiles and starts the Baidu navigation engine. onCreate pairs each
 * icon in imgs with the title at the same index in titles, hands those maps to a SimpleAdapter,
 * and registers this activity as both the item and the click listener. Tapping position 6 opens
 * IllegalQueryActivity. Tapping any other tile passes that tile's title as the "keyword" extra to
 * PoiSearchNearByActivity. The back area and end both finish the activity.
 */
package org.simple.cylavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 百宝箱界面
 *
 */
public class BaiBaoBoxActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	private GridView gridview;
	private SimpleAdapter adapter;
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	/**
	 * titles and imgs are parallel arrays read with the same index. The loop runs to imgs.length,
	 * so titles needs at least as many entries. The order here also fixes the positions that
	 * onItemClick checks.
	 */
	private String[] titles = new String[] { "加油站", "汽车修理", "物流园区", "轮胎修理", "服务区", "停车场","违章查询","银行"};
	private int[] imgs = new int[] { R.drawable.jiayouzhan,
			R.drawable.qichexiuli,
			R.drawable.wuliuyuanqu,
			R.drawable.luntaixiuli,
			R.drawable.fuwuqu,
			R.drawable.tingchechang,
			R.drawable.illegal,
			R.drawable.bank };
	
	/**
	 * Set only by the listener's success callback, because engine startup finishes asynchronously
	 * after initEngine returns.
	 */
	private boolean mIsEngineInitSuccess = false;
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {

		@Override
		public void engineInitSuccess() {
			//导航初始化是异步的，需要一小段时间，以这个标志来识别引擎是否初始化成功，为true时候才能发起导航
			mIsEngineInitSuccess = true;
		}

		@Override
		public void engineInitStart() {
		}

		@Override
		public void engineInitFail() {
		}
	};
	RelativeLayout ll_back;
	private TextView title_tools;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.cylavex.chinaqiyun.R.layout.z_baibaobox_layout);
		ll_back = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.ll_back);
		ll_back.setOnClickListener(this);
		this.title_tools = (TextView) this.findViewById(com.cylavex.chinaqiyun.R.id.title_tools);
		gridview = (GridView) findViewById(com.cylavex.chinaqiyun.R.id.gridview);
		
		// The keys "ItemImage" and "ItemText" must match the from array given to SimpleAdapter
		// below. That array maps them, in order, to the ImageView and TextView ids of the item
		// layout.
		for (int i = 0; i < imgs.length; i++) {
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("ItemImage", imgs[i]);
			temp.put("ItemText", titles[i]);
			data.add(temp);
		}
		adapter = new SimpleAdapter(this, data,
				com.cylavex.chinaqiyun.R.layout.z_baibaobox_layout_item, new String[] { "ItemImage",
						"ItemText" }, new int[] { com.cylavex.chinaqiyun.R.id.ItemImage, com.cylavex.chinaqiyun.R.id.ItemText });
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);

		// Passes the external storage path, or null when storage is not mounted. The auth listener
		// only logs whether key validation returned status 0.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {
					
					@Override
					public void onAuthResult(int status, String msg) {
						String str = null;
						if (0 == status) {
							str = "key校验成功!";
						} else {
							str = "key校验失败, " + msg;
						}
						Log.i("初始化导航", str);
					}
				});
		
	}
	
	
	public void end(View v) { // 结束Activity方法
		this.finish();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> adapteritem, View view, int i,
			long l) {
		// Position 6 is the "违章查询" tile, which goes to its own screen instead of a POI search.
		// Inserting or reordering titles means this index must change too.
		if(i==6){
			Intent intent = new Intent();
			intent.setClass(this, IllegalQueryActivity.class);
			startActivity(intent);
		}else{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item= (HashMap<String, Object>) adapteritem.getItemAtPosition(i);
			
			Intent intent = new Intent();
			intent.setClass(this, PoiSearchNearByActivity.class);
			intent.putExtra("keyword", (String) (item.get("ItemText")));
			startActivity(intent);
		}
	}
	

	/**
	 * Returns null, not an empty string, whenever the external storage state is anything other
	 * than mounted.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ll_back is the only view that onCreate registers with this listener.
		case com.cylavex.chinaqiyun.R.id.ll_back:
			this.finish();
			break;

		default:
			break;
		}
		
	}
	
}
