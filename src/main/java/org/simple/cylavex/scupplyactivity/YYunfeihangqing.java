/*
 * Shows a paged, filterable list of freight price quotes with pull-to-refresh, load-more,
 * tap-to-comment and long-press delete. Queries go through CoalSupplyNewsPresenter.GetYF with the
 * page index i, pagesize, the chosen city codes and the two price bounds. Replies come back as
 * messages to the fragment's handler, which passes each page to setUIList to fill coalPriceList
 * and bind the RecyclerView. The start and end pickers are AddressTopWindow popups that post the
 * chosen place back through the same handler, and startOrend tells the handler which side to fill.
 * The handler is also published in the static handler1 while the view exists.
 */
package org.simple.cylavex.scupplyactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.SendFreightPricesActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.CoalPriceListBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.kangnuo.scupplyactivity.comment.CommentActivity;
import org.simple.cylavex.util.AddressTopWindow;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.kangnuo.scupplyactivity.FreightActivityFragment;

public class YYunfeihangqing extends Fragment implements View.OnClickListener,
		BGARefreshLayout.BGARefreshLayoutDelegate {
	RecyclerView listyunfei;
	private LinearLayout nodataID;
	CoalSupplyNewsPresenter presenter;
	private ImageView searchIMG;
	/**
	 * City codes sent as the route filter. They stay null until a place is picked in a popup, can
	 * be swapped by the exchange button, and are set to empty strings by pull-to-refresh.
	 */
	private String startCityCode, endCityCode;
	private String startAreaCode, endAreaCode;
	/**
	 * 1 while the start picker is open, 2 for the end picker; the address reply in the handler
	 * reads it to choose which label and codes to fill.
	 */
	private int startOrend;
	private TextView startAddress, endAddress;
	DisplayMetrics dm;
	/**
	 * Static, so other classes can post to this fragment's handler; onDestroyView clears it only
	 * when it still holds this instance's handler.
	 */
	public static Handler handler1;
	/**
	 * Price bounds read from carPriceD and carPriceG at query time; they are empty strings when
	 * the fields are blank.
	 */
	private String sprice, eprice;
	private Button yuanfeishaixuan;
	ChinaAppliction china;
	private EditText carPrice, carPriceD, carPriceG;
	private ImageView exchange;// 交换按钮
	private View view;

	/**
	 * Set by the item click listener to the adapter position that was tapped.
	 */
	int clickPosition; // 点击Item的位置
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.y_yunfeihangqing, container, false);
		// Published before the first load so outside senders can reach the handler as soon as the
		// view exists.
		handler1 = handler;
		dm = getResources().getDisplayMetrics();
		china = (ChinaAppliction) getActivity().getApplication();
		
		yuanfeishaixuan = (Button) view.findViewById(R.id.yuanfeishaixuan);
		yuanfeishaixuan.setOnClickListener(this);
		listyunfei = (RecyclerView) view.findViewById(R.id.listyunfei);
		listyunfei.setHasFixedSize(true);
		RecyclerView.LayoutManager mlayout = new LinearLayoutManager(getActivity());
		listyunfei.setLayoutManager(mlayout);
		mBGARefreshLayout = (BGARefreshLayout) view
				.findViewById(R.id.yunfeifreshlayout);
		// Routes pull-to-refresh and load-more gestures to this fragment's
		// onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
		mBGARefreshLayout.setDelegate(this);
		// 为BGARefreshLayout设置自定义的下拉刷新视图
		BGAStickinessRefreshViewHolder Holder = new BGAStickinessRefreshViewHolder(
				getActivity(), true);
		// the served refresh layout has no default pull image or colour
		Holder.setRotateImage(R.drawable.bga_refresh_stickiness);
		Holder.setStickinessColor(R.color.top);
		mBGARefreshLayout.setRefreshViewHolder(Holder);

		sendHQBTN = (ImageView) view.findViewById(R.id.sendHQBTN);
		sendHQBTN.setOnClickListener(this);
		// initView must run before getYunfeiHangqing, because the query reads the text of
		// carPriceD and carPriceG, which initView looks up.
		initView();
		getYunfeiHangqing();
		return view;
	}

	private ImageView sendHQBTN;

	private void initView() {
		exchange = (ImageView) view.findViewById(R.id.exchange);
		exchange.setOnClickListener(this);
		nodataID = (LinearLayout) view.findViewById(R.id.nodata);
		startAddress = (TextView) view.findViewById(R.id.startAddress);
		startAddress.setOnClickListener(this);
		endAddress = (TextView) view.findViewById(R.id.endAddress);
		endAddress.setOnClickListener(this);

		carPriceD = (EditText) view.findViewById(R.id.carPriceD);
		carPriceG = (EditText) view.findViewById(R.id.carPriceG);
		// Each of the four fields gets a quarter of the screen width; for example, 1080 pixels
		// gives 270 pixels each.
		startAddress.getLayoutParams().width = dm.widthPixels / 4;
		endAddress.getLayoutParams().width = dm.widthPixels / 4;
		carPriceD.getLayoutParams().width = dm.widthPixels / 4;
		carPriceG.getLayoutParams().width = dm.widthPixels / 4;
	}

	/**
	 * Starts a fresh search from page 1 with the current filters and shows a progress dialog until
	 * the handler dismisses it. A new presenter is built on each call; without a network it does
	 * nothing and shows no message.
	 */
	private void getYunfeiHangqing() {
		if (NetWorkEnabledUtil.isNetworkAvailable(getActivity())) {
			i = 1;
			sprice = carPriceD.getText().toString();
			eprice = carPriceG.getText().toString();
			YProgressDialog.show(getActivity(), "数据加载中");
			presenter = new CoalSupplyNewsPresenter(handler);

			// Page and size are sent as strings; the first request is page "1" with size "10".
			presenter.GetYF(i + "", pagesize + "", startCityCode, endCityCode, sprice, eprice);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:// 返回
			getActivity().finish();
			break;

		case R.id.yuanfeishaixuan:
			getYunfeiHangqing();
			break;
		case R.id.exchange:
			// When both labels still show their placeholders there is nothing to swap. The early
			// return also skips popDissListen.
			if (startAddress.getText().toString().equals("起点")
					&& endAddress.getText().toString().equals("终点")) {
				return;
			} else {
				// 交换起点（startAddress）和终点（endAddress）的值
				String startString = startAddress.getText().toString().trim();
				String endString = endAddress.getText().toString().trim();
				// Labels and city codes are swapped together so the next query matches the route
				// shown on screen.
				String startcode = startCityCode;
				String endcode = endCityCode;

				startAddress.setText(endString);
				endAddress.setText(startString);
				startCityCode = endcode;
				endCityCode = startcode;

			}
			break;
		case R.id.startAddress:// 起点
			// Marks the start side before the popup opens, so the address reply fills
			// startAddress. The label is tinted and shows a different arrow until the popup
			// closes.
			startOrend = 1;
			startAddress.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.top));
			Drawable drawable1 = getResources().getDrawable(
					com.cylavex.chinaqiyun.R.drawable.next_item2);
			startAddress.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable1, null);

			popupWindow = new AddressTopWindow(getActivity(), handler,
					startAddress);
			// The anchor view is looked up in the host activity's layout, not in this fragment's
			// view.
			popupWindow.showAsDropDown(getActivity().findViewById(R.id.popTopL));
			break;
		case R.id.endAddress:// 终点

			startOrend = 2;
			endAddress.setTextColor(getResources()
					.getColor(org.cylavex.simplelib.R.color.top));
			Drawable drawable2 = getResources()
					.getDrawable(
							com.cylavex.chinaqiyun.R.drawable.next_item2);
			endAddress.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable2, null);

			popupWindow = new AddressTopWindow(getActivity(), handler,
					endAddress);
			popupWindow.showAsDropDown(getActivity().findViewById(R.id.popTopL));
			break;

		case R.id.sendHQBTN: // 发布行情按钮
			// Posting a quote needs a signed-in user; otherwise a dialog from DiaLogUtil is shown
			// and the popup listener step is skipped.
			if (china.getUserInfo() == null) {
				DiaLogUtil.dialog(getActivity());
				return;
			}

			Intent intent = new Intent(getActivity(),
					SendFreightPricesActivity.class);
			// Request code 1000 is what onActivityResult checks to reload the list after posting.
			startActivityForResult(intent, 1000);
			break;
		}
		// Runs after every case that does not return early, so a popup opened by the start or end
		// case gets its dismiss listener.
		popDissListen();
	}

	/**
	 * When the current popup closes, this clears the popupWindow field and restores the plain
	 * arrow and black text on both labels, whichever side was opened.
	 */
	private void popDissListen() {
		if (popupWindow != null) {
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (popupWindow != null) {
						popupWindow = null;

					}
					Drawable drawable = getResources().getDrawable(
							com.cylavex.chinaqiyun.R.drawable.next_item);
					drawable.setBounds(0, 0, 32, 32);
					startAddress.setCompoundDrawablesWithIntrinsicBounds(null,
							null, drawable, null);
					endAddress.setCompoundDrawablesWithIntrinsicBounds(null,
							null, drawable, null);
					startAddress.setTextColor(getResources().getColor(
							org.cylavex.simplelib.R.color.black));
					endAddress.setTextColor(getResources().getColor(
							org.cylavex.simplelib.R.color.black));
				}

			});
		}
	}
/**
 * 运费行情数据
 */
	List<CoalPriceListBean> coalPriceList = new ArrayList<CoalPriceListBean>();
	/**
	 * Holds the most recent page exactly as received. Its size tells load-more whether another
	 * page may exist.
	 */
	List<CoalPriceListBean> coalPriceList1 = new ArrayList<CoalPriceListBean>();
	/** 起点、终点选择弹窗 */
	AddressTopWindow popupWindow;

	/**
	 * Created on the fragment's thread, so presenter replies are handled there and can touch the
	 * views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// A page arrived. The list sits in the bundle under "coalPriceList"; setUIList
			// replaces or extends the shown rows depending on the page index.
			case 186:// 获取运费行情列表成功

				mBGARefreshLayout.endRefreshing();
				nodataID.setVisibility(View.GONE);
				Bundle bundle = msg.getData();
				coalPriceList1 = (List<CoalPriceListBean>) bundle
						.get("coalPriceList");
				setUIList(coalPriceList1);
				YProgressDialog.dismiss();
				break;

			// On page 1 this shows the empty view and clears the rows. On a later page the rows
			// already loaded stay in place.
			case 187:
				mBGARefreshLayout.endRefreshing();
				if (i == 1) {
					nodataID.setVisibility(View.VISIBLE);
					// 清空数据
					coalPriceList.clear();
					if (maAdapter != null) {
						maAdapter.notifyDataSetChanged();

					}
				}

				YProgressDialog.dismiss();
				break;

			// The popup sends the address text plus areaCode and cityCode. If startOrend is
			// neither 1 nor 2, the reply is ignored.
			case 192: // 起点和终点处传值

				Bundle bundle1 = msg.getData();
				if (startOrend == 1)
				{
					startAddress.setText(bundle1.get("address").toString());
					startAreaCode = bundle1.get("areaCode").toString();
					startCityCode = bundle1.get("cityCode").toString();
				} else if (startOrend == 2) {
					
					endAddress.setText(bundle1.get("address").toString());
					endAreaCode = bundle1.get("areaCode").toString();
					endCityCode = bundle1.get("cityCode").toString();
				}
				break;
			
			}
		};
	};

	/**
	 * Page index starting at 1. It is reset to 1 by a filter search and by pull-to-refresh, and
	 * load-more increments it.
	 */
	int i = 1; // 当前页数
	int pagesize = 10;

	/**
	 * On page 1 the shown rows are replaced, otherwise the page is appended. For example, page 2
	 * with 10 rows after page 1's 10 rows gives 20 rows. The adapter keeps a reference to
	 * coalPriceList, so later pages only need notifyDataSetChanged.
	 */
	private void setUIList(List<CoalPriceListBean> list) {
		if (i == 1 && coalPriceList != null)
			coalPriceList.clear();
		if (coalPriceList1 != null) {
			coalPriceList.addAll(list);
		}
		if (coalPriceList1.size() < pagesize) {
		} else {
		}
		if (coalPriceList != null && coalPriceList.size() > 0) {
			nodataID.setVisibility(View.GONE);

			// The adapter and its click handlers are created once, on the first non-empty result.
			if (maAdapter == null) {
				maAdapter = new RecyclerViewAdapter(getActivity(),
						coalPriceList);
				listyunfei.setAdapter(maAdapter);
				maAdapter
						.setOnItemClickLitener(new OnItemClickLitener() {

							@Override
							public void onItemClick(View view, int position) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										CommentActivity.class);
								// The quote id is passed with "comment" set to "2", and the
								// activity is started with request code 100.
								intent.putExtra("id", coalPriceList.get(position).getId());
								intent.putExtra("comment", "2");
								startActivityForResult(intent, 100);

							}
						});
				
				maAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
					
					@Override
					public void onItemLongClick(View view, final int position) {
						// The dialog is built on FreightActivityFragment.context, not on this
						// fragment's activity.
						final Dialog dialog = new Dialog(FreightActivityFragment.context);
						View Deleteview = LayoutInflater.from(
								FreightActivityFragment.context).inflate(
										R.layout.comment_detele, null);
						TextView delete = (TextView) Deleteview
								.findViewById(R.id.delete);
						
						if (china.getUserInfo() == null) {
							DiaLogUtil.dialog(FreightActivityFragment.context);
							return;
						}
						// Only the user who posted the quote gets a working delete. Other users
						// see a gray delete label with no listener. The id is parsed with
						// Integer.valueOf, which throws NumberFormatException if it is not
						// numeric.
						if (china.getUserInfo().getUserId()
								.equals(coalPriceList.get(position).getUserid())) {
							delete.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									presenter.deleteCarriage(Integer.valueOf(coalPriceList.get(position).getId()));
									dialog.dismiss();
								}
							});
						} else {
							delete.setTextColor(getResources().getColor(
									org.cylavex.simplelib.R.color.gray));
						}
						
						TextView exit = (TextView) Deleteview.findViewById(R.id.exit);
						exit.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(Deleteview);
						dialog.show();
					}
				});

			} else {
				maAdapter.notifyDataSetChanged();
			}
		} else {
			nodataID.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inner class, so it can call the fragment's startActivity. It shares the fragment's list
	 * object rather than holding its own copy.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{
				private OnItemClickLitener mOnItemClickLitener;
				private OnItemLongClickListener onItemLongClickListener;
				public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
				{
					this.mOnItemClickLitener = mOnItemClickLitener;
				}
				
				public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
					
					this.onItemLongClickListener =onItemLongClickListener;
				}
				

		Context context;
		List<CoalPriceListBean> coalPriceList;
		private LayoutInflater mInflater;

		public RecyclerViewAdapter(Context context,
				List<CoalPriceListBean> coalPriceList) {
			this.context = context;

			mInflater = LayoutInflater.from(context);
			this.coalPriceList = coalPriceList;

	
		}

		@Override
		public int getItemCount() {
			return coalPriceList.size();
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, final int position) {
			System.out.println("onBindViewHolder");
			holder.frequency.setText("浏览(" + coalPriceList.get(position).getBrowse() + ")");

			// The comment count is the sum of the three rating counts; for example, "3", "1" and
			// "0" show 评论(4). parseInt throws if any count is null or not a number.
			holder.comment.setText("评论(" + (Integer.parseInt(coalPriceList.get(position).getPraiseone())
					+ Integer.parseInt(coalPriceList.get(position).getPraisetow()) + Integer.parseInt(coalPriceList.get(position).getPraisethree()) + ")"));
			holder.haopingTv.setText("好评:(" + coalPriceList.get(position).getPraiseone() + ")");
			holder.zhongpingTv.setText("中评:(" + coalPriceList.get(position).getPraisetow() + ")");
			holder.chapingTv.setText("差评:(" + coalPriceList.get(position).getPraisethree() + ")");

			// createTime and time both show the same relative date from DateUtil.getDateBefore.
			holder.createTime.setText(DateUtil.getDateBefore(coalPriceList
					.get(position).getCreatetime()));
			holder.senduser.setText("发布人:" + coalPriceList.get(position).getLinkname());
			holder.yunfei.setText(coalPriceList.get(position).getStartCityName());
			holder.yunfeiend.setText(coalPriceList.get(position).getEndCityName());
			holder.time.setText(DateUtil.getDateBefore(coalPriceList.get(position).getCreatetime()));
			holder.priceText.setText("运费：" +coalPriceList.get(position).getPirce()
					+ "（元/吨）");
		
			holder.mobile.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// A direct call to the poster's phone; Android requires the CALL_PHONE
					// permission for this action.
					intent.setAction("android.intent.action.CALL");
					intent.setData(Uri.parse("tel:"
							+ coalPriceList.get(position).getLinkphone()));
					startActivity(intent);

				}
			});

			// Listeners are attached only if they were set before binding; the fragment sets both
			// right after setAdapter, before any rows are laid out.
			if (mOnItemClickLitener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The live adapter position is used instead of the bound position because
						// rows can shift after binding. NO_POSITION means the row is being removed
						// or relaid, so the tap is ignored.
						if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
							return;
						}
						clickPosition = holder.getAdapterPosition();
						mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
						
					}
				});

			}
			if (onItemLongClickListener != null) {
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
						// Returning true consumes the long press, so releasing it does not
						// also fire the item's click listener.
						return true;
					}
				});

			}
		}

		@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.y_meitanyunfeiadapter,
					parent, false);
			ViewHolder viewHolder = new ViewHolder(view);
			System.out.println(viewType);
			return viewHolder;
		}

		

		class ViewHolder extends RecyclerView.ViewHolder {

			TextView liulancishu;
			TextView frequency; // 浏览次数
			TextView comment; // 评论次数
			TextView haopingTv, zhongpingTv, chapingTv, createTime; // 好评、中评、差评、发布时间
			TextView senduser; // 发布人
	
			TextView yunfei;// 起点
			TextView yunfeiend;
			TextView priceText; // 价格text
			TextView src;
			TextView time;
			ImageView mobile;

			
			public ViewHolder(View itemView) {
				super(itemView);
				frequency = (TextView) itemView
						.findViewById(R.id.frequency);
				comment = (TextView) itemView.findViewById(R.id.comment);
				haopingTv = (TextView) itemView.findViewById(R.id.haoping_tv);
				zhongpingTv = (TextView) itemView
						.findViewById(R.id.zhongping_tv);
				chapingTv = (TextView) itemView.findViewById(R.id.chaping_tv);
				createTime = (TextView) itemView
						.findViewById(R.id.createtime_tv);
				senduser = (TextView) itemView.findViewById(R.id.senduser);
				yunfei = (TextView) itemView.findViewById(R.id.StartCity);
				priceText = (TextView) itemView.findViewById(R.id.priceText);
				src = (TextView) itemView.findViewById(R.id.src);
				time = (TextView) itemView.findViewById(R.id.time);
				// 终点
				yunfeiend = (TextView) itemView.findViewById(R.id.endCity);
				mobile = (ImageView) itemView.findViewById(R.id.mobile); // 电话

			}

		}

	}
	/**
	 * Callback for a row tap, given the row view and its adapter position.
	 */
	public interface OnItemClickLitener
	{
	    void onItemClick(View view, int position);
	}

	/**
	 * Callback for a row long press, given the row view and its adapter position.
	 */
	public interface OnItemLongClickListener {
		void onItemLongClick(View view, int position);
	}

	RecyclerViewAdapter maAdapter;

	// 刷新加载数据
	BGARefreshLayout mBGARefreshLayout;

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout arg0) {
		// Clears both lists and refreshes the adapter first, so old rows vanish while the request
		// is running.
		if (isNetworkAvailable(getActivity())) {

			// 清除所有数据
			coalPriceList.clear();
			coalPriceList1.clear();
			if (maAdapter != null) {
				maAdapter.notifyDataSetChanged();
			}

			YProgressDialog.show(getActivity(), "数据加载中");
			i = 1;
			// Pull-to-refresh drops the city and price filters, so the refreshed list covers all
			// routes from page 1.
			startCityCode = "";
			endCityCode = "";
			sprice = "";
			eprice = "";
			// Reuses the presenter created in getYunfeiHangqing, or creates one if none exists yet.
			if (presenter == null) {
				presenter = new CoalSupplyNewsPresenter(handler);
			}
			presenter.GetYF(i + "", pagesize + "", startCityCode, endCityCode, sprice, eprice);
		} else {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
			mBGARefreshLayout.endRefreshing();
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout arg0) {
		boolean isLoading = false;
		if (isNetworkAvailable(getActivity())) {
			// A short last page means there is no next page; for example, 7 rows against a page
			// size of 10. Right after a refresh coalPriceList1 is empty, so load-more reports no
			// more data until the reply arrives.
			if (coalPriceList1.size() < pagesize) {

				PublicUtil.MyToast(getActivity(), "没有更多数据");
				mBGARefreshLayout.endLoadingMore();

			} else {
				// The page number is raised before the request; after a full first page of 10
				// rows, page 2 is requested.
				i++;

				presenter.GetYF(i + "", pagesize + "", startCityCode,
						endCityCode, sprice, eprice);
				// Loading-more is ended right away and false is returned instead of waiting for
				// the reply; the rows arrive later through the handler.
				mBGARefreshLayout.endLoadingMore();
			}
		}

		else {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
		}

		return isLoading;
	}

	// 判断网络是否连接
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; ++i) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The identity check keeps a newer fragment instance's handler from being cleared by an
		// older one that is being torn down.
		if (handler1 == handler) {
			handler1 = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 with the current filters, whatever the result code is.
		if (requestCode == 1000 ) { // 发布运费行情返回后刷新
			getYunfeiHangqing();
		}
		
		
	}
	
}
