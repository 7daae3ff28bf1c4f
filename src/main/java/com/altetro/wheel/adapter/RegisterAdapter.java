/*
 * Renders each element of an object array as a plain TextView row built in code rather than from a
 * layout, with the element's toString() as the row text.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.DisplayUtil;

public class RegisterAdapter extends BasedAdapter {

	public RegisterAdapter(Context pContext, Object[] objects) {
		super(pContext, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new TextView(getContext());
		}
		TextView tv = (TextView) convertView;
		// Styling is reapplied on every call, recycled views included, so each row gets the same
		// look: a 36dp height converted to pixels by DisplayUtil, the edit-text background, the
		// shared text colour, vertical centring and 4dp left padding.
		tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(getContext(), 36)));
		tv.setBackgroundResource(R.color.bg_editText);
		tv.setText(getList().get(position).toString());
		tv.setTextColor(getResources().getColor(R.color.tv_TextColor));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(DisplayUtil.dip2px(getContext(), 4), 0, 0, 0);
		return convertView;
	}

}
