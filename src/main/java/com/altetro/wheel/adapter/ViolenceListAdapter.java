/*
 * Binds traffic-violation records to item_lllegal rows: the behaviour goes in textView1, the area
 * in textView2, and the break date, formatted by CommonUtil.dateF, in textView4.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.ViolenceList;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.CommonUtil;

import java.util.List;

public class ViolenceListAdapter extends BasedAdapter {

	public ViolenceListAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = inflate(R.layout.item_lllegal);
		}
		ViolenceList violenceList = (ViolenceList) getList().get(position);
		TextView tv1 = get(converView, R.id.textView1);
		tv1.setText(violenceList.getBehavior());
		// The date is formatted with the same two false flags as the wallet history list uses. The
		// result is held until its view is looked up below.
		String date=CommonUtil.dateF(violenceList.getBreakDate(), false, false);
		TextView tv2 = get(converView, R.id.textView2);
		tv2.setText(violenceList.getArea());
		TextView tv3 = get(converView, R.id.textView4);
		tv3.setText(date);
		return converView;
	}

}
