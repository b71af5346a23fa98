/*
 * Hosts one scrollable child built by the subclass and turns vertical drags at the child's edges
 * into refresh callbacks. onInterceptTouchEvent watches each gesture and claims it once the
 * movement passes the touch slop at an edge that is ready. onTouchEvent then reports the distance
 * of downward pulls and, on release past the threshold, starts a refresh. No gesture is
 * intercepted while refreshing until onRefreshComplete clears the flag. Subclasses supply the
 * child, the edge tests and the indicator updates.
 */
package com.app.sister.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新 / 上拉加载的外壳：包住一个可滚动的 View，在其顶部下拉时回调 onPullDownToRefresh，
 * 在其底部上拉时回调 onPullUpToRefresh。刷新完成后调用方调用 onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * No mode enables the top pull alone; PULL_FROM_END turns the top pull off.
     */
    public enum Mode {
        /** 不响应拉动 */
        DISABLED,
        /** 只响应底部上拉 */
        PULL_FROM_END,
        /** 顶部下拉和底部上拉都响应 */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private int touchSlop;
    private float pullThreshold;   // 拉过这个距离松手才触发
    private float initY;
    /**
     * Latched only by a move event during interception, and cleared on a down event or on release.
     */
    private int pullDirection;     // 0 未拉动，1 下拉，-1 上拉

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The touch slop separates a pull from a tap or a small jitter.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp; at density 3 this is 180 px.
        pullThreshold = 60 * context.getResources().getDisplayMetrics().density;
        // This abstract method is called from the constructor, so subclass fields are not yet
        // initialised when createRefreshableView runs.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已滚到顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已滚到底部 */
    protected abstract boolean isReadyForPullEnd();

    /** 下拉过程中的提示，distance 为下拉距离，0 表示收起 */
    protected abstract void onPullStart(float distance, boolean releaseToRefresh);

    /** 刷新开始（fromStart 为下拉）或结束时更新提示 */
    protected abstract void onRefreshingChanged(boolean refreshing, boolean fromStart);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * 数据加载结束，收起刷新提示，之后才能再次拉动刷新
     */
    public void onRefreshComplete() {
        // The guard makes extra calls harmless and hides the indicator only when it is showing.
        if (refreshing) {
            refreshing = false;
            onRefreshingChanged(false, false);
        }
    }

    /**
     * 开始刷新并回调监听：fromStart 为 true 是下拉刷新，否则是上拉加载
     */
    protected void startRefreshing(boolean fromStart) {
        // With no listener, the refreshing state is never entered, so the indicator never shows.
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        onRefreshingChanged(true, fromStart);
        if (fromStart) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    protected boolean isPullFromEndEnabled() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every gesture goes straight to the child.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initY = ev.getY();
                // Reset on a down event, so a direction from an earlier gesture cannot carry into
                // a new one.
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initY;
                // With a touch slop of 24, a 30 px downward move while the child is at its top
                // latches 1.
                if (dy > touchSlop && mode == Mode.BOTH && isReadyForPullStart()) {
                    pullDirection = 1;
                } else if (dy < -touchSlop && isPullFromEndEnabled() && isReadyForPullEnd()) {
                    pullDirection = -1;
                }
                // Returning false keeps events going to the child until a direction is latched;
                // returning true hands the rest of the gesture to onTouchEvent.
                return pullDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events that arrive with no latched pull are not claimed, so they fall through.
        if (pullDirection == 0) {
            return false;
        }
        float dy = ev.getY() - initY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 1) {
                    // Only downward pulls report progress; upward pulls show nothing until
                    // release.
                    onPullStart(Math.max(0, dy), dy > pullThreshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is copied and cleared before the callbacks, so the next gesture
                // starts fresh.
                int direction = pullDirection;
                pullDirection = 0;
                if (direction == 1) {
                    onPullStart(0, false);
                }
                // Only a real release can trigger; a cancel just hides the indicator. With a 180
                // px threshold, a release at dy 200 starts a pull-down refresh, and at dy -200 a
                // pull-up load.
                if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) > pullThreshold) {
                    startRefreshing(direction == 1);
                }
                return true;
        }
        return true;
    }
}
