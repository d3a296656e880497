/*
 * A web detail screen with a title bar. initView sets the title from the "title" extra, sets up
 * the WebView with JavaScript and DOM storage and a client that keeps clicked links in the view,
 * and then loads the "url" extra. The back key steps through page history before falling through
 * to the default handling, and the top back button finishes at once.
 */
package com.dranebex.app.whh.activity.wotanhui;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

/**
 * 我谈会的网页详情（话题、专题合辑、热点活动）：标题取 extra "title"，网页取 extra "url"。
 */
public class WoTanHui_Top_WebViewActivity extends BaseActivity implements
		OnClickListener {
	WebView webview;
	ImageView back;
	TextView title;

	@Override
	public void initView() {
		setContentView(R.layout.wotanhui_top_webview_activity);
		webview = (WebView) findViewById(R.id.wotanhui_webView);
		back = (ImageView) findViewById(R.id.wotanhui_top_back);
		title = (TextView) findViewById(R.id.wotanhui_title_tv);

		title.setText(getIntent().getStringExtra("title"));
		String url = getIntent().getStringExtra("url");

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
		// A missing "url" extra is skipped, so the screen stays blank under its title instead of
		// attempting a load.
		if (url != null) {
			webview.loadUrl(url);
		}
	}

	@Override
	public void setListener() {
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
		case R.id.wotanhui_top_back:
			// This finishes even when the page has history, unlike the hardware back key above.
			finish();
			break;
		}
	}
}
