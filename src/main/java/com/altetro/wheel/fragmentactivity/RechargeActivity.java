/*
 * Gold-coin recharge screen where the user sets an integer amount with plus and minus buttons or
 * by typing, picks a payment method in PayView, and submits. Submitting copies the typed amount
 * into mProduct and starts an AlipayUtils payment that reports back through mHandler. A "9000"
 * result makes mHandler post the amount to the server, and convertCoin opens the success screen
 * when the reply code is positive. The text watcher keeps the field non-empty with no leading
 * zero, and the submit button stays disabled from submission until mHandler receives a message.
 */
package com.altetro.wheel.fragmentactivity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.altetro.wheel.R;
import com.altetro.wheel.alipay.AlipayUtils;
import com.altetro.wheel.alipay.PayResult;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.application.BaseTextWatcher;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.view.PayView;

import java.util.HashMap;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, PayView.OnSelectChangeListener {

    private EditText etExchangeNum;
    private Button btnSubmit;
    private PayView payView;
    private TextView tvChargeNum;

    @Override
    protected void initView() {
        setView(R.layout.activity_coupons_recharge);
        setTitleText("金币充值");

        etExchangeNum = (EditText) findViewById(R.id.et_recharge_exchangeNum);
        etExchangeNum.addTextChangedListener(new EditChangeListener());

        btnSubmit = (Button) findViewById(R.id.btn_bottom);
        btnSubmit.setOnClickListener(this);
        btnSubmit.setText("提交");
        tvChargeNum=(TextView)findViewById(R.id.tv_charge_num);
        payView = (PayView) findViewById(R.id.payView_recharge);
        payView.setOnSelectChangeListener(this);

        findViewById(R.id.iv_recharge_increase).setOnClickListener(this);
        findViewById(R.id.iv_recharge_decrease).setOnClickListener(this);

    }


    /**
     * 实例化充值金币产品
     */
    private void initProduct() {
        mProduct = new AlipayUtils.Product();
        mProduct.subject = "金币充值";
        mProduct.body = "充值金币，换取优惠券";
        // The price is the raw field text, so the coin amount is used directly as the payment
        // price.
        mProduct.price = etExchangeNum.getText().toString();//将充值的金币商品的价格放到mProduct后台交互字段中
    }


    @Override
    public void onClick(View v) {
        // Parsed on every click, including submit, which relies on the watcher never leaving the
        // field empty.
        int rechargeNum = Integer.parseInt(etExchangeNum.getText().toString());
        switch (v.getId()) {
            case R.id.iv_recharge_increase://点击"+":当充值数value小于10000即增加value

                // 10000 is the ceiling: at 9999 "+" gives 10000, and at 10000 it only shows the
                // toast.
                if (rechargeNum >= 10000) {
                    showToast("对不起,充值超过10000,请联系客服");
                } else {
                    etExchangeNum.setText(rechargeNum + 1 + "");
                }

                break;
            case R.id.iv_recharge_decrease://点击"-":当充值数value为0时提示不能为负

                // At 0 the field stays 0 and the toast is shown, so "-" never produces -1.
                if (rechargeNum > 0) {
                    etExchangeNum.setText(rechargeNum - 1 + "");
                } else {
                    showToast("对不起,充值数目不能为负数");
                }

                break;
            case R.id.btn_bottom:

                // A plain string check is enough because the watcher collapses forms like "00" to
                // "0".
                if (etExchangeNum.getText().toString().equals("0")) {//控制充值数量
                    showToast("对不起,充值金额不能为0");
                } else {
                    initProduct();
                    // 构造支付工具
                    alipayUtils = new AlipayUtils(mProduct, RechargeActivity.this, mHandler);
                    if (payView.whichIsChecked() == PayView.Which.ALIPAY)
                        alipayUtils.pay();   //调用支付宝
                    // Disabled regardless of method; mHandler's message is what re-enables it.
                    btnSubmit.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelect(PayView.Which which, boolean isChecked) {
        // Only a checked Alipay option enables submit; unchecking it or choosing any other option
        // disables and greys the button.
        if (which == PayView.Which.ALIPAY && isChecked) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.color.btn_green_normal);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.color.tv_TextColor_gray);
        }
        if (payView.whichIsChecked() == null) {
            showToast("请选择一种支付方式");
        }
    }

    class EditChangeListener extends BaseTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

            // Drops one leading zero per pass, and because editing s re-runs this watcher, "05"
            // becomes "5".
            if (s.length() > 1 && s.charAt(0) == '0') {
                s.delete(0, 1);
            }
            // Clearing the field yields "0" rather than an empty string, so the parse below and in
            // onClick does not get empty text.
            if (s.length() == 0) {
                s.append('0');
            }
            tvChargeNum.setText(s);
            etExchangeNum.setSelection(s.length());
            // Typing a digit onto 1000 to get 10001 exceeds the cap with five characters, so the
            // last digit is removed, leaving 1000.
            if (Integer.parseInt(s.toString()) > 10000 && (s.length()) > 4) {
                s.delete(s.length() - 1, s.length());
                showToast("对不起,充值超过10000,请联系客服");
            }
        }
    }


    private AlipayUtils.Product mProduct;
    private AlipayUtils alipayUtils;
    /**
     * Message what 1 carries the raw payment result string; returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            btnSubmit.setEnabled(true);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        HashMap<String, String> params = new HashMap<>();
                        params.put("uid", Constant.UID + "");
                        // The amount is re-read from the field when the result arrives, not taken
                        // from mProduct.
                        params.put("intGoldCoin", etExchangeNum.getText().toString());
                        params.put("PayAccount", "");//此处支付宝暂无返回的参数
                        // The server reply is handled by convertCoin.
                        HttpUtil.post("http://203.0.113.1/DataInterface/GetRechargeChange", params, convertCoin);

                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                    break;
                default:
                    break;
            }
            return false;
        }
    });


    private BaseAjaxCallBack<String> convertCoin = new BaseAjaxCallBack<String>() {
        @Override
        public void onSuccess(String response) {
            int resultCode = JsonUtil.getJsonCode(response);
            // A positive code from JsonUtil counts as success; any other code leaves the screen
            // unchanged with no message.
            if (resultCode > 0) {//判断提交成功
                setResult(RESULT_OK);
                // Starts SuccessActivity with the extra "sucType" set to 3, after RESULT_OK has
                // been set for the caller and before this screen closes.
                startActivity(SuccessActivity.class, "sucType", 3);
                finish();
            }
        }
    };
}
