/*
 * Binds service-point entries to item_seltpoint rows showing the seller name, address, phone and
 * distance. Each row's view is inflated once and then refilled whenever the list recycles it.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.SetpointList;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

public class SeltPointAdapter extends BasedAdapter {

	public SeltPointAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_seltpoint);
		}
		SetpointList setpoint = (SetpointList) getList().get(position);
		TextView tvPointCompany = get(convertView, R.id.company_seltponit);
		TextView tvPointPolicy = get(convertView, R.id.tv_seltpoint_policy);
		TextView tvPointAdress = get(convertView, R.id.tv_seltpoint_address);
		TextView tvPointPhone = get(convertView, R.id.tv_seltpoint_phone);
		TextView tvPointDistance = get(convertView, R.id.tv_seltpoint_distance);
		tvPointCompany.setText(setpoint.getSellerName());
		tvPointAdress.setText(setpoint.getSellerAddress());
		// The phone and distance texts are built by concatenating fixed Chinese labels in code
		// instead of using string resources. The distance value is placed unconverted between its
		// prefix label and its unit suffix.
		tvPointPhone.setText("电话： " + setpoint.getSellerTel());
		tvPointDistance.setText("距离" + setpoint.getDistance() + "米");
		return convertView;
	}

}
