/*
 * Shows the passed sellers in a ListView built in code, through SellersAdapter. The item listener
 * is attached only in select mode, so in plain view mode taps do nothing and no result is set.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altetro.wheel.adapter.SellersAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.bean.Seller;

import java.util.List;

/**
 * 商家列表："sellerList"为要显示的商家；"isSelect"为true时点一行就把它的位置("position")返回
 */
public class SellerListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		setTitleText("商家列表");
		ListView listView = new ListView(this);
		setView(listView);
		List<Seller> sellers = (List<Seller>) getIntent().getSerializableExtra("sellerList");
		listView.setAdapter(new SellersAdapter(this, sellers));
		if (getIntent().getBooleanExtra("isSelect", false)) {
			listView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returns the tapped index into sellerList, which the caller maps back to its own list.
		setResult(RESULT_OK, new Intent().putExtra("position", position));
		finish();
	}
}
