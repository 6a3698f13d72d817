/*
 * Lets a signed-in user send a phone number to invite a friend, and share a download page to Weibo
 * or WeChat. onCreate gives the presenter the handler declared here, whose two handled message
 * codes become toasts. It then registers the Weibo API and two WeChat API instances and wires the
 * click targets. A Weibo share goes out in sendMultiMessage, and its result comes back through
 * onNewIntent, or through onCreate after recreation, into onResponse, which shows a toast and
 * closes the screen. A WeChat share goes out through wxApi, with wechatShare's flag choosing the
 * scene.
 */
package org.simple.cylavex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.UploadPhotoUtil;
import org.simple.cylavex.util.UrlConstants;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity implements
		IWeiboHandler.Response, View.OnClickListener {
	ImageView xiangji;
	Dialog dialog;
	EditText mobile;
	Button Determine;
	RelativeLayout ll_back;
	boolean isopen;
	private IWeiboShareAPI mWeiboShareAPI;
	Oauth2AccessToken oauth2AccessToken;
	LinearLayout xinlangLayout, pengyouquanLayout, weixinlayout;
	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	private final static String REDIRECT_URL = "http://www.sina.com";
	ImageView  weixinimage;
	private IWXAPI api;
	YAsyncHttpPresenter y;
	ChinaAppliction china;
	/**
	 * Both handled codes read the string stored under the key "error" in the message data and show
	 * it as a toast; any other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 259:
				Bundle bundle = msg.getData();
				PublicUtil.MyToast(InviteFriendsActivity.this,bundle.getString("error"));
				break;
			case 260:
				Bundle bundle1 = msg.getData();
				PublicUtil.MyToast(InviteFriendsActivity.this,bundle1.getString("error"));
				
				
				break;
			default:
				break;
			}
		}
	};
	
	// 生成唯一标志
	private String buildTransaction(final String type) {
		// With a null type the id is only the millisecond count, and otherwise the type is put in
		// front of it, so "webpage" gives "webpage" followed by the current milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.y_yaoqinghaoyou);
		// The presenter is built with this activity's handler, so the messages it gets reach
		// handleMessage above.
		y = new YAsyncHttpPresenter(InviteFriendsActivity.this, handler);
		china = (ChinaAppliction) getApplication();
		// wxApi is the instance that wechatShare sends through, so it has to be created and
		// registered here before any WeChat tap.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		Determine = (Button) findViewById(R.id.Determine);
		Determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There are two guards before sending: no user info means not logged in, and user
				// info without a user id means not verified. In either case a toast is shown and
				// nothing is sent.
				if(china.getUserInfo()==null){
					PublicUtil.MyToast(InviteFriendsActivity.this, "您未登录");
					return;
				}else{
					if(china.getUserInfo().getUserId()==null){
						PublicUtil.MyToast(InviteFriendsActivity.this, "您未认证");
						return;
					}
					// mobile is assigned a few lines below, but this only runs on a click after
					// onCreate has returned, so the field is set by then. The trimmed text is
					// passed on as it is, even when it is empty.
					y.friends(china.getUserInfo().getUserId(), mobile.getText().toString().trim());
				}
			}
		});
		mobile = (EditText) findViewById(R.id.mobile);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, CONSUMER_KEY);
		// 注册到新浪微博
		mWeiboShareAPI.registerApp();
		// The launch intent goes to the Weibo API only when the activity is being recreated, so a
		// share result that arrives at a new instance still reaches onResponse.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}

		// 创建微信分享接口实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 微信注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");

		xinlangLayout = (LinearLayout) findViewById(R.id.xinlangweibo);
		xinlangLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The install check only shows a toast; sendMultiMessage runs in both branches.
				if (mWeiboShareAPI.isWeiboAppInstalled()) {

				} else {
					Toast.makeText(InviteFriendsActivity.this, "您没有安装新浪微博客户端,无法分享", Toast.LENGTH_SHORT).show();
				}
				sendMultiMessage();

			}
		});

		pengyouquanLayout = (LinearLayout) findViewById(R.id.weixinpengyouquan);
		pengyouquanLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wechatShare(1);

			}
		});
		weixinlayout = (LinearLayout) findViewById(R.id.weixin);
		weixinlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				wechatShare(0);

			}
		});

	}
	 /**
	  * Turns on tinting for both the status bar and the navigation bar and gives them one fixed
	  * colour.
	  */
	 public void barManager() {
		 SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 激活导航栏
             tintManager.setNavigationBarTintEnabled(true);

            // 设置状态栏的颜色，和你的app主题拼配或者是为了底部导航栏能和界面融合在一起
            tintManager.setTintColor(Color.parseColor("#17b4eb"));

	 }

	/**
	 * Builds a webpage card that points at the download page, with a fresh GUID as its identity,
	 * the app logo decoded as its thumbnail and the current time as the request transaction. The
	 * Weibo API then opens its share screen, and the outcome returns through onNewIntent to
	 * onResponse.
	 */
	private void sendMultiMessage() {
		// 1. 初始化微博的分享消息
		// 用户可以分享文本、图片、音乐、视频、网页到微博。
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID(); // 用来标识该消息
		mediaObject.title = "6688车主版";
		mediaObject.description = "6688物流网聚集了中国绝大部分的汽运资讯、行情价格、煤炭信息、本地运输等咨询详情，货车人员交流涉及发布货源、发布车源、车源信息、货源信息、零担快运等诸多汽运信息，是中国新生的原创汽运交流平台。";
		// 设置 Bitmap 类型的缩略图到网页对象里
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),com.cylavex.chinaqiyun.R.drawable.logopak);
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = UrlConstants.IP + "/front/sysapk/cz_down_apk.jsp";
		mediaObject.defaultText = "Webpage 默认文案";

		// 2. 第三方应用发送请求消息到微博，唤起微博分享界面。
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = mediaObject;
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		mWeiboShareAPI.sendRequest(this, request);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		mWeiboShareAPI.handleWeiboResponse(intent, this);

	}

	/**
	 * Codes 0, 1 and 2 show success, cancel and failure toasts; every code, unknown ones included,
	 * closes the activity.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			finish();
			break;
		case 1:
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
			finish();
			break;
		case 2:
			Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * onCreate registers this listener only on ll_back; the two photo ids start picking from the
	 * gallery or taking a picture through UploadPhotoUtil.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case  R.id.renzhengphoto:
			UploadPhotoUtil.choosePhotos(InviteFriendsActivity.this);
			dialog.dismiss();
			break;
		case  R.id.renzhengcamera:
			UploadPhotoUtil.takePhotoToPath(InviteFriendsActivity.this);
			dialog.dismiss();
			break;
		}
	}

	// 分享给微信好友
	private IWXAPI wxApi;

	/**
	 * 分享到微信，flag 为 0 时发给好友，否则发到朋友圈
	 * 
	 * @param flag
	 */
	private void wechatShare(int flag) {
		// Uses the same link, title, description and logo thumbnail as the Weibo card, so both
		// shares show identical content.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = UrlConstants.IP + "/front/sysapk/cz_down_apk.jsp";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "6688车主版";
		msg.description = "6688物流网聚集了中国绝大部分的汽运资讯、行情价格、煤炭信息、本地运输等咨询详情，货车人员交流涉及发布货源、发布车源、车源信息、货源信息、零担快运等诸多汽运信息，是中国新生的原创汽运交流平台。";
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),com.cylavex.chinaqiyun.R.drawable.logopak);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Only 0 selects a chat session; any other value, such as the 1 from the Moments button,
		// posts to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		// The request is sent through wxApi; WeChat results do not come to onResponse, which only
		// receives Weibo responses.
		wxApi.sendReq(req);
	}

}
