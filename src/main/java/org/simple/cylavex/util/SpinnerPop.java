/*
 * Shows a popup list of strings over a dimmed Activity and reports the tapped entry to a Handler
 * as a GET_SPINNER_S message. The message carries the text under "str" and, when an id list is
 * given, the id at the same position under "dicid". Each popupwindows call inflates a fresh view
 * and replaces the PopupWindow made earlier. The window dimming applied on show is undone by the
 * dismiss listener, whether the popup closes after a pick or after an outside tap.
 */
package org.simple.cylavex.util;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.simple.cylavex.adapter.SpinnerAdapter;

public class SpinnerPop {
	/**
	 * Static, so it is shared by every SpinnerPop: constructing one with another Activity changes
	 * which window all instances inflate from and dim.
	 */
	private static Activity context;
	private ListView spinnerType;
	private SpinnerAdapter spinnerAdapter;
	private View view;
	TextView title;
	public static boolean isopp1=false;
	public static boolean isoppp=false;
	private boolean isopp=false;
	RequestParams params;
	RequestParams p1;
	String str="";
	PopupWindow popupWindow;
	private Handler handler;
	public SpinnerPop(Activity con,Handler handler){
		context=con;
		this.handler=handler;

		// view is still null here; popupwindows builds a new PopupWindow with real content and
		// size before anything is shown, and later dismissals act on that newer window.
		popupWindow = new PopupWindow(view,ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
	}
	/**
	 * When dicidList is not null it needs an entry for every position of list, because a tap reads
	 * both lists at the same index.
	 */
	public void popupwindows(String sType,final List<String> list,final List<String> dicidList){
		view=LayoutInflater.from(context).inflate(R.layout.spinner_list, null);
		title=(TextView)view.findViewById(R.id.spinnerTitle);
		title.setText(sType);
		spinnerType=(ListView)view.findViewById(R.id.spinnerType);
		spinnerAdapter=new SpinnerAdapter(context, list);
		spinnerType.setAdapter(spinnerAdapter);
		spinnerType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// E.g. tapping position 2 sends what = GET_SPINNER_S with list.get(2) under "str"
				// and dicidList.get(2) under "dicid".
				Message msg=new Message();
				msg.what=Status_code.GET_SPINNER_S;
				String str=list.get(position).toString();

				Bundle bundle=new Bundle();
				bundle.putString("str", str);
				//有对应的id列表时一并返回选中项的id
				if (dicidList!=null&&!dicidList.equals("")) {
					String dicid=dicidList.get(position).toString();
					bundle.putString("dicid", dicid);
				}
				msg.setData(bundle);
				handler.sendMessage(msg);
				// Dismissing runs the OnDismissListener set below, which restores the window's
				// full opacity.
				popupWindow.dismiss();
			}
		});
		/** 
	     * 获取屏幕的宽和高 
	     */  
	    DisplayMetrics dm = new DisplayMetrics(); 
	    dm=context.getResources().getDisplayMetrics();
	    // Example: a 1080 by 1920 screen gives 1080 / 1.3 = 830 px wide (830.77 truncated by the
	    // int cast) and 1920 / 2.0 = 960 px tall.
	    int mScreenWidth = (int) (dm.widthPixels/1.3);  
	    int mScreenHeight= (int) (dm.heightPixels/2.0);
		popupWindow = new PopupWindow(view,mScreenWidth,mScreenHeight);  
		popupWindow.setFocusable(true);// 取得焦点  
		popupWindow.setContentView(view);
		/** 
	     * 点击其他地方消失 
	     */  
	    popupWindow.setOutsideTouchable(true);  
	    // 设置背景后点击外部才能消失  
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());  
	    // Dims the whole Activity window to half opacity while the popup is up; onDismiss sets
	    // alpha back to 1.
	    WindowManager.LayoutParams lp = context.getWindow().getAttributes();  
        lp.alpha = 0.5f;  
        context.getWindow().setAttributes(lp); 
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
            @Override  
            public void onDismiss() {              
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();  
                lp.alpha = 1f;  
                context.getWindow().setAttributes(lp);  
            }  
        });  
        popupWindow.showAtLocation(context.getWindow().getDecorView(),Gravity.CENTER, 0, 0);  
        popupWindow.showAsDropDown(view);
	}
	
}
