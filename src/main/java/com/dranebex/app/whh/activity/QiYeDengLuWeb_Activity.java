/*
 * Hosts a web page in a WebView and keeps navigation inside it. initView, run by
 * BaseActivity.onCreate, turns on JavaScript and DOM storage, sends every clicked link back into
 * the same view, and loads the start address; setListener then attaches this activity to the back
 * and close buttons.
 */
package com.dranebex.app.whh.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

/**
 * 企业登录页面（网页），地址取 extra "url"。返回按钮先在网页里后退，关闭按钮直接退出。
 */
public class QiYeDengLuWeb_Activity extends BaseActivity implements
		OnClickListener {
	WebView webview;

	@Override
	public void initView() {
		setContentView(R.layout.qiyedenglu_activity);
		webview = (WebView) findViewById(R.id.qiyedenglu_webView);
		// There is no null check, so a missing extra is passed to loadUrl unchanged.
		String url = getIntent().getStringExtra("url");

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// 网页里的链接仍在本页打开
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// True tells the WebView that the link was handled here, by the loadUrl call just
				// above.
				return true;
			}
		});
		webview.loadUrl(url);
	}

	@Override
	public void setListener() {
		findViewById(R.id.qiyedenglu_top_back).setOnClickListener(this);
		findViewById(R.id.qiyedenglu_top_guanbi).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qiyedenglu_top_back:
			// The back button finishes only once the page has no history left.
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				finish();
			}
			break;
		case R.id.qiyedenglu_top_guanbi:
			finish();
			break;
		}
	}
}
