/*
 * onTouchEvent turns vertical drags into extra header height or extra footer bottom margin, and on
 * release decides whether to start a refresh or a load. A shared Scroller, stepped in
 * computeScroll, then animates the header or footer back. IXListViewListener receives onRefresh
 * and onLoadMore. The caller must end each one with stopRefresh or stopLoadMore, because the busy
 * flags block new requests until then.
 */
package org.simple.kangnuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 列表头部固定有一个刷新头(所以点击位置要减1), 底部是加载更多的页脚。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The header uses all four states; the footer only ever gets NORMAL, READY or LOADING.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;
    // 刷新结束, 头部显示"加载成功"并收回
    private static final int STATE_DONE = 3;

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    // 上拉超过这个距离松手就加载更多
    private static final int PULL_LOAD_MORE_DELTA = 50;
    // 拉动距离的阻尼
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Raw y of the last touch event; -1 means no drag is in progress, so the next event sets a
     * fresh start point.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    /**
     * The caller's scroll listener; the list itself is registered with the superclass and forwards
     * events to this one.
     */
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    // 刷新头: 可见高度即mHeaderView的高度
    private LinearLayout mHeaderView;
    private View mHeaderViewContent;
    private ImageView mHeaderArrow;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    /**
     * Full header height from the layout; pulling past it arms a refresh, and a refreshing header
     * rests at this height.
     */
    private int mHeaderViewHeight;
    private int mHeaderState = STATE_NORMAL;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    private boolean mEnablePullRefresh = true;
    /**
     * True from startRefresh until stopRefresh; while it is true, dragging does not change the
     * header state.
     */
    private boolean mPullRefreshing = false;

    // 页脚: 上拉时加大底边距
    private LinearLayout mFooterView;
    private View mFooterViewContent;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterHintView;
    /**
     * Set once the footer is added in setAdapter; touch handling ignores the footer until then.
     */
    private boolean mIsFooterReady = false;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    // 没有更多数据
    private boolean mNoData;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        // Registers directly with the superclass, because the overridden setOnScrollListener only
        // stores the caller's listener.
        super.setOnScrollListener(this);

        mHeaderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        // 刷新头内容的高度(布局里固定)
        mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
        // The header starts at height 0, so it stays hidden until dragged, while its content keeps
        // its fixed height inside.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        // The arrow turns to -180 degrees around its centre in 180 ms; fillAfter keeps it turned
        // until the reverse animation runs.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(180);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(180);
        mRotateDownAnim.setFillAfter(true);

        mFooterView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        mFooterViewContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        // Footer content starts hidden and unclickable until the caller enables loading.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 页脚只加一次
        if (!mIsFooterReady) {
            // The footer is added before super.setAdapter, an order that older Android versions
            // require for footers.
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterViewContent.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterViewContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            // 点击页脚也加载更多
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 是否已没有更多数据: 是则页脚提示没有更多, 不再加载
     */
    public void setNOData(boolean noData) {
        mNoData = noData;
        // While a load is running the footer keeps its spinner; stopLoadMore later calls
        // setFooterState, which then shows the no-data text.
        if (!mPullLoading) {
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 进入刷新状态并通知onRefresh(页面第一次加载数据用)
     */
    public void setPullState() {
        // Opens the header to full height with no animation; it stays there, because
        // mPullRefreshing becomes true, until stopRefresh collapses it.
        if (mEnablePullRefresh) {
            setHeaderVisibleHeight(mHeaderViewHeight);
        }
        // Runs even when pull refresh is disabled, so the first load still reaches onRefresh.
        startRefresh();
    }

    /**
     * 刷新结束
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
            mHeaderHintView.setText(R.string.xlistview_header_hint_loadingsuccess);
            mHeaderTimeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
            // STATE_DONE is set directly, not through setHeaderState, so the arrow stays hidden
            // under the success text. Because DONE differs from NORMAL and LOADING, the next drag
            // or refresh passes setHeaderState's same-state check and restores the header.
            mHeaderState = STATE_DONE;
            // With mPullRefreshing now false, this animates the header down to 0.
            resetHeaderHeight();
        }
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // The footer text returns to normal, or to the no-data text if setNOData(true) was
            // called in the meantime.
            setFooterState(STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * Overridden to keep the caller's listener aside; passing it to super would replace this
     * view's own listener.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Stops duplicate onLoadMore calls, for example a footer tap during a pull load, and stops
        // loading after setNOData(true).
        if (!mEnablePullLoad || mPullLoading || mNoData) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at 0, so an upward drag cannot make the height negative.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        // Skipping an unchanged state keeps the arrow animation from restarting on every move
        // event.
        if (state == mHeaderState) {
            return;
        }
        if (state == STATE_LOADING) {
            mHeaderArrow.clearAnimation();
            mHeaderArrow.setVisibility(View.INVISIBLE);
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderArrow.setVisibility(View.VISIBLE);
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
            if (state == STATE_READY) {
                mHeaderArrow.startAnimation(mRotateUpAnim);
                mHeaderHintView.setText(R.string.xlistview_header_hint_ready);
            } else {
                // Only a return from READY plays the reverse rotation; coming from NORMAL, LOADING
                // or DONE, the arrow is simply reset.
                if (mHeaderState == STATE_READY) {
                    mHeaderArrow.startAnimation(mRotateDownAnim);
                } else {
                    mHeaderArrow.clearAnimation();
                }
                mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
            }
        }
        mHeaderState = state;
    }

    private void updateHeaderHeight(float delta) {
        // Example: a 90 px finger move arrives here as 50 px (90 / 1.8) of extra header height.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // With a 60 px header, a visible height of 61 shows READY, and 60 or less shows
            // NORMAL.
            setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned to its first row, the header, while the header grows.
        setSelection(0);
    }

    /**
     * 收回刷新头: 刷新中停在完整高度, 否则收到0
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // A refreshing header at or below full height is left where it is.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // Example: refreshing at height 150 with a 60 px header scrolls by -90 to 60; when not
        // refreshing, it scrolls by -150 to 0.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void setFooterState(int state) {
        // The no-data text wins over every state except LOADING, so a load already running still
        // shows its spinner.
        if (mNoData && state != STATE_LOADING) {
            mFooterProgressBar.setVisibility(View.INVISIBLE);
            mFooterHintView.setVisibility(View.VISIBLE);
            mFooterHintView.setText("没有更多数据了");
        } else if (state == STATE_LOADING) {
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterHintView.setVisibility(View.INVISIBLE);
        } else {
            mFooterProgressBar.setVisibility(View.INVISIBLE);
            mFooterHintView.setVisibility(View.VISIBLE);
            mFooterHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                    : R.string.xlistview_footer_hint_normal);
        }
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams();
        lp.bottomMargin = Math.max(height, 0);
        mFooterViewContent.setLayoutParams(lp);
    }

    private void updateFooterHeight(float delta) {
        // Example: a margin of 30 plus a 25 px delta gives 55, which is above
        // PULL_LOAD_MORE_DELTA, so the hint turns READY.
        int height = getFooterBottomMargin() + (int) delta;
        // The hint is left alone while loading, disabled or out of data, but the margin below
        // still stretches.
        if (mEnablePullLoad && !mPullLoading && !mNoData) {
            setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            // Animates the margin from its current value down to 0.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move can arrive without an ACTION_DOWN reaching here first, so the first event seen
        // sets the start point.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Position 0 is the header, so this means the top is showing; an open header also
                // shrinks on upward moves.
                if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mIsFooterReady && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部上拉
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the drag.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when the header is released past full height.
                    // startRefresh runs first, so resetHeaderHeight then stops at full height
                    // instead of 0.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                } else if (mIsFooterReady && getLastVisiblePosition() == getCount() - 1) {
                    // The footer needs more than 50 px of margin, roughly more than 90 px of
                    // finger travel at the 1.8 damping.
                    if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its current y to either the header height or
        // the footer margin, as mScrollBack says, and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新、上拉加载的回调
     */
    public interface IXListViewListener {
        /**
         * Called when a refresh starts, either from a release past the header or from
         * setPullState; end it with stopRefresh.
         */
        void onRefresh();

        /**
         * Called when a load starts, either from a pull or from a footer tap; end it with
         * stopLoadMore.
         */
        void onLoadMore();
    }
}
