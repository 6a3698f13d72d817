/*
 * An EditText that shows a clear icon on its right while it has focus and holds text, and empties
 * itself when a touch lifts over that icon. init picks the icon and hides it. It then registers
 * the view as its own focus listener and adds a TextWatcher. Focus changes and text changes both
 * go through setClearIconVisible, which swaps only the right compound drawable. Each focus change
 * is also passed on to the optional ChangeBackground callback.
 */
package org.simple.kangnuo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 有焦点且有内容时右侧显示清除图标, 点击清空;
 * 焦点变化时通知ChangeBackground(页面据此切换下划线)
 */
public class YClearEdittext extends EditText implements View.OnFocusChangeListener {
    /**
     * Kept separately because hiding the icon sets the right drawable to null, so
     * getCompoundDrawables()[2] no longer returns it.
     */
    private Drawable mClearDrawable;
    /**
     * Last value seen by onFocusChange; the text watcher reads it so text changes while unfocused,
     * such as setText from code, never show the icon.
     */
    private boolean hasFocus;
    private ChangeBackground changeBackground;

    public YClearEdittext(Context context) {
        this(context, null);
    }

    public YClearEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public YClearEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 布局里设置了drawableRight就用它, 否则用系统的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so they are set once here
        // to the intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // A view keeps one focus listener, so a caller's own setOnFocusChangeListener would
        // replace this one and stop the icon and callback from following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点在清除图标上时清空内容
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Only the horizontal column between the start of the right padding and the inner
            // padding edge counts; e.g. width 300, total right padding 60, padding 10 gives x in
            // (240, 290), at any height.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // The resulting onTextChanged with length 0 hides the icon; the event still goes
                // to super below for normal cursor and focus handling.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
        if (changeBackground != null) {
            changeBackground.ChangeBackground(v, hasFocus);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    public void setChangeBackground(ChangeBackground changeBackground) {
        this.changeBackground = changeBackground;
    }

    /**
     * 焦点变化回调
     */
    public interface ChangeBackground {
        void ChangeBackground(View v, boolean isFocus);
    }
}
