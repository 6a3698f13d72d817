/*
 * A full-screen popup that lists the caller's strings under a given heading and reports the tapped
 * one through a Handler message with what 195. If dicidList is non-null, the entry at the same
 * position is sent as dicid. The popup then dismisses itself. As in AddressTopWindow, the list
 * panel is fixed at half the screen height, and releasing a touch below topPop's top offset also
 * dismisses it.
 */
package org.simple.cylavex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.cylavex.adapter.SpinnerAdapter;

public class CarTypeTopWindow extends PopupWindow {

    @SuppressWarnings("unused")
    private Context context;
    private View mMenuView;
    private ListView spinnerType;
    private LinearLayout topPopC;
    private SpinnerAdapter spinnerAdapter;
    private TextView btn_cancel, btn_pick_photo, btn_take_photo;
    TextView title;
    private Handler handler;

    /**
     * stype becomes the heading and list is shown through SpinnerAdapter. When dicidList is given,
     * it must be at least as long as list, because it is read at the tapped position.
     */
    public CarTypeTopWindow(final Activity context, String stype, final Handler handler, final List<String> list, final List<String> dicidList) {
        super(context);
        this.context = context;
        this.handler = handler;
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.spinner_list, null);

        title = (TextView) mMenuView.findViewById(R.id.spinnerTitle);
        title.setText(stype);
        topPopC = (LinearLayout) mMenuView.findViewById(R.id.topPopC);
        spinnerType = (ListView) mMenuView.findViewById(R.id.spinnerType);
        spinnerAdapter = new SpinnerAdapter(context, list);
        spinnerType.setAdapter(spinnerAdapter);

        spinnerType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Message msg = new Message();
                // 195 lets the receiving handler tell this selection apart from AddressTopWindow's
                // 192.
                msg.what = 195;
                /**
                 * 当前选中的项
                 */
                String str = list.get(position).toString();
                Bundle bundle = new Bundle();
                bundle.putString("str", str);
                // Any non-null dicidList passes this check, so its entry at the tapped position is
                // added as dicid.
                if (dicidList != null && !dicidList.equals("")) {
                    String dicid = dicidList.get(position).toString();
                    bundle.putString("dicid", dicid);
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
                dismiss();
            }
        });

        //修改弹出窗口高度
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        screenHeight = screenHeight/2;
        // For example, a 1920 px screen gives a 960 px list panel, while the popup below is
        // MATCH_PARENT both ways, so the translucent background fills the screen.
        topPopC.getLayoutParams().height = screenHeight;

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(com.cylavex.chinaqiyun.R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches mMenuView. Only a release with
                // y past topPop's top offset dismisses the popup.
                int height = mMenuView.findViewById(R.id.topPop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
}
