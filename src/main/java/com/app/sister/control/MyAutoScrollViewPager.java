/*
 * Pages forward on a main-thread Handler timer. scrollTask advances one page, wraps after the
 * last, and reposts itself, so one post keeps it running until stopAutoScroll removes it.
 * dispatchTouchEvent pauses the timer while a finger is down and restarts a full interval on
 * release. setInterval takes effect at the next repost.
 */
package com.app.sister.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每 interval 毫秒翻到下一页，最后一页之后回到第一页；
 * 手指按住时暂停。
 */
public class MyAutoScrollViewPager extends ViewPager {

    private long interval = 2000;
    private boolean autoScroll = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or a single page nothing moves, but the task still reposts itself
            // and keeps checking.
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // With 3 pages, from item 2 next is 3, which equals the count, so it wraps to 0.
                setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public MyAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing any pending task first keeps repeated calls from stacking several timers.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 翻页间隔，毫秒
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Touches only affect the timer while auto scroll is on, so touching a stopped
                // pager never starts it.
                handler.removeCallbacks(scrollTask);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
