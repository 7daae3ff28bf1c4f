/*
 * List adapter over the strings held by BasedAdapter, one string per row.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.fragmentactivity.R;

import java.util.ArrayList;

/**
 * 历史搜索列表：每行一个搜索词，列表按引用保存
 */
public class ServiceSearchAdapter extends BasedAdapter {

	public ServiceSearchAdapter(Context context, ArrayList<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row comes from BasedAdapter's inflate. Either way the row root must be a TextView,
		// and each item must be a String for the cast below.
		TextView view = (TextView) (convertView == null ? inflate(R.layout.item_text_row) : convertView);
		view.setText((String) getItem(position));
		return view;
	}
}
