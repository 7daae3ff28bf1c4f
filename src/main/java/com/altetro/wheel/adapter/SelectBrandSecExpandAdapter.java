/*
 * Feeds an ExpandableListView where group i is groupNames[i] and its rows are children.get(i).
 * Group rows show the name and child rows show each item's model name. Both collections are kept
 * by reference, so they must stay the same length and be changed together, or getChildrenCount and
 * getChild index past the end.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.altetro.wheel.bean.CarBrandSecChild;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

/**
 * 选择车型的二级列表：组为厂商名，子项为车系，子项可点击
 */
public class SelectBrandSecExpandAdapter<T extends CarBrandSecChild> extends BaseExpandableListAdapter {

	private final String[] mGroupNames;
	private final List<List<T>> mChildren;
	private final LayoutInflater mInflater;

	public SelectBrandSecExpandAdapter(String[] groupNames, List<List<T>> children, Context context) {
		mGroupNames = groupNames;
		mChildren = children;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mGroupNames.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty inner list gives a group that expands to no rows.
		return mChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupNames[groupPosition];
	}

	@Override
	public T getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions; since hasStableIds is false, the list does not keep them across
		// data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is used, so the same child id repeats in every group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The next line casts the layout's root itself to TextView, so item_selectbrand_group
			// must have a TextView as its root.
			convertView = mInflater.inflate(R.layout.item_selectbrand_group, parent, false);
		}
		((TextView) convertView).setText(mGroupNames[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// As for groups, the root of item_selectbrand_model must be a TextView for the cast
			// below.
			convertView = mInflater.inflate(R.layout.item_selectbrand_model, parent, false);
		}
		((TextView) convertView).setText(getChild(groupPosition, childPosition).getCarModelName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
