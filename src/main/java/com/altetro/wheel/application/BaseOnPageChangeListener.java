/*
 * No-op ViewPager.OnPageChangeListener, so a subclass overrides only the page-change callbacks it
 * needs.
 */
package com.altetro.wheel.application;

import android.support.v4.view.ViewPager;

/**
 * ViewPager页面切换监听，子类只需覆盖用到的方法
 */
public class BaseOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
