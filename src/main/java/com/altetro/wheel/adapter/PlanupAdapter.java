/*
 * Binds each maintenance-plan entry in the base adapter's list to a row inflated from
 * item_planupkeep, and shows the plan's item name and its cycle in two text views.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.PlanUpkeep;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

public class PlanupAdapter extends BasedAdapter {

	public PlanupAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_planupkeep);

		}
		TextView tvproject = get(convertView, R.id.tv_itemplanup_project);
		TextView tvdate = get(convertView, R.id.tv_itemplanup_date);
		// The base class holds an untyped list, so every element must be a PlanUpkeep or this cast
		// throws ClassCastException.
		PlanUpkeep plan = (PlanUpkeep) getList().get(position);
		tvproject.setText(plan.getItemName());
		tvdate.setText(plan.getCycle());
		return convertView;
	}

}
