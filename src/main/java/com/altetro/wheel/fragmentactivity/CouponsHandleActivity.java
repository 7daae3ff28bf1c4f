/*
 * Lets the user either buy or exchange a cash coupon, depending on which extra the launching
 * intent carries. initData checks "buy" first and falls back to "convert"; either way
 * getConvertOrBuy shows the coupon image, asks the server for sellers and installs the list
 * adapter and footer button. GetSeller fills at most three rows and enables the footer button. The
 * bottom button's text is the mode flag read in onClick: it either forwards to BuyActivity, or
 * confirms through a dialog and posts an exchange whose Exchange callback turns the result code
 * into a toast or a success screen.
 */
package com.altetro.wheel.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
 * 兑换或者抢购现金抵用券
 */
public class CouponsHandleActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView mListView;
	private ImageView ivhundred;
	private Button btnSubmit, btnSelect;
	/**
	 * Set in initData from the "buy" or "convert" extra; if neither is present it stays null and
	 * no click listeners are attached.
	 */
	private Coupons coupons;
	/**
	 * String form of the coupon's task id, sent as "taskID" in the exchange request.
	 */
	private String strTask_ID;

	// 列表显示数据
	private SellectSellerAdapter adapater;
	/**
	 * Replaced wholesale by GetSeller.onSuccess and may be null after parsing; the footer button
	 * hands the whole list, not only the shown rows, to SellerListActivity.
	 */
	List<Seller> mList;
	private String Task_Name;
	/**
	 * -1 when the "buy" bundle has no "coinCount"; only forwarded to BuyActivity.
	 */
	private int mCoinCount;

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {

		setView(R.layout.activity_coupons_converts);

		setTitleText("现金抵用券");
		mListView = (ListView) findViewById(R.id.lvUsed);
		ivhundred = (ImageView) findViewById(R.id.convert_hundred);
		btnSubmit = (Button) findViewById(R.id.btn_bottom);
		btnSubmit.setEnabled(true);
	}

	@Override
	protected void initData() {

		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {

			// A coupon under "buy" wins, so if both extras are present the screen is in buy mode.
			coupons = (Coupons) mBundle.getSerializable("buy");
			if (coupons != null) {

				btnSubmit.setText("购买");
				getConvertOrBuy();
				mCoinCount = mBundle.getInt("coinCount", -1);
			} else {
				// The exchange label is set before "convert" is checked, so with no coupon at all
				// the button still reads as exchange mode.
				btnSubmit.setText("兑换");
				coupons = (Coupons) mBundle.getSerializable("convert");
				if (coupons != null)
					getConvertOrBuy();
			}

		}

	}

	/**
	 * 刷新功能
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 3 is the refresh action matched in onOptionsItemSelected.
		menu.add(0, 3, 0, "").setIcon(R.drawable.common_icon_refresh);
		MenuItemCompat.setShowAsAction(menu.findItem(3),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == 3) {

			// Re-queries sellers; the reply replaces mList and the adapter rows.
			GetSellers();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 获取兑换的现金券
	 */
	private void getConvertOrBuy() {

		strTask_ID = "" + coupons.getTask_ID();

		Task_Name = coupons.getTask_Name();
		// 图片
		String strImageName = "coupon_icon_" + coupons.getCost();
		// getIdentifier looks up a drawable named from the cost, e.g. cost 100 gives
		// "coupon_icon_100"; it returns 0 when no such drawable exists, which leaves no
		// background.
		ivhundred.setBackgroundResource(getResources().getIdentifier(
				strImageName, "drawable", context.getPackageName()));

		GetSellers();
		
		mList = new ArrayList<Seller>();
		adapater = new SellectSellerAdapter(context, mList, false);

		View loaddown = LayoutInflater.from(context).inflate(
				R.layout.layout_down, null);

		btnSelect = (Button) loaddown.findViewById(R.id.btn_convert_select);
		btnSelect.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		// The footer is added before setAdapter, which older ListView versions require.
		mListView.addFooterView(loaddown, null, true);

		mListView.setAdapter(adapater);
		
		//默认不可选择
		btnSelect.setEnabled(false);

	}

	/**
	 * 获取相应的商家
	 */
	private void GetSellers() {

		HashMap<String, String> params = new HashMap<String, String>();
		// Coordinates come from shared Constant fields, so results follow whatever position was
		// last stored there.
		params.put("taskId", coupons.getTask_ID() + "");
		params.put("lat", Constant.LAT);
		params.put("lng", Constant.LNG);
		HttpUtil.post("http://203.0.113.1/DataInterface/GetSellersByTaskID", params,
				new GetSeller(context));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_bottom:

			// The label set in initData decides the action, so changing these strings in one place
			// only breaks the mode check.
			if (btnSubmit.getText().toString().equals("购买")) {
				// 进入购买页面
				Intent intent = new Intent(context, BuyActivity.class);
				intent.putExtra("buy", coupons);
				intent.putExtra("coinCount", mCoinCount);
				// BuyActivity answers the caller in this screen's place
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				// This screen closes right away, and the forwarded-result flag lets BuyActivity's
				// result reach this screen's caller.
				getActivity().finish();

			} else {
				showConvertAlert();
			}

			break;

		case R.id.btn_convert_select:

			// Passes the full mList, not only the up to three rows shown.
			startActivity(SellerListActivity.class, "sellerList",
					(Serializable) mList);
			break;

		default:
			break;
		}
	}

	// 显示兑换对话框
	private void showConvertAlert() {

		new CustomDialog.Builder(context)
				.setTitle("确认兑换")
				.setMessage(
						getString(R.string.coupons_convert_tips_message,
								coupons.getCost()))
				.setPositiveButton("兑换", new DialogInterface.OnClickListener() {

					// Runs only after the user confirms in the dialog, and posts the user id with
					// strTask_ID.
					public void onClick(DialogInterface dialog, int which) {

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("uid", Constant.UID + "");
						params.put("taskID", strTask_ID);
						HttpUtil.post("http://203.0.113.1/DataInterface/GetExChange", params,
								new Exchange(context));
					}
				}).setNegativeButton("取消", null).create().show();
	}

	// 兑换异步加载
	class Exchange extends BaseAjaxCallBack<String> {

		public Exchange(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {
			// -1 means not enough coins and 0 a system error; any positive code is success, e.g. 5
			// opens the success screen. Codes below -1 give no feedback.
			int code = JsonUtil.getJsonCode(response);
			if (code == -1) {
				CouponsHandleActivity.this.showToast("金币不足");
			} else if (code == 0) {
				CouponsHandleActivity.this.showToast("系统错误，请稍后再试");
			} else if (code > 0) {
				Bundle bundle = new Bundle();
				bundle.putString("couponsName", Task_Name);
				bundle.putInt("sucType", SuccessActivity.CONVERTCOUPONS);
				startActivity(SuccessActivity.class, bundle);
				// RESULT_OK is set before finish so the caller sees the exchange as done.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		}

	}

	// 加载相应的商家
	private class GetSeller extends BaseAjaxCallBack<String> {

		public GetSeller(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {

			mList = JsonUtil.getJsonList(response, Seller.class);
			if (mList != null && mList.size() > 0) {
				// 最多显示前三个商家
				adapater.setList(mList.subList(0, Math.min(3, mList.size())));
				adapater.notifyDataSetChanged();
				btnSelect.setEnabled(true);
			} else {
				CouponsHandleActivity.this.showToast("你附近没有合适的商家信息");
			}

		}
	}

}
