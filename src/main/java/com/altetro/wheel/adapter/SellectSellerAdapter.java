/*
 * Shows sellers in rows from item_seller: name, address, phone, distance scaled to kilometres, and
 * up to four service badges. When built with isSelect true, each row also gets a check icon that
 * is checked only where the position equals currentID. Callers move that selection with
 * setCurrentID. Nothing here refreshes the list, so the caller must trigger the redraw.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wheel.bean.Seller;
import com.altetro.wheel.fragmentactivity.R;

import java.text.DecimalFormat;
import java.util.List;

public class SellectSellerAdapter extends BasedAdapter {
	private boolean isSelect;
	/**
	 * Position of the checked row. It starts at 0, so the first row shows as checked until
	 * setCurrentID is called.
	 */
	private int currentID = 0;

	public SellectSellerAdapter(Context pContext, List<? extends Object> pList, boolean isSelect) {
		super(pContext, pList);
		this.isSelect = isSelect;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Seller seller = (Seller) getList().get(position);
		if (convertView == null) {
			convertView = inflate(R.layout.item_seller);
		}
		TextView tvName = get(convertView, R.id.tv_convert_name);
		TextView tvDistance = get(convertView, R.id.tv_convert_range);
		TextView tvAddress = get(convertView, R.id.tv_convert_address);
		TextView tvPhone = get(convertView, R.id.tv_convert_phone);
		// Badge slots are filled in order, not by type: slot i gets the badge for the i-th code in
		// the seller class string. The slots are assigned out of layout order, so slot 1 is the
		// insurance view and slot 2 is the upkeep view.
		ImageView[] iv = new ImageView[4];
		iv[0] = get(convertView, R.id.iv_provider_wash);
		iv[2] = get(convertView, R.id.iv_provider_upKeep);
		iv[1] = get(convertView, R.id.iv_provider_insurence);
		iv[3] = get(convertView, R.id.iv_provider_repair);
		String Stype = seller.getSellerClass();
		int[] sellerImgId = { R.drawable.coupon_badge_wash, R.drawable.coupon_badge_insurance,
				R.drawable.coupon_badge_maintan, R.drawable.coupon_badge_repair };
		// The seller class is a comma-separated list of 1-based codes that index into sellerImgId.
		// For example, "1,3" puts the wash badge in slot 0 and the maintenance badge in slot 1,
		// then slots 2 and 3 are cleared.
		String[] id = Stype.split(",");
		int length = id.length;
		for (int i = 0; i < length; i++) {
			iv[i].setBackgroundResource(sellerImgId[Integer.parseInt(id[i]) - 1]);
		}
		// Unused slots are made transparent because a recycled view may still show badges from the
		// seller it displayed before.
		for (int j = length; j < 4; j++) {
			iv[j].setBackgroundColor(Color.TRANSPARENT);
		}
		if (isSelect) {
			ImageView ivIsSelect = get(convertView, R.id.iv_provider_isSelect);
			ivIsSelect.setVisibility(View.VISIBLE);
			ivIsSelect
					.setBackgroundResource(position == currentID ? R.drawable.coupon_select_icon_checked
							: R.drawable.coupon_select_icon_uncheck);
		}
		DecimalFormat df = new DecimalFormat("0.00");
		// The distance is divided by 1000 and formatted to exactly two decimal places before it is
		// inserted into the seller_distance string resource.
		String distance = df.format(seller.getDistance() / 1000);
		tvDistance.setText(getContext().getString(R.string.seller_distance, distance));
		tvName.setText(seller.getSellerName());
		tvAddress.setText(seller.getSellerAddress());
		tvPhone.setText(seller.getSellerTel());
		return convertView;
	}

	public void setCurrentID(int currentID) {
		this.currentID = currentID;
	}
}
