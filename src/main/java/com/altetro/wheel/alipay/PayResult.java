/*
 * Pulls the resultStatus code out of a raw Alipay result string.
 */
package com.altetro.wheel.alipay;

/**
 * 支付宝支付结果，原始结果形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Example: "resultStatus={9000};memo={};result={x}" splits into three parts; only the
		// first matches, giving "9000". If no part matches, the field stays null.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	/** 9000 成功，8000 处理中，其他为失败；没有时为null */
	public String getResultStatus() {
		return resultStatus;
	}
}
