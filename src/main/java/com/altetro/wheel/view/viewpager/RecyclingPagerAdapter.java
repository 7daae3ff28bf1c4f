/*
 * A PagerAdapter whose pages are plain Views. Removed pages go into one pool, and the most
 * recently removed page is handed back to getView as convertView when a new page is created. The
 * pool keeps no positions or view types.
 */
package com.altetro.wheel.view.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 像ListView一样复用页面的PagerAdapter：移出的页面留作下一页getView的convertView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ArrayList<View> recycled = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    /** 第position页的View，convertView不为null时可复用 */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
