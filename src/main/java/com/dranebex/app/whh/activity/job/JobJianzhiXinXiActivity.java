/*
 * Shows one part-time job posting in a WebView and drives the bottom action bar around it: apply,
 * cancel or review, call, bookmark and share. onCreate builds the views and listeners through
 * initView and loads the posting page with the current user id appended. For a logged-in user,
 * onResume disables the buttons and starts a background status request, checkXinXi for "官方"
 * postings and checkXinXi2 otherwise. The JSON reply is parsed into shared fields such as status,
 * isJobwanted, shoucang, isComment and wanshandu. Every network action runs on a new Thread and
 * reports back by posting a what-code to handler, which changes button text, color and
 * clickability on the main thread.
 */
package com.dranebex.app.whh.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.LoginActivity;
import com.dranebex.app.whh.activity.wode.WoDeJianLi2_Activity;
import com.dranebex.app.whh.activity.wode.WoDeJianZhiWeb_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.Recruitment;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects its Intent to carry the extras "phone", "url" and "recruitmentId" and a serializable
 * "recruitment", because initView reads all four without a null check on the extras bundle.
 */
public class JobJianzhiXinXiActivity extends FragmentActivity {

	/**
	 * What-codes posted to handler by worker threads. The _2 variants serve postings whose
	 * recruitment type is not "官方"; for those, the applied state lives in isJobwanted instead of
	 * status.
	 */
	protected static final int BAOMING_OK = 0;
	protected static final int BAOMING_OK_2 = 8;
	protected static final int SHOUCANG_OK = 1;
	protected static final int BAOMING_QUXIAO = 3;
	protected static final int BAOMING_QUXIAO_2 = 9;
	protected static final int SHOUCANG_QUXIAO = 4;
	protected static final int PING_JIA_OK = 5;
	protected static final int BAOMING_ERRO = 6;
	/**
	 * Posted after checkUser or checkUser2 has copied the status reply into the fields, so the UI
	 * reads those fields only once they are filled.
	 */
	private static final int CHECK_USER = 2;
	private static final int CHECK_USER_2 = 7;
	private RelativeLayout pd_lay;
	private ImageView back;
	private ArrayList<View> views;
	private WebView web1;
	protected View view;
	private ImageView caidan;
	protected PopupWindow window;
	private RelativeLayout baoming;
	private RelativeLayout bt_phone;
	private int currentIndex;
	private View line;
	private RelativeLayout xiangqing;
	private ListView listview;
	private RelativeLayout.LayoutParams lp;
	private Recruitment recruitment;
	private Intent intent;
	private String phone;
	/**
	 * 1 when the user has already reviewed this posting; CHECK_USER then greys out the apply
	 * button.
	 */
	private int isComment;
	/**
	 * Application stage taken from jobwantedData in the status reply, or empty when there is none.
	 * The click handler and CHECK_USER compare it against fixed stage strings.
	 */
	private String status = "";
	protected String content = "";
	private ImageView image_shoucang;
	private TextView bt_baoming;
	private RelativeLayout bt_shoucang;
	/**
	 * Bookmark flag from the server, 1 for bookmarked and 0 for not; the bookmark click handler
	 * acts only on these two values.
	 */
	private int shoucang;
	protected PopupWindow window1;
	/**
	 * 当前职位详情url
	 */
	private String url = "www.jobsite.example";
	/**
	 * Built in initView during onCreate, so it is bound to the main thread's looper and its
	 * callback may touch views.
	 */
	private Handler handler;
	private int isJobwanted;
	private String recruitmentId;
	/**
	 * Posting state from the Recruitment. "已结束" and "已报满" keep the apply button disabled.
	 */
	private String type;
	/**
	 * Resume completeness as a percent string. Callers parse the digits before "%", so a value
	 * such as "85%" yields 85.
	 */
	private String wanshandu;
	private DemoJavaScriptInterface js;
	private RelativeLayout bt_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup happens here; the status check and the page reload follow later in onResume.
		initView();
	}

	// 初始化布局
	public void initView() {
		setContentView(R.layout.job_jianzhi_xiangqing_activity);
		pd_lay = (RelativeLayout) findViewById(R.id.progressbar_lay);
		web1 = (WebView) findViewById(R.id.job_jianzhi_xinxi_webviews);
		intent = getIntent();
		// Number dialled by callPhone.
		phone = intent.getExtras().getString("phone");
		// Single place where worker-thread results become UI changes. Returning false from the
		// callback lets the Handler's own handleMessage run as well.
		handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// Non-"官方" postings have only two states. Applied shows cancel. Otherwise the
				// button is enabled only when the posting is neither ended nor full; in those
				// cases it keeps the disabled look set at the end of initView.
				case CHECK_USER_2:
					if (isJobwanted==1) {
						baoming.setClickable(true);
						bt_baoming.setText("取消申请");
					}else if (!type.equals("已结束") && !type.equals("已报满")) {
						baoming.setClickable(true);
						bt_baoming.setText("立即报名");
					}
					bt_phone.setClickable(true);
					if (shoucang == 1) {
						image_shoucang
								.setImageResource(R.drawable.xiangqingye_shoucang_btn_pressed);
					}
					bt_shoucang.setClickable(true);
					break;
				// Decision tree for "官方" postings. Example: isJobwanted 0, type open, status "已录用"
				// and isComment 1 ends in "已经评价", greyed and disabled. The same inputs with
				// isComment 0 show "我要评价" and stay clickable.
				case CHECK_USER:
					bt_phone.setClickable(true);
					System.out.println("status" + status + "wanshandu" + wanshandu
					+ "shoucang" + shoucang);
					System.out.println("isJobwanted" + isJobwanted);

					// Already counted as a job taken: a hired user may review, and any other stage
					// shows "已兼职" and is blocked.
					if (isJobwanted == 1) {

						if (status.equals("已录用")) {
							baoming.setClickable(true);
							bt_baoming.setText("我要评价");
							if (isComment == 1) {
								System.out.println("a");
								bt_baoming.setText("已经评价");
								baoming.setBackgroundColor(0xffbbbbbb);
								baoming.setClickable(false);
							}
						} else {
							bt_baoming.setText("已兼职");
							baoming.setBackgroundColor(0xffbbbbbb);
							baoming.setClickable(false);
						}
					} else {

						if (type.equals("已结束")) {
							bt_baoming.setText("已经结束");
							baoming.setBackgroundColor(0xffbbbbbb);
							baoming.setClickable(false);
						} else if (type.equals("已报满")) {
							bt_baoming.setText("已报满");
							baoming.setBackgroundColor(0xffbbbbbb);
							baoming.setClickable(false);
						} else {
							// In-progress stages offer cancellation, which the click handler
							// routes to toShengQingDismess.
							if (status.equals("申请") || status.equals("面试中")
									|| status.equals("入职中")) {
								baoming.setClickable(true);
								bt_baoming.setText("取消申请");
							} else {
								if (status.equals("已录用")) {
									baoming.setClickable(true);
									bt_baoming.setText("我要评价");
									if (isComment == 1) {
										bt_baoming.setText("已经评价");
										baoming.setBackgroundColor(0xffbbbbbb);
										baoming.setClickable(false);
									}
								} else {
									if (status.equals("已评价")) {
										bt_baoming.setText("已经评价");
										System.out.println("b");
										baoming.setBackgroundColor(0xffbbbbbb);
										baoming.setClickable(false);
									} else {
										baoming.setClickable(true);
										bt_baoming.setText("立即报名");
										System.out.println("haha");
									}
								}
							}
						}
					}
					// Only the pressed icon is set here; the normal icon comes from the layout or
					// from SHOUCANG_QUXIAO.
					if (shoucang == 1) {
						image_shoucang
								.setImageResource(R.drawable.xiangqingye_shoucang_btn_pressed);
					}
					bt_shoucang.setClickable(true);
					break;
				case SHOUCANG_OK:
					System.out.println("收藏成功");
					bt_shoucang.setClickable(true);
					shoucang = 1;
					Toast.makeText(JobJianzhiXinXiActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
					image_shoucang
							.setImageResource(R.drawable.xiangqingye_shoucang_btn_pressed);
					break;
				// Marks the application made and opens the user's job list page. The local intent
				// hides the field of the same name.
				case BAOMING_OK_2:
					bt_baoming.setText("取消申请");
					isJobwanted=1;
					baoming.setClickable(true);
					Toast.makeText(JobJianzhiXinXiActivity.this, "恭喜您，报名成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra(
							"data",
							UrlUtils.GetUserJob_URL
									+ ("?" + "unionId=" + MyApplication.untionId
											+ "&userId=" + MyApplication.userId
											+ "&unionId=" + MyApplication.untionId));
					intent.setClass(JobJianzhiXinXiActivity.this,
							WoDeJianZhiWeb_Activity.class);
					startActivity(intent);
					break;
				// Setting status to "申请" makes the next click take the cancel path in the apply
				// listener.
				case BAOMING_OK:
					bt_baoming.setText("取消申请");
					baoming.setClickable(true);
					status = "申请";
					Toast.makeText(JobJianzhiXinXiActivity.this, "恭喜您，报名成功",
							Toast.LENGTH_SHORT).show();
					Intent intent1 = new Intent();
					intent1.putExtra(
							"data",
							UrlUtils.GetUserJob_URL
									+ ("?" + "unionId=" + MyApplication.untionId
											+ "&userId=" + MyApplication.userId
											+ "&unionId=" + MyApplication.untionId));
					intent1.setClass(JobJianzhiXinXiActivity.this,
							WoDeJianZhiWeb_Activity.class);
					startActivity(intent1);
					break;

				// Clears the cache before reloading so the page shows the cancelled application
				// instead of a cached copy.
				case BAOMING_QUXIAO_2:
					web1.clearCache(true);
					web1.loadUrl(url + "&userId=" + MyApplication.userId);
					baoming.setClickable(true);
					bt_baoming.setText("立即报名");
					isJobwanted=0;
					Toast.makeText(JobJianzhiXinXiActivity.this, "您取消了报名申请",
							Toast.LENGTH_SHORT).show();
					break;
				case BAOMING_QUXIAO:
					web1.clearCache(true);
					web1.loadUrl(url + "&userId=" + MyApplication.userId);
					baoming.setClickable(true);
					bt_baoming.setText("立即报名");
					// Clearing status sends the next click down the apply path, still gated by the
					// 79 percent resume check.
					status = "";
					Toast.makeText(JobJianzhiXinXiActivity.this, "您取消了报名申请",
							Toast.LENGTH_SHORT).show();
					break;
				case SHOUCANG_QUXIAO:
					bt_shoucang.setClickable(true);
					System.out.println("取消收藏");
					shoucang = 0;
					Toast.makeText(JobJianzhiXinXiActivity.this, "您取消了收藏", Toast.LENGTH_SHORT)
							.show();
					image_shoucang
							.setImageResource(R.drawable.xiangqingye_shoucang_btn_normal);
					break;
				// Also posted by the page through the "tiger" bridge. The button is enabled and
				// then disabled again, so it ends greyed and unclickable.
				case PING_JIA_OK:
					baoming.setClickable(true);
					bt_baoming.setText("已经评价");
					status = "已经评价";
					baoming.setBackgroundColor(0xffbbbbbb);
					baoming.setClickable(false);
					break;
				// Posted by toBaoMing when the server answers "xbbf". It re-enables the button
				// that toBaoMing disabled.
				case BAOMING_ERRO:
					baoming.setClickable(true);
					Toast.makeText(JobJianzhiXinXiActivity.this, "性别不符", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
				}

				return false;
			}
		});
		// Replaces the field's initial value. Every load appends "&userId=...", so this extra is
		// expected to already hold a query string.
		url = intent.getExtras().getString("url");
		System.out.println("兼职详情url-------" + url);
		// Must be non-null: type, ids, icon path and recruitment type are all read from it without
		// checks.
		recruitment = (Recruitment) intent.getSerializableExtra("recruitment");
		recruitmentId = intent.getExtras().getString("recruitmentId");
		back = (ImageView) findViewById(R.id.job_jianzhixinxi_back);
		line = findViewById(R.id.job_jianzhi_xiangqing_jinduline);
		xiangqing = (RelativeLayout) findViewById(R.id.job_jianzhi_xiangqing_title);
		int mScreenwith = getWindowManager().getDefaultDisplay().getWidth();
		views = new ArrayList<View>();
		baoming = (RelativeLayout) findViewById(R.id.baoming);
		bt_back = (RelativeLayout) findViewById(R.id.bt_back);
		bt_phone = (RelativeLayout) findViewById(R.id.bt_phone);
		bt_shoucang = (RelativeLayout) findViewById(R.id.bt_shoucang);
		image_shoucang = (ImageView) findViewById(R.id.shoucang_image);
		bt_baoming = (TextView) findViewById(R.id.bt_baoming);

		type = recruitment.getType();
		System.out.println("type------" + type);
		// Both back controls step through the WebView history first and close the screen only when
		// no history is left.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (web1.canGoBack()) {
					web1.goBack();
				} else {
					finish();
				}
			}
		});
		bt_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (web1.canGoBack()) {
					web1.goBack();
				} else {
					finish();
				}
			}
		});

		// A userId of -1 marks a logged-out user throughout this class; such users are sent to the
		// login screen.
		bt_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.userId == -1) {
					Toast.makeText(JobJianzhiXinXiActivity.this, "未登陆", Toast.LENGTH_SHORT)
							.show();
					checkIsLogin();
				} else {
					callPhone();
				}
			}
		});
		// Routes by recruitment type. "官方" postings branch on the status stage, and other postings
		// branch only on isJobwanted. New applications also need at least 79 percent resume
		// completeness.
		baoming.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.userId == -1) {
					checkIsLogin();
				} else {
					if (recruitment.getRecruitmentType().equals("官方")) {
						if (status.equals("申请")
								|| status.equals("面试中")
								|| status.equals("入职中")) {

							toShengQingDismess();
						} else {
							if (status.equals("已录用")) {
								// Hands the review step to the page by calling its clickDianPing
								// script function; the result can come back through
								// clickOnAndroid.
								web1.loadUrl("javascript:clickDianPing()");
							} else {
								// An already reviewed posting makes the click do nothing.
								if (status.equals("已评价")) {

								} else {
									// Needs wanshandu from an earlier status reply. Example: "78%"
									// gives substring(0, 2), which is 78; since 78 < 79 the resume
									// editor opens. "80%" goes on to apply.
									if (Integer.parseInt(wanshandu.substring(0, wanshandu.indexOf("%"))) < 79) {
										Toast.makeText(MyApplication.app,
												"请完善简历", Toast.LENGTH_SHORT).show();
										toJianLi();
									} else {
										toBaoMing();
									}
								}
							}
						}
					} else {
						if (isJobwanted == 1) {
							toShengQingDismess();
						} else {
							if (Integer.parseInt(wanshandu.substring(0, wanshandu.indexOf("%")))<79) {
								Toast.makeText(MyApplication.app,
										"请完善简历", Toast.LENGTH_SHORT).show();
								toJianLi();
							}else {
								toBaoMing();
							}
					}
				}
			}
			}

		});

		// Toggles the bookmark by calling the delete or save request that matches the current
		// flag.
		bt_shoucang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (MyApplication.userId == -1) {
					checkIsLogin();
				} else {
					System.out.println("bt_shoucang" + shoucang);
					if (shoucang == 1) {
						toShouCangDismess();
					} else if (shoucang == 0) {
						toShouCang();
					}
				}
			}
		});

		caidan = (ImageView) findViewById(R.id.job_jianzhi_xiangqing_caidan);
		// Inflated once and reused by every popup created below; tapping its backdrop dismisses
		// the popup shown most recently.
		view = View.inflate(this, R.layout.fenxiang_popwindow, null);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		caidan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new non-focusable PopupWindow is made on each tap. The share listeners are set
				// again each time on the same child views.
				window = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT, false);
				window.setAnimationStyle(R.style.popwindow);
				window.setOutsideTouchable(true);
				window.showAtLocation(v, Gravity.CENTER, 0, 0);
				ImageView share_hy = (ImageView) view
						.findViewById(R.id.Share_hy);
				ImageView share_pyq = (ImageView) view
						.findViewById(R.id.Share_pyq);
				// Shares to the "Wechat" platform. The link gets "&userId=-1", the logged-out
				// marker, so it does not carry the sharer's id.
				share_hy.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
						sp.setTitle("我活好兼职信息分享");
						sp.setText("这里有很多的职位等你来！");
						sp.setShareType(Platform.SHARE_WEBPAGE);
						sp.setUrl(url + "&userId=-1");
						// Looks up the icon bitmap in the app image cache by its full URL. On a
						// cache miss it falls back to the bundled app icon.
						Bitmap bt = MyApplication.imageCache
								.getBitmap(UrlUtils.HOST
										+ recruitment.getImgIcon());
						if (bt != null) {
							sp.setImageData(bt);
							sp.setImagePath(UrlUtils.HOST
									+ recruitment.getImgIcon());
							sp.setImageUrl(UrlUtils.HOST
									+ recruitment.getImgIcon());
							System.out.println("fenxiang-----------图片------"
									+ UrlUtils.HOST + recruitment.getImgIcon());
						} else {
							Bitmap imageData = BitmapFactory.decodeResource(
									v.getResources(), R.drawable.icon);
							sp.setImageData(imageData);
							System.out.println("fenxiang---------默认图片--------"
									+ UrlUtils.HOST + recruitment.getImgIcon());
						}
						// The result of the share arrives asynchronously through
						// MyPlatformActionListener.
						Platform plat = ShareSDK.getPlatform("Wechat");
						plat.setPlatformActionListener(new MyPlatformActionListener()); // 设置分享事件回调
						plat.share(sp);
					}

				});
				// The "WechatMoments" share falls back differently: on a cache miss it passes the
				// icon's path and URL instead of bitmap data.
				share_pyq.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setShareType(Platform.SHARE_WEBPAGE);
						sp.setTitle("我活好兼职信息分享");
						sp.setText("这里有很多的职位等你来！");
						sp.setUrl(url + "&userId=-1");
						Bitmap bt = MyApplication.imageCache
								.getBitmap(UrlUtils.HOST
										+ recruitment.getImgIcon());
						if (bt != null) {
							sp.setImageData(bt);
						} else {
							sp.setImagePath(UrlUtils.HOST
									+ recruitment.getImgIcon());
							sp.setImageUrl(UrlUtils.HOST
									+ recruitment.getImgIcon());
						}
						Platform plat = ShareSDK.getPlatform("WechatMoments");
						plat.setPlatformActionListener(new MyPlatformActionListener()); // 设置分享事件回调

						plat.share(sp);
					}
				});
			}
		});

		WebSettings webSettings = web1.getSettings();
		// Script is needed for clickDianPing and for the "tiger" bridge registered below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);

		web1.requestFocus();
		WebSettings s = web1.getSettings();
		// 为了开启HTML5 localStorage
		s.setDomStorageEnabled(true);

		web1.getSettings().setGeolocationEnabled(true);
		// 设置是否支持多窗口，即webview能否加载新的窗口
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		web1.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// Images load automatically only on KITKAT and later; below that, automatic image loading
		// is turned off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			web1.getSettings().setLoadsImagesAutomatically(true);
		} else {
			web1.getSettings().setLoadsImagesAutomatically(false);
		}
		s.setDatabaseEnabled(true);
		// An app-private "database" directory holds the WebView's geolocation data.
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		s.setGeolocationDatabasePath(dir);
		// 为了让应用程序更好，以实现自动获取位置信息
		web1.setWebChromeClient(new WebChromeClient() {
			// Grants location only to origins that UrlUtils.isHostOrigin accepts. Passing false
			// for retain means the decision is not remembered.
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				System.out.println("we allow geo location permission");
				callback.invoke(origin, UrlUtils.isHostOrigin(origin), false);

			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				System.out.println("兼职信息详情--newProgress===" + newProgress);
				if (newProgress == 100) {
					pd_lay.setVisibility(View.GONE);
				} else {
					pd_lay.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// Only FAQ pages navigate inside this WebView; every other link opens MapXinXiActivity
		// with the URL. Returning true stops the WebView from loading the link itself.
		web1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {

				System.out.println("web1--url==" + url);

				if (url.endsWith("FAQ.jsp") || url.endsWith("findFaqList")) {
					webview.loadUrl(url);
				} else {
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.setClass(JobJianzhiXinXiActivity.this,
							MapXinXiActivity.class);
					startActivity(intent);
				}
				return true;
			}
		});

		// onResume follows onCreate and clears the cache, then loads this same address again.
		web1.loadUrl(url + "&userId=" + MyApplication.userId);

		// Sets the disabled look before any status reply arrives; CHECK_USER later rechecks type
		// on its own.
		if (type.equals("已报满")) {
			bt_baoming.setText("已报满");
			baoming.setBackgroundColor(0xffbbbbbb);
			baoming.setClickable(false);
		}
		if (type.equals("已结束")) {
			bt_baoming.setText("已经结束");
			baoming.setBackgroundColor(0xffbbbbbb);
			baoming.setClickable(false);
		}
		js = new DemoJavaScriptInterface();
		// The page reaches this object as "tiger". Objects added this way appear in pages loaded
		// afterwards, such as the reload in onResume.
		web1.addJavascriptInterface(js, "tiger");
	}

	// 收藏已存在，点击取消收藏
	private void toShouCangDismess() {
		if (NetworkUtils.isConn(JobJianzhiXinXiActivity.this)) {
			System.out.println("toShouCangDismess");
			new Thread() {
				private String js;

				@Override
				public void run() {
					HttpClient c = new DefaultHttpClient();
					HttpPost p=null;
					if (recruitment.getRecruitmentType().equals("官方")) {
						p = new HttpPost(UrlUtils.HOST
								+ "recruitment/deleteCollecting?recruitmentId="
								+ recruitment.getRecruitmentId() + "&userId="
								+ MyApplication.userId);
						System.out.println("shoucangquxiao"+UrlUtils.HOST
								+ "recruitment/deleteCollecting?recruitmentId="
						+ recruitment.getRecruitmentId() + "&userId="
						+ MyApplication.userId);
					}else {
						p=new HttpPost(
								UrlUtils.HOST
								+ "recruitment/deleteUnofficialCollecting?recruitmentId="
								+ recruitment.getRecruitmentId() + "&userId="
								+ MyApplication.userId);
						System.out.println("shoucangquxiao"+
								UrlUtils.HOST
								+ "recruitment/deleteUnofficialCollecting?recruitmentId="
								+ recruitment.getRecruitmentId() + "&userId="
								+ MyApplication.userId);
					}
					
					try {
						HttpResponse response = c.execute(p);
						HttpEntity en = response.getEntity();

						js = EntityUtils.toString(en);
						System.out.println(js);

						JSONObject object = new JSONObject(js);
						// Any reply other than "ok", or any exception, leaves shoucang and the
						// icon unchanged.
						if (object.getString("message").equals("ok")) {
							handler.sendEmptyMessage(SHOUCANG_QUXIAO);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Disables the apply button first to block repeat taps. If the request fails or the reply is
	 * not "ok", the button stays disabled until a later status check sets it.
	 */
	protected void toShengQingDismess() {
		System.out.println("toShengQingDismess");
		baoming.setClickable(false);
		new Thread() {

			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet httpget=null;
				if (recruitment.getRecruitmentType().equals("官方")) {
					 httpget = new HttpGet(UrlUtils.HOST
							+ "recruitment/updateJobwantedCancel?recruitmentId="+recruitment.getRecruitmentId()+"&userId="+MyApplication.userId+"&unionId="
							+MyApplication.untionId);
					
					
					System.out.println("toShengQingDismess"+UrlUtils.HOST
							+ "recruitment/updateJobwantedCancel?recruitmentId="+recruitment.getRecruitmentId()+"&userId="+MyApplication.userId+"&unionId="
									+MyApplication.untionId);
				}else {
					 httpget = new HttpGet(UrlUtils.HOST
							+ "recruitment/updateUnofficialJobwantedCancel?recruitmentId="+recruitment.getRecruitmentId()+"&userId="+MyApplication.userId+"&unionId="
							+	MyApplication.untionId);
					System.out.println("toShengQingDismess"+
							UrlUtils.HOST
							+ "recruitment/updateUnofficialJobwantedCancel?recruitmentId="+recruitment.getRecruitmentId()+"&userId="+MyApplication.userId+"&unionId="
										+MyApplication.untionId);
				}
				try {
					HttpResponse response = client.execute(httpget);
					HttpEntity entity = response.getEntity();
					String js = EntityUtils.toString(entity);
					System.out.println("js------" + js);
					JSONObject object = new JSONObject(js);
					// The apply and cancel endpoints report through "msg", while the bookmark
					// endpoints use "message".
					if (object.getString("msg").equals("ok")) {
						if (recruitment.getRecruitmentType().equals("官方")) {
							handler.sendEmptyMessage(BAOMING_QUXIAO);
						}else {
							handler.sendEmptyMessage(BAOMING_QUXIAO_2);
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Fetches the "官方" posting with the user's flags over a connection with a 3000 ms connect
	 * timeout. Only a 200 reply is read: the body is copied in 1024-byte chunks and decoded with
	 * the platform charset. Then checkUser parses it on this worker thread.
	 */
	private void checkXinXi(final String url) {
		if (!NetworkUtils.isConn(JobJianzhiXinXiActivity.this)) {
			Toast.makeText(MyApplication.app, "无网络连接", Toast.LENGTH_SHORT).show();
		} else {
			System.out.println("checkXinXi");
			new Thread() {
				public void run() {
					try {

						URL requestUrl = new URL(UrlUtils.HOST
								+ "recruitment/findRecruitmentById?userId="
								+ MyApplication.userId + "&recruitmentId="
								+ recruitment.getRecruitmentId());
						HttpURLConnection urlCon = (HttpURLConnection) requestUrl
								.openConnection();
						urlCon.setConnectTimeout(3000);
						urlCon.setDoInput(true);
						urlCon.setRequestMethod("GET");
						urlCon.connect();
						if (urlCon.getResponseCode() == 200) {
							InputStream in = urlCon.getInputStream();
							byte[] data = new byte[1024];
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							while (true) {
								int length = 0;
								length = in.read(data);
								if (length == -1)
									break;
								bos.write(data, 0, length);
							}
							String js = new String(bos.toByteArray());
							System.out.println("js------" + js);
							checkUser(js);
						}

					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Same fetch as checkXinXi against the unofficial lookup endpoint, with checkUser2 parsing the
	 * reply.
	 */
	private void checkXinXi2(final String url) {
		if (!NetworkUtils.isConn(JobJianzhiXinXiActivity.this)) {
			Toast.makeText(MyApplication.app, "无网络连接", Toast.LENGTH_SHORT).show();
		} else {
			System.out.println("checkXinXi2");
			new Thread() {
				public void run() {
					try {

						URL requestUrl = new URL(UrlUtils.HOST
								+ "recruitment/findUnofficialRecruitmentById?userId="
								+ MyApplication.userId + "&recruitmentId="
								+ recruitment.getRecruitmentId());
						HttpURLConnection urlCon = (HttpURLConnection) requestUrl
								.openConnection();
						urlCon.setConnectTimeout(3000);
						urlCon.setDoInput(true);
						urlCon.setRequestMethod("GET");
						urlCon.connect();
						if (urlCon.getResponseCode() == 200) {
							InputStream in = urlCon.getInputStream();
							byte[] data = new byte[1024];
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							while (true) {
								int length = 0;
								length = in.read(data);
								if (length == -1)
									break;
								bos.write(data, 0, length);
							}
							String js = new String(bos.toByteArray());
							System.out.println("js------" + js);
							checkUser2(js);
						}

					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	/**
	 * Disables the apply button until a reply arrives. The unofficial endpoint names its id
	 * parameter "unofficialrecruitmentId". A "msg" of "ok" posts BAOMING_OK or BAOMING_OK_2, and
	 * "xbbf" posts BAOMING_ERRO. Any other reply or an exception leaves the button disabled.
	 */
	private void toBaoMing() {
		System.out.println("报名，");
		baoming.setClickable(false);
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = null;
				if (recruitment.getRecruitmentType().equals("官方")) {
					get = new HttpGet(UrlUtils.HOST
							+ "recruitment/saveJobwanted?recruitmentId="
							+ recruitment.getRecruitmentId() + "&userId="
							+ MyApplication.userId + "&unionId="
							+ MyApplication.untionId);
					System.out.println(UrlUtils.HOST
							+ "recruitment/saveJobwanted?recruitmentId="
							+ recruitment.getRecruitmentId() + "&userId="
							+ MyApplication.userId + "&unionId="
							+ MyApplication.untionId);
				} else {
					get = new HttpGet(UrlUtils.HOST
							+ "recruitment/saveUnofficialJobwanted?unofficialrecruitmentId="
							+ recruitment.getRecruitmentId() + "&userId="
							+ MyApplication.userId + "&unionId="
							+ MyApplication.untionId);
					System.out
							.println(UrlUtils.HOST
									+ "recruitment/saveUnofficialJobwanted?unofficialrecruitmentId="
									+ recruitment.getRecruitmentId()
									+ "&userId=" + MyApplication.userId
									+ "&unionId=" + MyApplication.untionId);
				}

				try {
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					String js = EntityUtils.toString(entity);
					System.out.println("js----" + js);
					JSONObject obj = new JSONObject(js);
					if (obj.getString("msg") != null) {
						if (obj.getString("msg").equals("ok")) {
							if (recruitment.getRecruitmentType().equals("官方")) {
								handler.sendEmptyMessage(BAOMING_OK);
							}else {
								handler.sendEmptyMessage(BAOMING_OK_2);
							}
							
						}else{
								if (obj.getString("msg").equals("xbbf")) {
									handler.sendEmptyMessage(BAOMING_ERRO);
								}
							}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	/**
	 * Opens the resume editor with a page URL holding the union and user ids. It overwrites the
	 * intent field, and ShardUtil.readUserInfo runs before those ids are read.
	 */
	protected void toJianLi() {
		intent = new Intent(JobJianzhiXinXiActivity.this,
				WoDeJianLi2_Activity.class);
		ShardUtil.readUserInfo(this);
		intent.putExtra(
				"data",
				UrlUtils.GetJianLi_URL
						+ ("?" + "type=app" + "&unionId="
								+ MyApplication.untionId + "&userId="
								+ MyApplication.userId));
		startActivity(intent);

	}

	/**
	 * Disables the bookmark button; only SHOUCANG_OK enables it again, so a failed request leaves
	 * it unclickable until onResume's status check.
	 */
	private void toShouCang() {

		bt_shoucang.setClickable(false);
		System.out.println(shoucang);
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get=null;
					if (recruitment.getRecruitmentType().equals("官方")) {
						
						get = new HttpGet(
								UrlUtils.HOST
										+ "recruitment/saveCollecting?recruitmentId="
										+ recruitment.getRecruitmentId() + "&userId="
										+ MyApplication.userId);
					}else {
						
						get = new HttpGet(
								UrlUtils.HOST
										+ "recruitment/saveUnofficialCollecting?recruitmentId="
										+ recruitment.getRecruitmentId() + "&userId="
										+ MyApplication.userId);
					}

					try {
						HttpResponse response = client.execute(get);
						HttpEntity entity;
						entity = response.getEntity();
						String js = EntityUtils.toString(entity);
						System.out.println("shoucang--------js" + js);
						JSONObject object = new JSONObject(js);
						if (object.getString("message").equals("ok")) {
							handler.sendEmptyMessage(SHOUCANG_OK);
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
			};
		}.start();
	}

	/**
	 * Sends content URL-encoded as UTF-8 with a fixed grade of 1. A "msg" of "ok" posts
	 * PING_JIA_OK; otherwise the apply button stays disabled.
	 */
	public void toPingJia() {
		if (NetworkUtils.isConn(JobJianzhiXinXiActivity.this)) {
			baoming.setClickable(false);
			System.out.println("topingjia");
			new Thread() {
				public void run() {
					HttpClient client = new DefaultHttpClient();

					try {
						// 评价内容需编码后放入查询参数
						HttpGet get = new HttpGet(UrlUtils.HOST
								+ "recruitment/saveComment?recruitmentId="
								+ recruitment.getRecruitmentId() + "&userId="
								+ MyApplication.userId + "&content=+"
								+ URLEncoder.encode(String.valueOf(content), "UTF-8")
								+ "&grade=1");
						HttpResponse response = client.execute(get);
						HttpEntity entity = response.getEntity();
						String js = EntityUtils.toString(entity);
						System.out.println("js----" + js);
						JSONObject obj = new JSONObject(js);
						if (obj.getString("msg") != null) {
							if (obj.getString("msg").equals("ok")) {
								handler.sendEmptyMessage(PING_JIA_OK);
							}
						}

					} catch (ParseException e) {
						e.printStackTrace();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	class DemoJavaScriptInterface {
		@JavascriptInterface
		public void clickOnAndroid() {
			System.out.println("神秘");
			// Script calls arrive off the main thread, so the result goes through handler instead
			// of touching views here.
			handler.sendEmptyMessage(PING_JIA_OK);
		}
	}
	/**
	 * Runs on the status worker thread and is skipped for logged-out users. A "jobwantedData" of
	 * the literal "null" means no application; any other value is parsed as nested JSON holding
	 * "status". A missing key throws before CHECK_USER is posted, so the buttons stay disabled.
	 */
	private void checkUser(String json) {
		if (MyApplication.userId != -1) {
			System.out.println("checkUser-------" + json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				wanshandu = jsonObject.getString("wanshandu");
				isComment = jsonObject.getInt("isComment");
				isJobwanted = jsonObject.getInt("isJobwanted");
				shoucang = jsonObject.getInt("shoucang");
				String jobwantedData = jsonObject.getString("jobwantedData");
				if (jobwantedData == null || jobwantedData.equals("null")) {
					status = "";
				} else {
						JSONObject j = new JSONObject(jobwantedData);
						System.out.println("j" + j);
						status = j.getString("status");
						System.out.println("status" + status);
					}
				handler.sendEmptyMessage(CHECK_USER);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reads the unofficial reply, taking the integer "jobwantedData" as isJobwanted. It also
	 * requires a "data" object: getJSONObject throws when that is absent, so CHECK_USER_2 is
	 * posted only when it exists.
	 */
	private void checkUser2(String json) {
		if (MyApplication.userId != -1) {
			System.out.println("checkUser2-------" + json);
			try {
				JSONObject jsonObject = new JSONObject(json);
					shoucang = jsonObject.getInt("shoucang");
					isJobwanted = jsonObject.getInt("jobwantedData");
					wanshandu = jsonObject.getString("wanshandu");
					jsonObject.getJSONObject("data");
				
				handler.sendEmptyMessage(CHECK_USER_2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the login screen; onResume rechecks the posting when the user comes back.
	 */
	public void checkIsLogin() {
		Intent intent5 = new Intent(this, LoginActivity.class);
		startActivity(intent5);
	}

	/**
	 * Checks login a second time and applies the same 79 percent resume rule as applying.
	 * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed.
	 */
	public void callPhone() {
		if (MyApplication.userId == -1) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			if (Integer.parseInt(wanshandu.substring(0, wanshandu.indexOf("%")))<79) {
				Toast.makeText(MyApplication.app, "请完善简历", Toast.LENGTH_SHORT).show();
			}else {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ phone));
				// 开启系统拨号器
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (currentIndex) {
			case 0:
				if (web1.canGoBack()) {
					web1.goBack();
					return true;
				} else {
					break;
				}
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		if (MyApplication.userId != -1) {
			if (recruitment.getRecruitmentType().equals("官方")) {
				baoming.setClickable(false);
				bt_shoucang.setClickable(false);
				bt_phone.setClickable(false);
				checkXinXi("");
			}else {
				baoming.setClickable(false);
				bt_shoucang.setClickable(false);
				bt_phone.setClickable(false);
				checkXinXi2("");
			}
		}
		web1.clearCache(true);
		web1.loadUrl(url + "&userId=" + MyApplication.userId);
		super.onResume();
	}

	/**
	 * Forwards share callbacks through UIHandler.sendMessage to its own handleMessage. arg1 holds
	 * 1 for complete, 2 for error and 3 for cancel, and the toast is shown there.
	 */
	public class MyPlatformActionListener implements PlatformActionListener,
			Handler.Callback {
		public void onCancel(Platform plat, int action) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;
			UIHandler.sendMessage(msg, this);
		}

		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;
			UIHandler.sendMessage(msg, this);
		}

		public void onError(Platform plat, int action, Throwable t) {
			t.printStackTrace();
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = t;
			UIHandler.sendMessage(msg, this);
		}

		public boolean handleMessage(Message msg) {
			String text = "";
			// A completed share on any platform other than the two named ones leaves text empty,
			// so an empty toast is shown.
			switch (msg.arg1) {
			case 1:
				Platform plat = (Platform) msg.obj;
				String name = plat.getName();
				if (name.equals("Wechat")) {
					text = "分享成功" + text;
				}
				if (name.equals("WechatMoments")) {
					text = "分享到朋友圈" + text;
				}
				break;
			case 2: {
				// msg.obj holds the Throwable in this case and is matched by simple class name;
				// unmatched errors show the generic failure string.
				if ("WechatClientNotExistException"
						.equals(msg.obj.getClass().getSimpleName())) {
					text = getString(R.string.wechat_client_inavailable);
					System.out.println(1);
					System.out.println(text);
				} else if ("WechatTimelineNotSupportedException".equals(msg.obj
						.getClass().getSimpleName())) {
					System.out.println(2);
					text = getString(R.string.wechat_client_inavailable);
					System.out.println(text);
				} else {
					System.out.println(3);

					System.out.println(getString(R.string.share_failed));
					text = getString(R.string.share_failed);
					System.out.println(text);
				}
			}
				break;
			case 3: {
				text = "分享取消" + text;
			}
				break;
			}
			Toast.makeText(JobJianzhiXinXiActivity.this, text,
					Toast.LENGTH_LONG).show();
			return false;
		}
	}
}
