/*
 * List adapter showing one model name per row, from CarBrandSecChild items held by BasedAdapter.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.CarBrandSecChild;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

/**
 * 选择车型的三级列表：一行一个车型
 */
public class SelectBrandThirdAdapter extends BasedAdapter {

	public SelectBrandThirdAdapter(Context pContext, List<CarBrandSecChild> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reused rows skip inflation. The row root is cast to TextView, and getItem's result
			// to CarBrandSecChild, so the list must hold only that type.
			convertView = getLayoutInflater().inflate(R.layout.item_selectbrand_model, parent, false);
		}
		((TextView) convertView).setText(((CarBrandSecChild) getItem(position)).getCarModelName());
		return convertView;
	}
}
