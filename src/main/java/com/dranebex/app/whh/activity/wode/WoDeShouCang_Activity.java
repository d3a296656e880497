/*
 * Collection page shown in a WebView. The URL arrives in the intent's "data" extra, is logged,
 * then loaded with JavaScript, zoom, DOM storage and geolocation enabled. Links stay inside this
 * view, location prompts are decided by UrlUtils.isHostOrigin, and the hardware back key walks the
 * page history before closing the screen.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.tools.UrlUtils;

/**
 * 我的收藏web页面
 * 
 */
public class WoDeShouCang_Activity extends BaseActivity implements
		OnClickListener {
	WebView webview;

	ImageView back;

	String url;
	Topic data;

	@Override
	public void initView() {
		setContentView(R.layout.wodeshoucang_activity);
		webview = (WebView) findViewById(R.id.wodeshoucang_webView);
		back = (ImageView) findViewById(R.id.wodeshoucang_top_back);
		back.setOnClickListener(this);

		url = getIntent().getStringExtra("data");
		System.out.println("我的收藏url=" + url);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);

		webSettings.setDatabaseEnabled(true);
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// The store of location permissions lives in the app's private "database" directory.
		webSettings.setGeolocationDatabasePath(dir);
		webview.setWebChromeClient(new WebChromeClient() {
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				System.out.println("we allow geo location permission");
				// The final false keeps the decision from being retained, so each new request asks
				// again.
				callback.invoke(origin, UrlUtils.isHostOrigin(origin), false);
			}
		});
		// WebView按缓存的有效期加载页面，过期的重新从服务器获取
		webview.loadUrl(url);
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps the navigation in this WebView.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void setListener() {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only when there is no earlier page does back fall through to the default handling, which
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wodeshoucang_top_back:
			finish();
			break;

		default:
			break;
		}
	}
}
