/*
 * TextAdapter that shows each ChildList item's name instead of its String.valueOf form.
 */
package com.altetro.wheel.adapter;

import android.content.Context;

import com.altetro.wheel.bean.ChildList;

import java.util.List;

/**
 * 筛选面板右侧的列表：与TextAdapter相同，每行显示ChildList的名称
 */
public class TextListAdapter extends TextAdapter {

	public TextListAdapter(Context context, List<ChildList> listData, int selectedDrawble, int normalDrawble) {
		super(context, listData, selectedDrawble, normalDrawble);
	}

	@Override
	protected String getText(int position) {
		// Every item in the list must be a ChildList, or this cast fails.
		return ((ChildList) getItem(position)).getName();
	}
}
