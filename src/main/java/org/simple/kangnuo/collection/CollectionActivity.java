/*
 * Shows the signed-in user's collected goods as a paged pull-to-refresh list backed by
 * CollectionPresenter. onCreate creates the presenter, adapter and list so that they all share one
 * handler and one Collectionlist instance, then requests page 1. Refresh resets pageno to 1 and
 * load-more increments it, and each then calls Presenter(). Each server reply comes back as a
 * message to handler: 318 carries a page of beans, 319 an error text, 321 a successful delete that
 * triggers a reload of page 1, and 322 a failed delete. Tapping a row opens one of two detail
 * screens, chosen by the row's gtype.
 */
package org.simple.kangnuo.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.cylavex.activity.latestGoodsInfoActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.kangnuo.view.XListView;

public class CollectionActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * The adapter holds this same instance, so it is only changed in place with clear and addAll;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private List<CollectionBean> Collectionlist = new ArrayList<>();
	private CollectionAdapter adapter;
	private XListView xListview;
	RelativeLayout llBack;

	private CollectionPresenter presenter;

	/**
	 * 1-based page number sent to the server. Message 319 lowers it again after a failed
	 * load-more, so the next load-more retries the same page.
	 */
	private int pageno = 1;
	private int pagesize = 10;

	private ChinaAppliction china;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_activity);
		china = (ChinaAppliction) getApplication();
		// The handler field is initialised when the activity object is built, so it already exists
		// here and can be passed to both presenter and adapter.
		presenter = new CollectionPresenter(handler);
		XList();
		adapter = new CollectionAdapter(Collectionlist, this, handler, china, presenter);
		xListview.setAdapter(adapter);
		Presenter();
		// The progress dialog is shown only when a user is present, matching Presenter(), which
		// sends a request only in that case; the reply handlers then dismiss it.
		if (china.getUserInfo() != null) {
			YProgressDialog.show(this, "加载中");
		}

		llBack = (RelativeLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Requests page pageno of size pagesize, sending both numbers as strings. Without user info it
	 * shows DiaLogUtil's dialog and sends no request.
	 */
	private void Presenter() {
		if (china.getUserInfo() == null) {
			DiaLogUtil.dialog(this);
		} else {
			presenter.GetCollectionList(china.getUserInfo().getUserId(), pageno + "", pagesize + "");
		}
	}

	private void XList() {
		xListview = (XListView) findViewById(R.id.xListview);
		xListview.setPullLoadEnable(true);
		xListview.setPullLoadEnable(true);
		xListview.setXListViewListener(this);
		xListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// List positions are one ahead of Collectionlist indices, so tapped position 1
				// reads element 0. A gtype of "1" opens GoodsInfoActivity with the start code, end
				// code and good id; any other gtype opens latestGoodsInfoActivity with only the
				// good id under "info".
				if (Collectionlist.get(position - 1).getGtype().equals("1")) {
					intent.setClass(CollectionActivity.this, GoodsInfoActivity.class);
					intent.putExtra("endcode", Collectionlist.get(position - 1).getEndcode());
					intent.putExtra("startcode", Collectionlist.get(position - 1).getStartcode());
					intent.putExtra("coalid", Collectionlist.get(position - 1).getGoodid());
					intent.putExtra("type", "1");
					startActivity(intent);
				} else {
					intent.putExtra("info", Collectionlist.get(position - 1).getGoodid());
					intent.setClass(CollectionActivity.this, latestGoodsInfoActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		pageno = 1;
		Presenter();
	}

	@Override
	public void onLoadMore() {
		// Example: after pages 1 and 2 have loaded, pageno becomes 3. If the server answers with
		// 319, the handler sets it back to 2.
		pageno++;
		Presenter();
	}

	public void goBack() {
		finish();
	}


	/**
	 * Handles the presenter's results. Every branch that ends a load stops both the refresh and
	 * the load-more indicators, because either one may have started the request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 318:
					Bundle bundle = msg.getData();
					// Page 1 replaces the whole list, while later pages are appended after the
					// rows already shown.
					if (pageno == 1) {
						Collectionlist.clear();
					}
					Collectionlist.addAll((List<CollectionBean>) bundle.getSerializable("json"));
					adapter.notifyDataSetChanged();
					xListview.stopLoadMore();
					xListview.stopRefresh();
					YProgressDialog.dismiss();
					break;
				case 319:
					Bundle bundle1 = msg.getData();
					ToastUtil.showToastShort(bundle1.getString("error"), CollectionActivity.this);
					// Only the server's "no collected goods found" text empties the list, and only
					// on page 1. This matters after deleting the last item: the reload of page 1
					// then returns this error, and the stale row is cleared. Other errors keep the
					// rows already shown.
					if (bundle1.getString("error").equals("没有找到收藏货物")) {
						if (pageno == 1) {
							Collectionlist.clear();
						}
					}
					if (pageno > 1) {
						pageno--;
					}
					adapter.notifyDataSetChanged();
					xListview.stopLoadMore();
					xListview.stopRefresh();
					YProgressDialog.dismiss();
					break;
				case 321:
					// After a successful delete, the list reloads from page 1 so that the removed
					// row disappears. The toast shows the server's message text.
					pageno = 1;
					Presenter();
					ToastUtil.showToastShort((String) msg.obj, CollectionActivity.this);
					break;
				case 322:
					ToastUtil.showToastShort((String) msg.obj, CollectionActivity.this);
					YProgressDialog.dismiss();
					break;
			}
		}
	};
}
