/*
 * Builds and immediately shows a PopupWindow containing view, with the given width and height,
 * anchored to the bottom of downview's window. The constructor stores its arguments and calls
 * init, so the popup appears as soon as the object is created. init gives it a transparent
 * background, focus, the given animation, and dismissal on outside touches. dismiss and popu then
 * act on that same window.
 */
package org.simple.cylavex.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtils {
    private Context context; // 使用view的上下文
    private PopupWindow popupWindow;
    private int screenWidth;
    private int screenHeigh;
    View view;
    View downview;
    int animation;

    public PopupWindowUtils(Context context, int screenWidth, int screenHeigh, View view, View downview, int animation) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeigh = screenHeigh;
        this.view = view;
        this.downview = downview;
        this.animation = animation;
        // Running init here makes popupWindow non-null before dismiss or popu can be called.
        init(animation);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 加载动画
     */
    public void popu(int animation) {
        popupWindow.setAnimationStyle(animation);
    }

    /**
     * View 需要展示的view
     */
    public void init(final int animation) {
        // 加载一个到popupwindow里面去
        // 宽，高
        popupWindow = new PopupWindow(view, screenWidth, screenHeigh);
        // 魔术设置，就是设为透明
        ColorDrawable cd = new ColorDrawable(0x00000000);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(cd);
        //获取popwindow焦点
        popupWindow.setFocusable(true);
        //设置popwindow如果点击外面区域，便关闭。
        popupWindow.setOutsideTouchable(true);

        //是否在屏幕的底部显示，在设置的gravity中
        popupWindow.showAtLocation(downview, Gravity.BOTTOM, 0, 0);
        // The animation style is set after showing, so the update call below is what applies it to
        // the visible window.
        popu(animation);
        popupWindow.update();
        //点击外部，消失。
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches arrive as ACTION_OUTSIDE because outside touching is enabled;
                // they close the popup and are consumed, while other events return false and go on
                // to the content.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

}
