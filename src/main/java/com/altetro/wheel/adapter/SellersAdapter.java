/*
 * Fills item_seller rows with a seller's name, address, phone and distance. Other views in that
 * shared layout, such as the badges, are left as inflated or recycled.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.Seller;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

public class SellersAdapter extends BasedAdapter {

	public SellersAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_seller);
		}
		Seller seller = (Seller) getList().get(position);
		TextView tvName = get(convertView, R.id.tv_convert_name);
		TextView tvAddress = get(convertView, R.id.tv_convert_address);
		TextView tvTel = get(convertView, R.id.tv_convert_phone);
		TextView tvDistance = get(convertView, R.id.tv_convert_range);
		tvName.setText(seller.getSellerName());
		tvAddress.setText(seller.getSellerAddress());
		// Both values are concatenated with an empty string, so whatever type the getters return
		// is shown in its string form. The distance is shown as-is, with no unit conversion or
		// rounding.
		tvDistance.setText(seller.getDistance() + "");
		tvTel.setText(seller.getSellerTel() + "");
		return convertView;
	}

}
