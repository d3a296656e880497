/*
 * Shows a web page from the "data" extra in a WebView with JavaScript and DOM storage on. Clicked
 * links stay in the view, and the back key steps back through page history. initView finds the
 * views and loads the page before setListener attaches the top back button.
 */
package com.dranebex.app.whh.activity.wode;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

/**
 * 校园代理页面（网页），地址取 extra "data"。
 */
public class XiaoYuanDaiLiWeb_Activity extends BaseActivity implements
		OnClickListener {
	WebView webview;
	ImageView back;
	String url;

	@Override
	public void initView() {
		setContentView(R.layout.xiaoyuandailiweb_activity);
		webview = (WebView) findViewById(R.id.xiaoyuandailiweb_webView);
		back = (ImageView) findViewById(R.id.xiaoyuandailiweb_top_back);
		// This reads the "data" extra rather than "url"; callers must use this key.
		url = getIntent().getStringExtra("data");

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// 网页里的链接仍在本页打开
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.loadUrl(url);
	}

	@Override
	public void setListener() {
		// back is assigned in initView, so it is set only because BaseActivity.onCreate calls
		// initView before setListener.
		back.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先在网页里后退
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaoyuandailiweb_top_back:
			// The on-screen back button finishes even when the page has history; only the hardware
			// back key steps back inside the page.
			finish();
			break;
		}
	}
}
