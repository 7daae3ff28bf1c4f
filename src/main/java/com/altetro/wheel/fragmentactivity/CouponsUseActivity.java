/*
 * Redeems a coupon at one seller the user picks. initData reads the "use" coupon, shows its image,
 * requests nearby sellers and wires the list; GetSeller shows up to three rows and resets the
 * selection to the first. The selected index currentID is shared by row taps, the
 * SellerListActivity result and the confirm dialog, which sends mList.get(currentID) as the seller
 * together with the coupon's pocket id and the push id. On a non-negative reply the useCoupons
 * callback sets RESULT_OK, opens the success screen and closes this one.
 */
package com.altetro.wheel.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.altetro.wheel.adapter.SellectSellerAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.Coupons;
import com.altetro.wheel.bean.Seller;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.view.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 使用现金抵用券
 * 
 */
public class CouponsUseActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mListView;
	private ImageView ivhundred;
	private Button btnSubmit, btnSelect;

	private Coupons coupons;
	private int sellerId;

	// 列表显示数据
	private SellectSellerAdapter adapter;
	List<Seller> mList;

	/**
	 * Index into the full mList of the chosen seller; reset to 0 each time sellers load and read
	 * by the confirm dialog.
	 */
	private int currentID = 0;

	@Override
	protected void initView() {
		setView(R.layout.activity_coupons_converts);
		setTitleText("现金抵用券");
		mListView = (ListView) findViewById(R.id.lvUsed);
		ivhundred = (ImageView) findViewById(R.id.convert_hundred);
		btnSubmit = (Button) findViewById(R.id.btn_bottom);
		btnSubmit.setText("使用");
	}

	@Override
	protected void initData() {
		// With no "use" coupon nothing is wired, so neither button has a listener and the list
		// stays empty.
		coupons = (Coupons) getIntent().getSerializableExtra("use");
		if (coupons != null) {

			// 图片
			String strImageName = "coupon_icon_" + coupons.getCost();
			ivhundred.setBackgroundResource(getResources().getIdentifier(
					strImageName, "drawable", getPackageName()));

			GetSellers();
			mList = new ArrayList<Seller>();
			adapter = new SellectSellerAdapter(this, mList, true);

			View loaddown = LayoutInflater.from(this).inflate(
					R.layout.layout_down, null);

			btnSelect = (Button) loaddown.findViewById(R.id.btn_convert_select);
			btnSelect.setOnClickListener(this);
			btnSubmit.setOnClickListener(this);

			// The footer is not selectable as a list item, so it never reaches onItemClick, but
			// its button still gets clicks.
			mListView.addFooterView(loaddown, null, false);

			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(this);
		}
	}

	/**
	 * 刷新功能
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, 3, 0, "").setIcon(R.drawable.common_icon_refresh);
		MenuItemCompat.setShowAsAction(menu.findItem(3),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		// Returns true directly rather than calling super, so the refresh item is the only item
		// this method adds.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == 3) {

			GetSellers();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 获取要使用的券的商家名
	 */
	private void GetSellers() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("taskId", coupons.getTask_ID() + "");
		params.put("lat", Constant.LAT);
		params.put("lng", Constant.LNG);
		HttpUtil.post("http://203.0.113.1/DataInterface/GetSellersByTaskID", params,
				new GetSeller(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bottom:
			showUseAlert();
			break;
		case R.id.btn_convert_select:
			// mList stays null until the first seller reply arrives.
			if (mList != null) {
				Intent intent = new Intent(this, SellerListActivity.class);
				intent.putExtra("sellerList", (Serializable) mList);
				intent.putExtra("isSelect", true);
				// Request code 2; onActivityResult reads the chosen index from the "position"
				// extra.
				startActivityForResult(intent, 2);
			} else {
				showToast("还没获取到商家信息，请稍后!");
			}
			break;
		}
	}

	// 商家列表选择后回调
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			// -1 when the reply has no "position" extra.
			currentID = data.getIntExtra("position", -1);
			if (currentID == -1) {
				showToast("选择商家失败，请重新选择！");
			} else {
				// Shows only the chosen seller, e.g. position 4 gives subList(4, 5). The adapter
				// highlights its row 0 while currentID stays 4 for the lookup in mList.
				adapter.setList(mList.subList(currentID, currentID + 1));
				adapter.notifyDataSetChanged();
				adapter.setCurrentID(0);
			}
		}
	}

	// 使用现金券
	BaseAjaxCallBack<String> useCoupons = new BaseAjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			// Any code of 0 or more counts as success; a negative code leaves the screen open for
			// a retry.
			int code = JsonUtil.getJsonCode(t);
			if (code >= 0) {
				// 使用成功跳转到成功页面
				setResult(Activity.RESULT_OK);
				String couponsName = coupons.getTask_Name();
				Bundle bundle = new Bundle();
				bundle.putString("couponsName", couponsName);
				bundle.putInt("sucType", SuccessActivity.USECOUPON);
				startActivity(SuccessActivity.class, bundle);
				finish();
			} else {
				// 使用失败提示并让其重新使用
				CouponsUseActivity.this.showToast("抱歉，使用失败，请重试！");
			}
		}
	};

	// 提示使用现金券的对话框
	private void showUseAlert() {

		// 跳出对话框并显示使用
		new CustomDialog.Builder(context)
				.setTitle("请确认您已经到店消费")
				.setMessage("使用成功后，兑换券24小时之内有效")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// The push id must be non-empty; otherwise the user gets a failure toast
						// and no request is sent.
						if (TextUtils.isEmpty(Constant.JPUSHID)) {
							showToast("系统出现错误，抵用券使用失败");
						} else {
							// With no sellers loaded, confirming does nothing.
							if (mList != null && mList.size() > 0) {
								// The seller comes from the full mList at currentID, not from the
								// shown rows.
								sellerId = mList.get(currentID).getSeller_ID();
								// 使用现金券操作
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("NID", Constant.UID + "");
								params.put("sellerID", sellerId + "");
								params.put("pocketID", coupons.getPocketID()
										+ "");
								params.put("registrationID",
										Constant.JPUSHID);
								HttpUtil.post("http://203.0.113.1/DataInterface/UserConpuns", params,
										useCoupons);
							}
						}
					}
				}).setNegativeButton("取消", null).create().show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Redraws only when the tapped row differs from the current one.
		if (position != currentID) {
			adapter.setCurrentID(position);
			adapter.notifyDataSetChanged();
		}
		// currentID is the index into mList of the row's seller (after a pick the list shows one row)
		currentID = mList.indexOf(adapter.getItem(position));
	}

	// 加载相应的商家
	private class GetSeller extends BaseAjaxCallBack<String> {

		public GetSeller(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {

			// mList becomes the parsed list and may be null, in which case the empty-result toast
			// is shown.
			mList = JsonUtil.getJsonList(response, Seller.class);
			if (mList != null && mList.size() > 0) {
				// 最多显示前三个商家
				adapter.setList(mList.subList(0, Math.min(3, mList.size())));
				// Both the adapter highlight and currentID go back to the first seller, so the
				// dialog sends mList.get(0) unless the user picks another.
				adapter.setCurrentID(currentID = 0);
				adapter.notifyDataSetChanged();
			} else {
				CouponsUseActivity.this.showToast("你附近没有合适的商家信息");
			}
		}
	}
}
