/*
 * Lists the signed-in user's evaluation records in a pull-to-refresh list with paging. The items
 * are held in one shared list that the adapter displays. Requests go through the presenter, and
 * replies arrive as handler messages that replace or extend that list. A tap opens the record's
 * detail screen. A long press asks for confirmation and then deletes the record, after which the
 * list is refreshed.
 */
package org.simple.cylavex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;


import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.adapter.EvaluatedRecordsAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.EvaluatedRecordsBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PublicUtil;

public class EvaluatedRecordsActivity extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{
RelativeLayout llBack;
LinearLayout jiazailayout;
YAsyncHttpPresenter y;
ChinaAppliction china;
BGANormalRefreshViewHolder holder;
/**
 * Page 1 means a fresh load, and the handler clears the list before adding results. Loading more
 * raises this value, and pull-to-refresh resets it to 1.
 */
private int pageno = 1;
private int pagesize = 10;
private RecyclerView recyclerView;
private BGARefreshLayout refreshLayout;
private LinearLayout nodata;
/**
 * The adapter is given this same list object, so changes here appear on screen after
 * notifyDataSetChanged.
 */
private List<EvaluatedRecordsBean> list = new ArrayList<EvaluatedRecordsBean>();
EvaluatedRecordsAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(com.cylavex.chinaqiyun.R.layout.activity_evaluated_records);
		initObj();
	}
	public void initObj(){
		china = (ChinaAppliction) getApplication();
		y = new YAsyncHttpPresenter(getApplicationContext(), handler);
		llBack = (RelativeLayout) super.findViewById(com.cylavex.chinaqiyun.R.id.ll_back);
		llBack.setOnClickListener(this);
		jiazailayout=(LinearLayout)super.findViewById(com.cylavex.chinaqiyun.R.id.jiazailayout);
		// Shown until the first reply, either success or failure, hides it.
		jiazailayout.setVisibility(View.VISIBLE);
		nodata = (LinearLayout) super.findViewById(com.cylavex.chinaqiyun.R.id.nodata);
		adapter = new EvaluatedRecordsAdapter(this,list);
		adapter.setOnItemClickLitener(new EvaluatedRecordsAdapter.OnItemClickLitener() {
			
			@Override
			public void onItemClick(View view, int position) {
				Intent it = new Intent();
				it.setClass(EvaluatedRecordsActivity.this, EvaluatedRecordInfoActivity.class);
				// The extra key and the int id match what EvaluatedRecordInfoActivity reads with
				// getIntExtra.
				it.putExtra("id", list.get(position).getId());
				startActivity(it);
			
			}
		});
		adapter.setOnItemLongClickListener(new EvaluatedRecordsAdapter.OnItemLongClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {
				// A final copy lets the dialog's click listener read the position after this
				// method returns.
				final int psitionn = position;
				AlertDialog.Builder builder = new AlertDialog.Builder(EvaluatedRecordsActivity.this);
		    	 builder .setMessage("您确定要删除该条评估吗")   
		    	 .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
		                    public void onClick(DialogInterface dialog, int id) {  
		                    	// A successful delete comes back as message 354, which starts a
		                    	// refresh.
		                    	y.deleteAssessmentRecords(list.get(psitionn).getId());
		                    }
		                })  
		                .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		                     
		                    public void onClick(DialogInterface dialog, int id) {  
		                    
		                        dialog.dismiss();  
		                    }  
		                }); 
		    	 AlertDialog alertDialog = builder.create(); 
		    	 alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		    	 alertDialog.show();
		    }
		});
		// The false flag goes to the refresh view holder's constructor. This runs before the first
		// request so the refresh layout exists when replies call its end methods.
		refreshLayoutInit(false);
		pageno = 1;
		// The user id is stored as a string and parsed here; a non-numeric id would throw
		// NumberFormatException.
		y.assessmentRecords(Integer.parseInt(china.getUserInfo().getUserId()), this);
	}
	public void refreshLayoutInit(Boolean loadMore){
		recyclerView = (RecyclerView) findViewById(com.cylavex.chinaqiyun.R.id.Citylist);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);
		refreshLayout = (BGARefreshLayout) findViewById(com.cylavex.chinaqiyun.R.id.RefreshLayout);
		refreshLayout.setDelegate(this);
		holder=new BGANormalRefreshViewHolder(this, loadMore);
		refreshLayout.setRefreshViewHolder(holder);
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// records loaded
			case 351:
				Bundle bundle=msg.getData();
				// Page 1 replaces the list, and later pages are appended. For example, 10 items
				// and then a second page of 4 give 14 items.
				if (pageno == 1) {
					list.clear();
				}
				list.addAll((List<EvaluatedRecordsBean>) bundle.getSerializable("json"));
				if(list.size()<10){
				}
				adapter.notifyDataSetChanged();
				// Both end calls run because the reply may answer either a refresh or a load-more.
				refreshLayout.endLoadingMore();
				 refreshLayout.endRefreshing();
				 jiazailayout.setVisibility(View.GONE);
				break;
				// loading records failed
				case 352:
					bundle	= msg.getData();
					String error = bundle.getString("error");
					// The "no data" error only adds a toast. The list and the loading state are
					// still reset below.
					if (error.equals("无数据")) {
						PublicUtil.MyToast(getApplicationContext(), "没有匹配的货源");
					}
					// The list is emptied only on a first-page failure with fewer than a full
					// page, so earlier pages stay when a later page fails.
					if(list.size()<pagesize && pageno==1){
						list.clear();
					}
					adapter.notifyDataSetChanged();
					refreshLayout.endLoadingMore();
					 refreshLayout.endRefreshing();
					 jiazailayout.setVisibility(View.GONE);
					break;
				  // record deleted, reload the list
				  case 354:
		                bundle = msg.getData();
		                // Starting the refresh reloads page 1 through the refresh delegate set in
		                // refreshLayoutInit.
		                refreshLayout.beginRefreshing();
		                break;
			default:
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.cylavex.chinaqiyun.R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		// When offline, the spinner is stopped at once, because no reply will arrive to end it.
		if (PublicUtil.isNetworkAvailable(getApplicationContext())) {
			pageno = 1;
			y.assessmentRecords(Integer.parseInt(china.getUserInfo().getUserId()), this);
		} else {
			refreshLayout.endRefreshing();
			Toast.makeText(getApplicationContext(), "刷新失败，请检查网络是否连接？？？", Toast.LENGTH_SHORT).show();
		}
		
	}
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout bgaRefreshLayout) {
		 // Returning false says there is nothing more to load. This happens when the list is
		 // shorter than a page: 7 items stop here, while 10 items move on to page 2.
		 if (list.size() < pagesize) {  
		        return false;  
		    } else {  
		    	if (PublicUtil.isNetworkAvailable(getApplicationContext())) {
		    		pageno = pageno + 1;
		    		y.assessmentRecords(Integer.parseInt(china.getUserInfo().getUserId()), this);
					
				} else {
					refreshLayout.endLoadingMore();
				}
		    	
		        // Returns true even when offline, but endLoadingMore has already cleared the
		        // loading state in that case.
		        return true;  
		    } 
	}
}
