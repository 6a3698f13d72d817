/*
 * Shows a pageable list of freight records with pull-to-refresh and load-more, filtered by origin
 * and destination city codes picked from an AddressTopWindow dropdown. Each request goes through
 * CoalSupplyNewsPresenter.GetTraffic with the city codes, page number and page size. Results come
 * back as Messages to the handler field, which replaces or appends rows in the list shared with
 * TrafficAdapter. pageno is the shared paging state: refresh, filter and external refresh messages
 * reset it to 1 so the next success clears the list, and load-more increments it. The static
 * handler1 exposes the same handler to other code while the view exists.
 */
package org.simple.cylavex.scupplyactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.SendFreightPricesActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.TrafficBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.kangnuo.scupplyactivity.comment.CommentActivity;
import org.simple.cylavex.util.AddressTopWindow;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;

//货运
public class TrafficFragment   extends Fragment implements
		BGARefreshLayout.BGARefreshLayoutDelegate  ,  View.OnClickListener{
	private ImageView searchIMG;	//筛选按钮
	private ImageView sendHQBTN; //发送货源按钮
	private TextView startAddress ;//开始城市
	private TextView endAddress  ; //目的城市
	private ImageView exchange ;//交换按钮
	private EditText  carPrice ;//价格
	private EditText  carPriceG ;//价格
	private EditText  carPriceD ;//价格
	private Button yuanfeishaixuan;//筛选按钮
	private RecyclerView listTraffic;//视图
	private TrafficAdapter  adapter; //适配器
	private BGARefreshLayout mBGARefreshLayout;//刷新
	private CoalSupplyNewsPresenter  presenter ;//联网
	/**
	 * Holds only the most recently received page. Its size decides whether load-more fetches
	 * again.
	 */
	private	 List<TrafficBean> list1;//当前页数据
	private int   pageno=1		,   // 页数
			pagesize=10; //每页显示多少条
	private	 View view;
	/**
	 * The accumulated rows, handed to the adapter by reference. It is only cleared or appended and
	 * never reassigned, so the adapter stays bound to it.
	 */
	private	 List<TrafficBean> list;//总数据
	/**
	 * Starts at 0, and an address result that arrives while it is 0 is ignored.
	 */
	private int startOrend	;//用来区分是出发地还是目的地  1是出发地  2是目的地
	/**
	 * The area codes are stored from the address result, but only the city codes are sent in
	 * requests.
	 */
	private String      startAreaCode; //始发地县区编码
	private String	startCityCode  ; //始发地城市编码
	private String	endCityCode ; //目的地城市编码
	private String	endAreaCode ; //目的地县区编码
	private LinearLayout nodataID; //没有数据时显示的页面
	private String sprice ; //开始价格
	private String eprice ; //结束价格
	//弹框
	AddressTopWindow popupWindow ; //布局
	//屏幕尺寸
	DisplayMetrics dm ; //分辩率
	ChinaAppliction china;
	//供外部发送消息刷新界面
	public static Handler handler1;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.trafficfragment, container, false);
		china = (ChinaAppliction) getActivity().getApplication();
		// dm must be set before initView, which sizes the address boxes from it.
		dm = getActivity().getResources().getDisplayMetrics();//分辨率
		handler1 = handler;
		initView(view);
		initData();
		// The first request goes out with null city codes because none has been chosen yet. It
		// relies on initView having created the presenter.
		GetDataUI();
		return view;
	}

	private void initView(View view) {
		sendHQBTN = (ImageView)view.findViewById(R.id.send);//发送货源
		sendHQBTN.setOnClickListener(this);
		exchange= (ImageView)view.findViewById(R.id.exchange);//交换
		exchange.setOnClickListener(this);
		nodataID = (LinearLayout)view.findViewById(R.id.nodata);//没数据时
		startAddress  = (TextView)view.findViewById(R.id.startAddress);//始发地
		startAddress.setOnClickListener(this);
		endAddress  = (TextView)view.findViewById(R.id.endAddress);//目的地
		endAddress.setOnClickListener(this);
		// Each box is a quarter of the screen width; for example, 1080 px gives 270 px.
		startAddress.getLayoutParams().width = dm.widthPixels/4;//设置始发地框的宽度
		endAddress.getLayoutParams().width = dm.widthPixels/4;//设置目的地框的宽度
		yuanfeishaixuan = (Button)view.findViewById(R.id.yuanfeishaixuan);//筛选
		yuanfeishaixuan.setOnClickListener(this);
		listTraffic = (RecyclerView)view.findViewById(R.id.listlukuang);//视图
		listTraffic.setHasFixedSize(true);
		RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
		listTraffic.setLayoutManager(manager);
		mBGARefreshLayout = (BGARefreshLayout)view.findViewById(R.id.lukuangfreshlayout);//刷新
		mBGARefreshLayout.setDelegate(this);
		BGAStickinessRefreshViewHolder holder = new BGAStickinessRefreshViewHolder(getActivity(),true);
		// the served refresh layout has no default pull image or colour
		holder.setRotateImage(R.drawable.bga_refresh_stickiness);
		holder.setStickinessColor(R.color.top);
		mBGARefreshLayout.setRefreshViewHolder(holder);
		//添加数据
		presenter = new CoalSupplyNewsPresenter(handler);//联网presenter
		list1 = new ArrayList<>();
		list = new ArrayList<>();
		// The adapter receives the same list instance that the handler fills.
		adapter = new TrafficAdapter(getActivity(),list);
		listTraffic.setAdapter(adapter);
		adapter.setOnItemClickLitener(new TrafficAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent();
				// The adapter position indexes the shared list. The detail screen opens with
				// request code 100.
				intent.putExtra("id",list.get(position).getId());
				intent.putExtra("comment","0");//直接显示详情
				intent.setClass(getActivity(), CommentActivity.class);
				startActivityForResult(intent,100);
			}
		});
	}

	/**
	 * 开始联网取数据
	 */
	private void GetDataUI(){
		if (PublicUtil.isNetworkAvailable(getActivity())){
			// Page number and size are sent as strings, for example "1" and "10".
			presenter.GetTraffic(startCityCode, endCityCode, pageno + "", pagesize + "");
		}else {
			PublicUtil.MyToast(getActivity(),"网络不可用");
		}
	}


 	private void initData() {

	}


	/**
	 * 下拉刷新
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		 // Refresh clears both city filters and restores the placeholder labels, so pulling down
		 // reloads the unfiltered first page. Those label texts are also what the swap button
		 // checks for.
		 if (PublicUtil.isNetworkAvailable(getActivity())) {
			 YProgressDialog.show(getActivity(),"加载中");
			 startCityCode = "";
			 endCityCode = "";
			 startAddress.setText("起点");
			 endAddress.setText("终点");
			 pageno =1 ;
			 GetDataUI();
		 }else { PublicUtil.MyToast(getActivity(),"没网络亲");
			 // Without network the header must be ended explicitly, or it would keep showing as
			 // refreshing.
			 mBGARefreshLayout.endRefreshing();}
	}
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning true keeps the load-more footer up until the handler ends it. It stays false
		// when no request was made.
		boolean b =false;
		if (PublicUtil.isNetworkAvailable(getActivity())){
			// If the last page brought 7 of 10 rows, loading stops here. A full page of 10
			// triggers another request even when it was the last one, and the no-data reply then
			// ends loading.
			if(list1.size()<pagesize){
				PublicUtil.MyToast(getActivity(),"没有更多数据");
				mBGARefreshLayout.endLoadingMore();
				Log.e("1756","onBGARefreshLayoutBeginLoadingMore");
			}else {
				Log.e("1756","onBGARefreshLayoutBeginLoadingMore1");
				pageno++;
				GetDataUI();
				b = true;
			}
		}else {
			PublicUtil.MyToast(getActivity(),"没网络亲");}

		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				getActivity().finish();
				break;
			// Requests page 1 with the currently chosen city codes, so the success reply replaces
			// the list.
			case R.id.yuanfeishaixuan:
				pageno=1 ;
				GetDataUI();
				break;
			case R.id.exchange://交换
				// Does nothing while both sides show their placeholders. Otherwise it swaps labels
				// and city codes together so the next request matches what is shown; area codes
				// stay as they were.
				if (startAddress.getText().toString().equals("起点")&&endAddress.getText().toString().equals("终点")){
					break;
				}else {
					String  startString = startAddress.getText().toString().trim();
					String endString = endAddress.getText().toString().trim();
					String startCode = startCityCode;
					String endCode = endCityCode;
					startAddress.setText(endString);
					endAddress.setText(startString);
					startCityCode=endCode;
					endCityCode=startCode;
					break;
				}

			case  R.id.send:
				// Posting requires a logged-in user. Otherwise DiaLogUtil shows its dialog and the
				// method returns.
				if (china.getUserInfo()==null){
					DiaLogUtil.dialog(getActivity());
					return;
				}
				Intent intent1 = new Intent(getActivity(),SendTraffic.class);
				startActivity(intent1);
			break;

			case R.id.startAddress:
				// startOrend must be set before the window opens, because the address result is
				// routed by it. The colour and arrow mark the active side.
				startOrend  = 1;
				startAddress.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
				Drawable drawable1 = this.getResources().getDrawable(com.cylavex.chinaqiyun.R.drawable.next_item2);
				startAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);//设置右图标
				// A new window is built on each tap and given the handler, so the chosen address
				// returns as a message.
				popupWindow = new AddressTopWindow(getActivity(),handler,startAddress);
				popupWindow.showAsDropDown(getActivity().findViewById(R.id.popTopL));
				break;
			case R.id.endAddress:
				startOrend  = 2;
				endAddress.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
				Drawable drawable2 = this.getResources().getDrawable(com.cylavex.chinaqiyun.R.drawable.next_item2);
				endAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);//设置右图标
				popupWindow = new AddressTopWindow(getActivity(),handler,endAddress);
				popupWindow.showAsDropDown(getActivity().findViewById(R.id.popTopL));
				break;
			case R.id.sendHQBTN://发送货源
				if (china.getUserInfo()==null){
					DiaLogUtil.dialog(getActivity());
					return;
				}
				Intent intent = new Intent(getActivity(),SendFreightPricesActivity.class);
				startActivityForResult(intent,1000);
				break;

			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the static reference only if it still points at this fragment's handler, so a
		// newer instance's handler is not wiped.
		if (handler1 == handler) {
			handler1 = null;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case 304://没有数据
					// On page 1 the list is emptied and the empty view is shown; on later pages
					// the existing rows are kept. Clearing list1 makes the next load-more see
					// fewer than pagesize rows and stop.
					if (pageno == 1) {
						list.clear();
						nodataID.setVisibility(View.VISIBLE);
					}
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
					if (list1 != null) {
						list1.clear();
					}
					mBGARefreshLayout.endRefreshing();
					mBGARefreshLayout.endLoadingMore();
					YProgressDialog.dismiss();
					break;

				case 303://获取数据成功
					// On page 1 the list is replaced; on later pages the new rows are appended.
					nodataID.setVisibility(View.GONE);
							if (pageno == 1) {
								list.clear();
							}
							if (list1 != null) {
								list1.clear();
							}
							Bundle bundle = msg.getData();
							// list1 is refilled with just this page and then appended; for
							// example, a second page of 10 after a first page of 10 makes the list
							// 20 long.
							list1.addAll((List<TrafficBean>) bundle.getSerializable("json"));
							list.addAll(list1);
							if (!list.isEmpty()) {
								Log.e("1756", String.valueOf(list.get(0).getDescribes()));
							}
							adapter.notifyDataSetChanged();
							mBGARefreshLayout.endRefreshing();
							mBGARefreshLayout.endLoadingMore();
					YProgressDialog.dismiss();
					break;
				case 192://选择地址后返回
					//城市名称  address
					//县区code  areaCode
					//城市code  cityCode
//					{"address":"","cityCode":"3303","areaCode":"330305"}
					Bundle bundle1 = msg.getData();
					// The result is applied to whichever side startOrend marks, and the bundle
					// values are read with toString.
					if (startOrend == 1) {
						startAddress.setText(bundle1.get("address").toString());
						startAreaCode= bundle1.get("areaCode").toString();
						startCityCode= bundle1.get("cityCode").toString();
					}else if (startOrend == 2){
						endAddress .setText(bundle1.get("address").toString());
						endAreaCode= bundle1.get("areaCode").toString();
						endCityCode= bundle1.get("cityCode").toString();
					}
					break;
				// Reloads page 1 but keeps the current city filters, unlike pull-down refresh.
				case  404://刷新界面
					pageno =1 ;
					GetDataUI();
					break;
			}
		}
	};

}
