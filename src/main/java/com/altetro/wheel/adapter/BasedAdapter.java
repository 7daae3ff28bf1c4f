/*
 * Base list adapter holding a context, an inflater and the row list, with helpers for subclasses
 * to inflate rows, find child views and start activities. Subclasses write getView, while getCount
 * and getItem read the list. getCount falls back to the setCount value only when the list is null.
 * The get helper stores a per-row SparseArray in the row view's tag, so a subclass must not put
 * its own object in that tag.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BasedAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * The List constructor, setList and updateListView keep the caller's list itself rather than a
     * copy; the array constructor fills a new ArrayList instead.
     */
    private List<Object> mList;

    private int mCount;

    public BasedAdapter(Context pContext, List<? extends Object> pList) {
        this.mContext = pContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mList = (List<Object>) pList;
    }

    public BasedAdapter(Context pContext, Object[] objects) {
        this.mContext = pContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mList = new ArrayList<>();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                this.mList.add(objects[i]);
            }
        }
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void updateListView(List<?> list) {
        this.mList = (List<Object>) list;
        this.notifyDataSetChanged();
    }

    /**
     * Unlike updateListView this does not call notifyDataSetChanged, so the caller must notify for
     * the rows to redraw.
     */
    public void setList(List<? extends Object> pList) {
        this.mList = (List<Object>) pList;
    }

    /**
     * Looks up a child once and caches it by id in the row's SparseArray, so later calls for the
     * same row and id skip findViewById. A missing id returns null and is searched again on each
     * call.
     */
    protected <T extends View> T get(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    protected Resources getResources() {
        return this.mContext.getResources();
    }

    protected void startActivity(Class<?> pClass) {
        final Intent intent = new Intent(this.mContext, pClass);
        mContext.startActivity(intent);
    }

    protected void startActivity(Class<?> pClass, String name, Serializable value) {
        final Intent intent = new Intent(this.mContext, pClass);
        intent.putExtra(name, value);
        this.getContext().startActivity(intent);
    }

    protected void startActivity(Class<?> pClass, Bundle pBundle) {
        final Intent intent = new Intent(this.mContext, pClass);
        intent.putExtras(pBundle);
        this.mContext.startActivity(intent);
    }

    protected String getString(int pResId) {
        return this.mContext.getString(pResId);
    }

    protected LayoutInflater getLayoutInflater() {
        return this.mLayoutInflater;
    }

    /**
     * With no parent, the layout_ attributes on the layout's root are not applied.
     */
    protected View inflate(int pResId) {
        return this.mLayoutInflater.inflate(pResId, null);
    }

    protected Context getContext() {
        return this.mContext;
    }

    protected List<? extends Object> getList() {
        return this.mList;
    }

    @Override
    public int getCount() {
        int size;
        if (this.mList != null) {
            size = this.mList.size();
        } else {
            // mCount starts at 0, so this only throws after setCount is given a negative value.
            if (this.mCount < 0) {
                throw new RuntimeException("Please set the count of the items first!");
            }
            size = this.mCount;
        }
        return size;
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public Object getItem(int position) {
        // With no list, each call returns a new placeholder Object.
        return this.mList != null ? this.mList.get(position) : new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
