/*
 * Shows one maintenance record per row with its date and its mileage cut to the whole-number part
 * followed by KM.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.Keep;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

public class HouseSelectAdapter extends BasedAdapter {

	public HouseSelectAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each row is bound from the Keep at the same position, and the row layout is inflated
		// once and then reused.
		Keep keep = (Keep) this.getList().get(position);
		convertView = (convertView == null) ? this.inflate(R.layout.item_houes_keep1)
				: convertView;
		TextView tvData = this.get(convertView, R.id.tv_item_data);
		TextView tvMile = this.get(convertView, R.id.tv_item_mile);
		
		tvData.setText(keep.getDate());
		// The text before the first '.', or all of it when there is none.
		// Example: "8000.00" and "8000" show "8000KM".
		String s=keep.getMiles().split("\\.", -1)[0];
		tvMile.setText(s+"KM");
		return convertView;
	}

}
