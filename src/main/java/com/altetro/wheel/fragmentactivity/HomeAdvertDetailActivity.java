/*
 * Builds a WebView in code as the whole content view, enables JavaScript and loads the url extra
 * if one is given; without it the page stays blank.
 */
package com.altetro.wheel.fragmentactivity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altetro.wheel.application.BaseActivity;

/**
 * 广告/文章详情：在WebView中打开传入的"url"
 */
public class HomeAdvertDetailActivity extends BaseActivity {

	@Override
	protected void initView() {
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页内链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		setView(webView);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
