/*
 * Hosts the page given as the "data" extra in a WebView with JavaScript, DOM storage, database,
 * file access and geolocation turned on. Links are logged and loaded in the same view, and
 * location requests are answered per origin through UrlUtils.isHostOrigin. A file input on the
 * page opens an image picker, and the image picked comes back in onActivityResult. It reaches the
 * stored mUploadMessage callback as a file URI.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.GeolocationPermissions.Callback;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.tools.UrlUtils;

public class WoDeJianLi2_Activity extends BaseActivity implements OnClickListener {

	WebView webview;
	ImageView back;
	String url;
	@Override
	public void initView() {
		setContentView(R.layout.wodejianli2_activity);
		webview = (WebView) findViewById(R.id.wodejianli2_webView);
		back = (ImageView) findViewById(R.id.wodejianli2_top_back);
		back.setOnClickListener(this);
		url=getIntent().getStringExtra("data");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.requestFocus();
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setGeolocationEnabled(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setSupportMultipleWindows(true);
		webview.getSettings().setDatabaseEnabled(true);
		
		// Context.getDir creates this directory in the app's private storage when it is missing,
		// and the WebView keeps its geolocation data there.
		String dir = this.getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
		
		webview.getSettings().setGeolocationDatabasePath(dir);
		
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
		webview.setWebChromeClient(new MyWebChromeClient());
		//重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。             
        webview.setWebViewClient(new WebViewClient()
        {                  
            // Logs each requested URL under the tag 888 and loads it in this same view. Returning
            // true keeps any other app from opening it.
            @Override            
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {                
            	Log.i("888", "url---------"+url);
            	view.loadUrl(url);      
            	return true;
            }            
        });
	}
	 class MyWebChromeClient extends WebChromeClient {  
		  
		   @Override  
		   public void onGeolocationPermissionsShowPrompt(String origin,  
		     Callback callback) {  
		    System.out.println("we allow geo location permission");  
		    // Location is granted only when UrlUtils.isHostOrigin accepts the origin. The final
		    // false means the answer is not remembered, so the page asks again next time.
		    callback.invoke(origin, UrlUtils.isHostOrigin(origin), false);  
		   }  
		    
			/**
			 * Each openFileChooser overload stores the callback and starts the same image picker,
			 * ignoring acceptType and capture. Only the latest callback is kept, and
			 * onActivityResult must answer it.
			 */
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),
						FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),
						FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),
						FILECHOOSER_RESULTCODE);
			}
		  }
	 
		public static final int FILECHOOSER_RESULTCODE = 1; 
		/**
		 * The callback waits for a picked file and is set to null after a successful answer, so it
		 * is not answered twice.
		 */
		public ValueCallback<Uri> mUploadMessage;
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent intent) {

			// A cancelled result of any request answers the stored callback with null before the
			// request code is checked.
			if (resultCode == RESULT_CANCELED) {
				mUploadMessage.onReceiveValue(null);

			} else if (requestCode == FILECHOOSER_RESULTCODE) {

				if (null == mUploadMessage)
					return;
				Uri result = null;
				try {
					// A missing intent, or a result other than RESULT_OK, gives null. Its toString
					// then throws, and the catch block answers null.
					result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
					if(result.toString().startsWith("file:")){  
						mUploadMessage.onReceiveValue(result);  
						mUploadMessage = null; 
					}else if(result.toString().startsWith("content:")){  
						 // 将content uri转换为文件路径
						 Uri selectedImage = intent.getData();
						 String[] filePathColumn = { MediaStore.Images.Media.DATA };
						 Cursor c = getContentResolver().query(selectedImage, filePathColumn,null, null,null);
						 c.moveToFirst();
						 int columnIndex=c.getColumnIndex( filePathColumn[0]);
						 String imagePath = c.getString(columnIndex);
						 c.close();
						 Uri myUri=Uri.parse("file://"+imagePath);
						 System.out.println("myUri----"+myUri);
						 mUploadMessage.onReceiveValue(myUri);
						 mUploadMessage = null;
						 }  else{   
							 // Any other scheme returns without answering, so the callback stays
							 // set.
							 System.out.println("未知-------");
						       return ;  
						   }  
				} catch (Exception e) {
					e.printStackTrace();
					// After an error the callback still gets an answer: the URI that was read, or
					// null if none was read.
					if(result!=null){
						mUploadMessage.onReceiveValue(result);
					}else{
						mUploadMessage.onReceiveValue(null);
					}
				}
				
			}
		}
	@Override
	public void setListener() {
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
		switch(v.getId()){
		case R.id.wodejianli2_top_back:
			// The top icon acts like the back key: it steps back through the page history first
			// and then finishes the screen.
			if (webview.canGoBack()) {
				webview.goBack();
			}else
				finish();
			break;
		}
	}
}
