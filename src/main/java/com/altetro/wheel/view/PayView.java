/*
 * A payment-method picker that inflates its layout into itself and lets one of three checkboxes
 * (Alipay, WeChat, UnionPay) be ticked at a time. Tapping a row toggles that row's box, clears the
 * other two and reports the method and its new state to the registered listener. whichIsChecked()
 * reads the current choice back.
 */
package com.altetro.wheel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.altetro.wheel.fragmentactivity.R;

/**
 * @说明 三方支付选择自定义控件
 */
public class PayView extends LinearLayout implements View.OnClickListener {

	private CheckBox chkWechat;
	private CheckBox chkAlipay;
	private CheckBox chkUnionPay;
	private Context mContext;
	private OnSelectChangeListener mOnChangeSelectListener;

	public PayView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	@SuppressLint("NewApi")
	public PayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public PayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/**
	 * Clicks are taken on the three row layouts, not on the checkboxes themselves, and routed to
	 * onClick by view id.
	 */
	private void initView() {
		View.inflate(mContext, R.layout.layout_payway, this);
		chkWechat = (CheckBox) findViewById(R.id.chk_recharge_byWechat);
		chkAlipay = (CheckBox) findViewById(R.id.chk_recharge_byAlipay);
		chkUnionPay = (CheckBox) findViewById(R.id.chk_recharge_byUnionPay);

		findViewById(R.id.layout_recharge_byAlipay).setOnClickListener(this);
		findViewById(R.id.layout_recharge_byWechat).setOnClickListener(this);
		findViewById(R.id.layout_recharge_byUnionpay)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_recharge_byAlipay:
			setChecked(chkAlipay);
			// The state passed on is read after the toggle, so false means the user has just
			// deselected Alipay.
			if (mOnChangeSelectListener != null)
				mOnChangeSelectListener.onSelect(Which.ALIPAY,
						chkAlipay.isChecked());
			break;
		case R.id.layout_recharge_byWechat:
			setChecked(chkWechat);
			if (mOnChangeSelectListener != null)
				mOnChangeSelectListener.onSelect(Which.WECHAT,
						chkWechat.isChecked());
			break;
		case R.id.layout_recharge_byUnionpay:
			setChecked(chkUnionPay);
			if (mOnChangeSelectListener != null)
				mOnChangeSelectListener.onSelect(Which.UNIONPAY,
						chkUnionPay.isChecked());
		default:
			break;
		}

	}

	/**
	 * Flips the given box, then unchecks every other box by identity. With Alipay ticked, tapping
	 * WeChat leaves only WeChat ticked. Tapping WeChat again leaves no box ticked.
	 */
	private void setChecked(CheckBox currenCheckBox) {
		if (currenCheckBox.isChecked()) {
			currenCheckBox.setChecked(false);
		} else {
			currenCheckBox.setChecked(true);
		}
		if (!chkAlipay.equals(currenCheckBox)) {
			chkAlipay.setChecked(false);
		}
		if (!chkUnionPay.equals(currenCheckBox)) {
			chkUnionPay.setChecked(false);
		}
		if (!chkWechat.equals(currenCheckBox)) {
			chkWechat.setChecked(false);
		}
	}

	/**
	 * 获取选中哪项支付方式
	 * 
	 * @return which 选中状态
	 */
	public Which whichIsChecked() {
		// Checks Alipay, then WeChat, then UnionPay and returns the first ticked one, or null when
		// nothing is selected.
		return chkAlipay.isChecked() ? Which.ALIPAY
				: chkWechat.isChecked() ? Which.WECHAT
						: chkUnionPay.isChecked() ? Which.UNIONPAY : null;
	}

	public void setOnSelectChangeListener(
			OnSelectChangeListener onSelectChangeListener) {
		this.mOnChangeSelectListener = onSelectChangeListener;
	}

	public enum Which {
		ALIPAY, WECHAT, UNIONPAY;
	}

	public interface OnSelectChangeListener {
		void onSelect(Which which, boolean isChecked);
	}

}
