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

		Keep keep = (Keep) this.getList().get(position);
		convertView = (convertView == null) ? this.inflate(R.layout.item_houes_keep1)
				: convertView;
		TextView tvData = (TextView) this.get(convertView, R.id.tv_item_data);
		TextView tvMile = (TextView) this.get(convertView, R.id.tv_item_mile);
		
		tvData.setText(keep.getDate());
		// miles must contain '.', since indexOf returns -1 otherwise and substring throws.
		// Example: "8000.00" shows "8000KM".
		String s=keep.getMiles().substring(0, keep.getMiles().indexOf("."));
		tvMile.setText(s+"KM");
		return convertView;
	}

}
