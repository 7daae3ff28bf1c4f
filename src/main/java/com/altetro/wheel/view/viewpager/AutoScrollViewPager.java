/*
 * A ViewPager that turns to the next page on a repeating timer while it is attached to a window,
 * wrapping from the last page back to the first.
 */
package com.altetro.wheel.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager：显示在窗口上时每隔interval毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With zero or one page nothing moves, but the task still schedules its next run.
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // A new interval applies from the next scheduled run.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 翻页间隔(毫秒) */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(scrollTask, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the self-rescheduling loop once the view leaves the window.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
