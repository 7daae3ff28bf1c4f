/*
 * Buys a coupon and covers any gold coin shortfall through Alipay. The coupon and the user's coin
 * balance come from the Intent, and the amount to pay is the coupon cost, minus the balance when
 * the use-balance box is checked. After Alipay reports success, two server calls run in sequence:
 * the paid amount is credited to the account as coins, then the coupon is exchanged for coins.
 * Only a positive exchange code reports success to the caller and opens SuccessActivity. Submit
 * stays enabled only while Alipay is the chosen payment method.
 */
package com.altetro.wheel.fragmentactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.altetro.wheel.alipay.AlipayUtils;
import com.altetro.wheel.alipay.PayResult;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.Coupons;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.view.PayView;

import java.util.HashMap;

/**
 * 抵用券购买页面
 *
 */
public class BuyActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,PayView.OnSelectChangeListener{
	
	/**需要充值的金额*/
	private TextView tvExchangeNum;
	/**实际需要支付金额*/
	private TextView tvChargeNum;
	private Button btnSubmit;
	
	private CheckBox mIsUseBalance;//账户中是否可使用余额
	
	private Coupons coupons;//传进来的 需要兑换的 card
	
	/**支付方式控制*/
	private PayView payView;
	private AlipayUtils.Product mProduct;// 支付对象
	private AlipayUtils alipayUtils;//支付功能类

	@Override
	protected void initView() {
		setView(R.layout.activity_coupons_buy);
		
		btnSubmit = (Button) findViewById(R.id.btn_bottom);
		btnSubmit.setOnClickListener(this);
		
		tvExchangeNum = (TextView) findViewById(R.id.tv_recharge_exchangeNum);
		tvChargeNum = (TextView) findViewById(R.id.tv_charge_num);
		
		payView = (PayView) findViewById(R.id.payView_recharge);
		mIsUseBalance = (CheckBox) findViewById(R.id.chk_recharge_isUseBalance);
		
	}

	@Override
	protected void initData() {
		
		coupons = (Coupons) getIntent().getSerializableExtra("buy");
		// -1 when the caller passes no balance; onCheckedChanged reads this extra again rather
		// than using a stored value.
		int coinCount = getIntent().getIntExtra("coinCount", -1);
		
		if (coupons != null) {
			
			setTitleText("抵用券购买");
			
			((TextView) findViewById(R.id.tv_recharge_cost)).setText
			(getString(R.string.recharge_totalPrice, coupons.getCost()));
		
			((TextView) findViewById(R.id.tv_buy_balance)).setText(""+coinCount);
			
			// Example: cost 100 and balance 30 give 70, shown as both the recharge amount and the
			// amount to pay.
			int difference = coupons.getCost() - coinCount;
			tvExchangeNum.setText(difference + "");
			
			// The listener is attached only when a coupon was passed, so without one the checkbox
			// changes nothing on screen.
			mIsUseBalance.setOnCheckedChangeListener(this);
			
			btnSubmit.setText("提交");
			
			// 充值金额的默认值
			tvChargeNum.setText(difference + "");
			
			// Tapping the label toggles the checkbox, which in turn fires onCheckedChanged.
			findViewById(R.id.tv_buy_useBlance).setOnClickListener(this);
			
			payView.setOnSelectChangeListener(this);
		
		}
		
	}
	
	private void initProduct() {
		mProduct = new AlipayUtils.Product();
		mProduct.subject = coupons.getTask_Name();
		mProduct.body = "购买抵用券";
		// The Alipay price is the text currently shown, so it follows the latest checkbox state.
		mProduct.price = tvExchangeNum.getText().toString();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_buy_useBlance:
			
			if (mIsUseBalance.isChecked()) {
				mIsUseBalance.setChecked(false);
			} else {
				mIsUseBalance.setChecked(true);
			}
			
			break;
		case R.id.btn_bottom:
			
			initProduct();
			
			alipayUtils = new AlipayUtils(mProduct, this, mHandler);
			
			// Only Alipay starts a payment; with any other selection the tap builds the product
			// but pays nothing.
			if (payView.whichIsChecked()  == PayView.Which.ALIPAY) {
				alipayUtils.pay();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		int exchangeNum = 0;
		
		if (isChecked) {
			// Example: cost 100 and balance 30 give 70 when checked and 100 when unchecked.
			exchangeNum = coupons.getCost() - getIntent().getIntExtra("coinCount", -1);
		} else {
			exchangeNum = coupons.getCost();
		}
		tvExchangeNum.setText(exchangeNum + "");
		tvChargeNum.setText(exchangeNum + "");
	}
	
	/**
	 * Receives Alipay results; what 1 carries the raw result string parsed by PayResult. Returning
	 * false lets the Handler's own handleMessage run as well.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 支付宝支付回调
				PayResult payResult = new PayResult((String) msg.obj);

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {

					// 根据充值金额 增加当前用户金币

					HashMap<String, String> params = new HashMap<String, String>();
					params.put("uid", Constant.UID + "");
					// The credited coin amount is the displayed charge, which matches the price
					// sent to Alipay.
					params.put("intGoldCoin", tvChargeNum.getText().toString());
					params.put("PayAccount", "");
					HttpUtil.post("http://203.0.113.10/DataInterface/GetRechargeChange",params, convertCoin);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中",Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(context, "支付失败",Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}

			return false;
		}
	});
	
	private BaseAjaxCallBack<String> convertCoin = new BaseAjaxCallBack<String>() {
		@Override
		public void onSuccess(String response) {
			int resultCode = JsonUtil.getJsonCode(response);
			// 兑换账户余额中的金币
			if (resultCode > 0) {
				HashMap<String,String> params = new HashMap<String, String>();
				params.put("uid", Constant.UID+"");
				params.put("taskID",coupons.getTask_ID()+"");
				HttpUtil.post("http://203.0.113.10/DataInterface/GetExChange",params, exChange);
			}
		}
	};
	
	BaseAjaxCallBack<String> exChange = new BaseAjaxCallBack<String>() {
		
		@Override
		public void onSuccess(String response) {
			int code = JsonUtil.getJsonCode(response);
			if (code == -1 ) {
				showToast("金币不足");
			} else if (code == 0) {
				showToast("系统错误，请稍后再试");
			} else if (code > 0){		
				Bundle bundle = new Bundle();
				bundle.putInt("sucType", 2);
				
				bundle.putString("couponsName", coupons.getTask_Name());
				// RESULT_OK tells the caller the purchase completed before this screen is replaced
				// by SuccessActivity, which receives sucType 2 and the coupon name.
				setResult(RESULT_OK);
				startActivity(SuccessActivity.class,bundle);
				finish();
			}
		}
	};


	@Override
	public void onSelect(PayView.Which which, boolean isChecked) {
		if (which == PayView.Which.ALIPAY && isChecked) {
			btnSubmit.setEnabled(true);
			btnSubmit.setBackgroundResource(R.color.btn_green_normal);
		} else {
			btnSubmit.setEnabled(false);
			btnSubmit.setBackgroundResource(R.color.tv_TextColor_gray);
		}
		
		// Shows the toast when the change leaves no method selected; Submit has just been disabled
		// in that case.
		if (payView.whichIsChecked()  == null) {
			showToast("请选择一种支付方式");
		}
	}
}
