/*
 * Shows a web page whose address arrives as the "data" string extra, with JavaScript on and link
 * clicks loaded in the same WebView. The hardware back key walks the page history first, while the
 * top back icon closes the screen.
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

public class ShouZhiMingXi_Activity extends BaseActivity implements
		OnClickListener {

	WebView webview;
	ImageView back;
	String url;
	@Override
	public void initView() {
		setContentView(R.layout.shouzhimingxi_activity);
		webview = (WebView) findViewById(R.id.shouzhimingxi_webView);
		back = (ImageView) findViewById(R.id.shouzhimingxi_top_back);
		url=getIntent().getStringExtra("data");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(url);
		//WebSettings.LOAD_DEFAULT按缓存的有效期决定，过期的数据重新从服务器获取。
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void setListener() {
		// Relies on initView having run first, since back is assigned there.
		back.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 改写物理按键——返回的逻辑
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();// 返回前一个页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The icon closes the screen at once and skips the page history.
		switch (v.getId()) {
		case R.id.shouzhimingxi_top_back:
			finish();
			break;
		}

	}
}
