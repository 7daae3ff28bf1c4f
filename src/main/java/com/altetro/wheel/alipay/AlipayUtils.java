/*
 * Builds an order string from the Product on the calling thread. It then runs PayTask.pay on a new
 * thread, because that call blocks until the payment flow ends. The raw result reaches the caller
 * through the Handler.
 */
package com.altetro.wheel.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在子线程里调起支付，结果以 what=1、obj=原始结果字符串 发给handler
 */
public class AlipayUtils {

	/** 支付的商品，price为金额(元) */
	public static class Product {
		public String subject;
		public String body;
		public String price;
	}

	private Product product;
	private Activity activity;
	private Handler handler;

	public AlipayUtils(Product product, Activity activity, Handler handler) {
		this.product = product;
		this.activity = activity;
		this.handler = handler;
	}

	public void pay() {
		// The product fields are read here, once, before the worker thread starts.
		final String orderInfo = getOrderInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				// obtainMessage binds the message to handler, so the result arrives on the
				// handler's Looper thread, not on this worker.
				handler.obtainMessage(1, result).sendToTarget();
			}
		}).start();
	}

	/** 订单信息，订单号取当前时间 */
	private String getOrderInfo() {
		// subject, body and price go in as given, each wrapped in double quotes and joined with &.
		return "out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\"" + product.subject
				+ "\"&body=\"" + product.body + "\"&total_fee=\"" + product.price
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}
}
