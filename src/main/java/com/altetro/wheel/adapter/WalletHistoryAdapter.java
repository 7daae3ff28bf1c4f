/*
 * Shows wallet history rows with a formatted date, a description and an amount. The amount's
 * wording and colour depend on the entry's score type.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.WalletHistryItem;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.CommonUtil;

import java.util.List;

public class WalletHistoryAdapter extends BasedAdapter {

	public WalletHistoryAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_wallet_history);
		}
		TextView date = get(convertView, R.id.tv_wallet_history_date);
		TextView description = get(convertView, R.id.tv_wallet_history_description);
		TextView tvNum = get(convertView, R.id.tv_wallet_history_Num);
		WalletHistryItem wh = (WalletHistryItem) getList().get(position);
		date.setText(CommonUtil.dateF(wh.getDate(), false, false));
		description.setText(wh.getDescription());
		// Type 1 shows a copper gain in green, type 3 a gold-coin gain in green, and type 4 a
		// gold-coin deduction in red. Any other type sets nothing, so a recycled row keeps the
		// previous entry's amount text and colour.
		switch (wh.getScoreType()) {
		case 1:
			tvNum.setText(getContext().getString(R.string.wallet_copperNumAdd, wh.getCopper()));
			tvNum.setTextColor(getContext().getResources().getColor(R.color.btn_green_normal));
			break;
		case 3:
			tvNum.setText(getContext().getString(R.string.wallet_goldCoinNumAdd, wh.getGoldCoin()));
			tvNum.setTextColor(getContext().getResources().getColor(R.color.btn_green_normal));
			break;
		case 4:
			tvNum.setText(getContext().getString(R.string.wallet_goldCoinNumSub, wh.getGoldCoin()));
			tvNum.setTextColor(getContext().getResources().getColor(R.color.btn_red_normal));
			break;
		}
		return convertView;
	}

}
