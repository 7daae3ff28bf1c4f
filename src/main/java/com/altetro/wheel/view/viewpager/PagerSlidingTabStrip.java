/*
 * A row of equal-width tabs tied to a ViewPager. Clicking a tab sets the pager's page, selecting a
 * page updates each tab's selected state, and scroll callbacks slide an indicator bar along the
 * bottom edge. The strip registers as the pager's page listener and passes every event to one
 * optional delegate. setViewPager must run before any tab is clicked, because the click handler
 * uses the pager.
 */
package com.altetro.wheel.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.altetro.wheel.fragmentactivity.R;

/**
 * ViewPager的标签栏：标签由调用者用addTab加入，点击标签切换页面，选中的标签高亮并在下方画指示条
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegate;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; clearing this flag lets the indicator be drawn.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(getResources().getColor(R.color.title_bg_color));
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    /**
     * 只关联ViewPager，不生成标签
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(this);
        mCurrentPosition = pager.getCurrentItem();
    }

    /**
     * ViewPager的页面事件经标签栏转给这个监听
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    public void addTab(View tab) {
        // Each tab's page index is its child index at the moment it is added.
        final int position = getChildCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        tab.setSelected(position == mCurrentPosition);
        // Zero width with weight 1 splits the row evenly among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge and the offset is its fraction toward the next
        // page; onDraw uses both to slide the bar.
        mCurrentPosition = position;
        mCurrentOffset = positionOffset;
        invalidate();
        if (mDelegate != null) {
            mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (mDelegate != null) {
            mDelegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mDelegate != null) {
            mDelegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        // Example: a 100 px tab at left 200 with offset 0.5 puts the bar at 250 to 350. The
        // current tab's width is used for the whole slide.
        float left = tab.getLeft() + mCurrentOffset * tab.getWidth();
        canvas.drawRect(left, getHeight() - mIndicatorHeight, left + tab.getWidth(), getHeight(), mIndicatorPaint);
    }
}
