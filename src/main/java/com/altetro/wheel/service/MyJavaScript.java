/*
 * Bridge for WebView page scripts: DoneClick sends empty message 0 to the Handler supplied by the
 * caller.
 */
package com.altetro.wheel.service;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public class MyJavaScript {
	private Handler handler;

	public MyJavaScript(Handler handler) {
		this.handler = handler;
	}

	@JavascriptInterface
	public void DoneClick() {
		handler.sendEmptyMessage(0);
	}
}
