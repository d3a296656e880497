/*
 * Loads the user's part-time subscription from the server, shows it in four rows (free time,
 * health certificate, job type, region) and lets the user edit each one, then submits all four
 * when the back button is pressed. initView builds the views and starts a background load, which
 * fills the string fields and check arrays and then posts to the main-thread handler to refresh
 * the labels. setListener opens an action sheet or a child activity for each row, and
 * onActivityResult stores what those activities return. On back, the values are validated, encoded
 * again and sent by upDingYue on a second thread, and the activity finishes.
 */
package com.dranebex.app.whh.activity.job;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.StringUtils;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.ActionSheetDialog;
import com.dranebex.app.whh.views.ActionSheetDialog.OnSheetItemClickListener;
import com.dranebex.app.whh.views.ActionSheetDialog.SheetItemColor;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobJianZhiActivity extends BaseActivity {
	/**
	 * Handler message codes. SUCCES reports that the submit was answered with "ok" and SUCCESS
	 * reports a finished load. ERROR (from the submit) and DEFEATED (from the load) both show the
	 * same no-response toast.
	 */
	private static final int SUCCES = 0;
	private static final int ERROR = 1;
	private static final int SUCCESS = 2;
	private static final int NOCONN = 3;
	private static final int DEFEATED = 4;
	/**
	 * Written by the load thread and placed in the submit URL; it stays 0 if the load failed or
	 * has not finished yet.
	 */
	protected long resumeId;
	/**
	 * Created in initView on the main thread; both worker threads post to it, so every label
	 * update happens on the UI thread.
	 */
	private Handler handler;
	private ImageView back;
	private LinearLayout jiankangzheng;
	private LinearLayout jianzhiquyu;
	private LinearLayout jianzhiyixiang;
	private LinearLayout kongxianshijian;
	private TextView text_jiankangzheng;
	/**
	 * The four values sent on submit. Each starts empty, and an empty value blocks the submit with
	 * a toast.
	 */
	private String jiankang = "";
	private String shijian = "";
	private String yixiang = "";
	private String quyu = "";
	private TextView time_text;
	private TextView yixiang_text;
	private TextView quyu_text;

	/**
	 * One flag per entry of the shared lists; index 0 stands for the "all" entry, as the load loop
	 * shows. Sent to the child pickers as extras "b" and "c" and replaced by the arrays they
	 * return.
	 */
	private boolean[] regionChecked = new boolean[Home_Activity.adapterData.length];
	private boolean[] typeChecked = new boolean[Home_Activity.leixingData.length];

	@Override
	public void initView() {
		setContentView(R.layout.job_dingyue_jianzhi_activity);
		back = (ImageView) findViewById(R.id.job_dingyue_jianzhi_back);
		jiankangzheng = (LinearLayout) findViewById(R.id.job_dingyuejianzhi_jiankangzheng);
		jianzhiquyu = (LinearLayout) findViewById(R.id.job_dingyuejianzhi_jianzhiquyu);
		jianzhiyixiang = (LinearLayout) findViewById(R.id.job_dingyuejianzhi_jianzhiyixiang);
		kongxianshijian = (LinearLayout) findViewById(R.id.job_dingyuejianzhi_kongxianshijian);

		text_jiankangzheng = (TextView) findViewById(R.id.job_dingyuejianzhi_text_jiankangzheng);
		time_text = (TextView) findViewById(R.id.job_dingyuejianzhi_text_time);
		yixiang_text = (TextView) findViewById(R.id.job_dingyuejianzhi_text_yixiang);
		quyu_text = (TextView) findViewById(R.id.job_dingyuejianzhi_text_quyu);

		// Seeds the region from the stored "quyu" preference, so the submit check can pass on the
		// region even when the load never runs or fails.
		quyu = getPreferenceString("quyu");
		// The load starts once the handler below exists, since a failed load posts to it at once.
		Thread load = null;
		// With no connection no load thread is made and no message is posted; the labels keep
		// their layout text.
		if (NetworkUtils.isConn(this)) {
			load = new Thread() {
				@Override
				public void run() {
					HttpClient client = new DefaultHttpClient();
					System.out.println(UrlUtils.HOST
							+ "resumeApp/findMyResumeForDingYue?unionId="
							+ MyApplication.untionId);
					HttpGet get = new HttpGet(UrlUtils.HOST
							+ "resumeApp/findMyResumeForDingYue?unionId="
							+ MyApplication.untionId);
					try {
						HttpResponse response = client.execute(get);
						client.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
						String s = EntityUtils.toString(response.getEntity());
						System.out.println("订阅请求" + s);
						// The reply must be a JSON array whose first object holds a "resume"
						// object plus the four fields. An empty array throws JSONException, which
						// is caught without posting, so the screen keeps its old labels.
						JSONArray array = new JSONArray(s);
						JSONObject jsonObject = array.getJSONObject(0);
						JSONObject jsonObject1 = (JSONObject) jsonObject
								.get("resume");

						resumeId = jsonObject1.getLong("resumeId");
						System.out.println("resumeId--------" + resumeId);
						yixiang = jsonObject.getString("showJobType");
						jiankang = jsonObject.getString("healthCertificate");
						quyu = jsonObject.getString("showJobRegion");
						shijian = jsonObject.getString("freeTime");
						StringBuilder sb = new StringBuilder("");
						// The free-time code is a list of 21 letters, three per weekday. The exact
						// full list becomes "每天" and sets job_time_1. Any other value sets
						// job_time_2 to job_time_8, one per weekday, each true when any of that
						// weekday's three letters appears. Example: "a、e" gives " 星期一, 星期二," with
						// job_time_2 and job_time_3 true.
						if (shijian.equals("a、b、c、d、e、f、g、h、i、j、k、l、m、n、o、p、q、r、s、t、u")) {
							sb.append("每天");
							Log.i("888", "shijian---a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u");
							savePreferenceBoolean("job_time_1", true);
						} else {
							savePreferenceBoolean("job_time_1", false);
							// 星期一
							if (shijian.indexOf("a") != -1
									|| shijian.indexOf("b") != -1
									|| shijian.indexOf("c") != -1) {
								sb.append(" 星期一,");
								savePreferenceBoolean("job_time_2", true);
							} else {
								savePreferenceBoolean("job_time_2", false);
							}
							// 星期二
							if (shijian.indexOf("d") != -1
									|| shijian.indexOf("e") != -1
									|| shijian.indexOf("f") != -1) {
								sb.append(" 星期二,");
								savePreferenceBoolean("job_time_3", true);
							} else {
								savePreferenceBoolean("job_time_3", false);
							}
							// 星期三
							if (shijian.indexOf("g") != -1
									|| shijian.indexOf("h") != -1
									|| shijian.indexOf("i") != -1) {
								sb.append(" 星期三,");
								savePreferenceBoolean("job_time_4", true);
							} else {
								savePreferenceBoolean("job_time_4", false);
							}
							// 星期四
							if (shijian.indexOf("j") != -1
									|| shijian.indexOf("k") != -1
									|| shijian.indexOf("l") != -1) {
								sb.append(" 星期四,");
								savePreferenceBoolean("job_time_5", true);
							} else {
								savePreferenceBoolean("job_time_5", false);
							}
							// 星期五
							if (shijian.indexOf("m") != -1
									|| shijian.indexOf("n") != -1
									|| shijian.indexOf("o") != -1) {
								sb.append(" 星期五,");
								savePreferenceBoolean("job_time_6", true);
							} else {
								savePreferenceBoolean("job_time_6", false);
							}
							// 星期六
							if (shijian.indexOf("p") != -1
									|| shijian.indexOf("q") != -1
									|| shijian.indexOf("r") != -1) {
								sb.append(" 星期六,");
								savePreferenceBoolean("job_time_7", true);
							} else {
								savePreferenceBoolean("job_time_7", false);
							}
							// 星期日
							if (shijian.indexOf("s") != -1
									|| shijian.indexOf("t") != -1
									|| shijian.indexOf("u") != -1) {
								sb.append(" 星期天");
								savePreferenceBoolean("job_time_8", true);
							} else {
								savePreferenceBoolean("job_time_8", false);
							}
						}
						shijian = sb.toString();
						// Drops the trailing comma left after the last weekday. The value stays
						// whole for the submit; only the label is limited to 20 characters.
						if(shijian.endsWith(",")) shijian = shijian.substring(0,shijian.length()-1);
						
						// A list with exactly leixingData.length - 1 parts counts as every type
						// except index 0. Example: with 5 entries, 4 returned types turn the value
						// into "全部类型" and set all flags. Otherwise each part is matched to its
						// index, and a match at index 0 sets every flag.
						String[] x = yixiang.split(",");
						if (x.length == Home_Activity.leixingData.length - 1) {
							yixiang = "全部类型";
							for (int k = 0; k < typeChecked.length; k++) {
								typeChecked[k] = true;
							}
						} else {
							for (int i = 0; i < x.length; i++) {
								System.out.println("x[i]" + x[i]);
								for (int j = 0; j < Home_Activity.leixingData.length; j++) {
									if (x[i].equals(Home_Activity.leixingData[j])) {
										if (j == 0) {
											for (int k = 1; k < typeChecked.length; k++) {
												typeChecked[k] = true;
											}
										}
										typeChecked[j] = true;
										System.out.println("haha");
										break;
									}
								}
							}
						}
						// Same scheme for regions, with "全城" as the label. A part that matches
						// index 0 also replaces quyu with "全城" and sets all flags.
						String[] y = quyu.split(",");
						if (y.length == Home_Activity.adapterData.length - 1) {
							quyu = "全城";
							for (int k = 0; k < regionChecked.length; k++) {
								regionChecked[k] = true;
							}
						} else {
							for (int i = 0; i < y.length; i++) {
								System.out.println("y[i]" + y[i]);
								for (int j = 0; j < Home_Activity.adapterData.length; j++) {
									if (y[i].equals(Home_Activity.adapterData[j])) {
										if (j == 0) {
											quyu = "全城";
											for (int k = 0; k < regionChecked.length; k++) {
												regionChecked[k] = true;
											}
										} else {
											regionChecked[j] = true;
										}
										System.out.println("haha");
										break;
									}
								}
							}
						}
						// Posted only after every field is assigned, so the handler reads fully
						// parsed values.
						handler.sendEmptyMessage(SUCCESS);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(DEFEATED);
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			};
		}
		// The handler returns false from handleMessage, so after this callback the Handler's own
		// handleMessage also runs.
		handler = new Handler(new Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case SUCCES:
					Toast.makeText(JobJianZhiActivity.this, "订阅成功",
							Toast.LENGTH_SHORT).show();
					break;
				case ERROR:
					Toast.makeText(JobJianZhiActivity.this, "服务器无响应",
							Toast.LENGTH_SHORT).show();
					break;
				case SUCCESS:
					if (!jiankang.equals(""))
						text_jiankangzheng.setText(jiankang);
					
					// jiankang and quyu are shown only when non-empty. The time and type labels
					// are always overwritten. Each label shows at most 20 characters; the values
					// stay whole for the submit.
					if(shijian.endsWith(",")) shijian = shijian.substring(0,shijian.length()-1);
					// Example: a 30-character value is shown through
					// StringUtils.getSubString(value, 20), while shijian itself keeps all 30
					// characters.
					time_text.setText(shijian.length()>20 ? StringUtils.getSubString(shijian, 20) : shijian);
					
					if(yixiang.endsWith(",")) yixiang = yixiang.substring(0,yixiang.length()-1);
					yixiang_text.setText(yixiang.length()>20 ? StringUtils.getSubString(yixiang, 20) : yixiang);
					
					if (!quyu.equals("")){
						if(quyu.endsWith(",")) quyu = quyu.substring(0,quyu.length()-1);
						quyu_text.setText(quyu.length()>20 ? StringUtils.getSubString(quyu, 20) : quyu);
					}
					break;
				case NOCONN:
					Toast.makeText(JobJianZhiActivity.this, "无网络连接",
							Toast.LENGTH_SHORT).show();
					break;
				case DEFEATED:
					Toast.makeText(JobJianZhiActivity.this, "服务器无响应",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
				return false;
			}
		});
		if (load != null)
			load.start();
	}

	@Override
	public void setListener() {
		// Either sheet item writes "有" or "无" into the label. The back handler reads jiankang from
		// the label text, so that text is what gets submitted.
		jiankangzheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActionSheetDialog(JobJianZhiActivity.this).builder()
						.setCancelable(true).setCanceledOnTouchOutside(true)
						.addSheetItem("有健康证", SheetItemColor.Green,
								new OnSheetItemClickListener() {
									@SuppressLint("ResourceAsColor")
									@Override
									public void onClick(int which) {
										text_jiankangzheng.setText("有");
										text_jiankangzheng.setTextColor(getResources().getColor(R.color.white));
									}
								})
						.addSheetItem("无健康证", SheetItemColor.Green,
								new OnSheetItemClickListener() {
									@SuppressLint("ResourceAsColor")
									@Override
									public void onClick(int which) {
										text_jiankangzheng.setText("无");
										text_jiankangzheng.setTextColor(getResources().getColor(R.color.white));
									}
								}).show();
			}
		});
		// Checks the values in a fixed order: time, health, type, region. The first empty one
		// shows a toast and leaves the activity open; only a full set is encoded, submitted and
		// followed by finish().
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jiankang = text_jiankangzheng.getText().toString();
				if("".equals(shijian)){
					Toast.makeText(JobJianZhiActivity.this, "未选择兼职时间",
							Toast.LENGTH_SHORT).show();
				}else if (jiankang.equals("")) {
					Toast.makeText(JobJianZhiActivity.this, "未选择有无健康证",
							Toast.LENGTH_SHORT).show();
				} else if (yixiang.equals("")) {
					Toast.makeText(JobJianZhiActivity.this, "未选择兼职意向",
							Toast.LENGTH_SHORT).show();
				} else if (quyu.equals("")) {
					Toast.makeText(JobJianZhiActivity.this, "未选择兼职区域",
							Toast.LENGTH_SHORT).show();
				} else {
					
					// "全部类型" is expanded into every leixingData entry from index 1 on, joined by
					// commas. Example: entries [X, A, B] give "A,B".
					if (yixiang.equals("全部类型")) {
						yixiang = "";
						for (int i = 1; i < Home_Activity.leixingData.length; i++) {
							yixiang += Home_Activity.leixingData[i]+",";
						}
						if(yixiang.endsWith(",")) yixiang = yixiang.substring(0,yixiang.length()-1);
					}
					// After the expansion, yixiang can be empty only if leixingData has a single
					// entry; in that case nothing is sent, but the activity still finishes.
					if (!shijian.equals("") && !jiankang.equals("") && !yixiang.equals("") && !quyu.equals("")) {
						StringBuilder time = new StringBuilder("");
						StringBuilder freeTime = new StringBuilder("");
						
						// Turns the weekday labels back into letter codes. shijian is either the
						// label built by the load or the string returned by the time picker.
						// Example: " 星期一, 星期三" gives time "a,b,c,g,h,i," and freeTime "星期一,星期三,";
						// both lose their trailing comma below. A value with no weekday label and
						// not equal to "每天" yields two empty strings.
						if(shijian.equals("每天")){
							time.append("a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u");
							freeTime.append("星期一,星期二,星期三,星期四,星期五,星期六,星期天");
						}else{
							if(shijian.indexOf("星期一")!=-1){
								 time.append("a,b,c,");
								 freeTime.append("星期一,");
							}
							if(shijian.indexOf("星期二")!=-1){
								 time.append("d,e,f,");
								 freeTime.append("星期二,");
							}
							if(shijian.indexOf("星期三")!=-1){
								 time.append("g,h,i,");
								 freeTime.append("星期三,");
							}
							if(shijian.indexOf("星期四")!=-1){
								 time.append("j,k,l,");
								 freeTime.append("星期四,");
							}
							if(shijian.indexOf("星期五")!=-1){
								 time.append("m,n,o,");
								 freeTime.append("星期五,");
							}
							if(shijian.indexOf("星期六")!=-1){
								 time.append("p,q,r,");
								 freeTime.append("星期六,");
							}
							if(shijian.indexOf("星期天")!=-1){
								 time.append("s,t,u");
								 freeTime.append("星期天");
							}
						}
						shijian = time.toString();
						String str =  freeTime.toString();
						if(str.endsWith(",")) str = str.substring(0,str.length()-1);
						if(shijian.endsWith(",")) shijian = shijian.substring(0,shijian.length()-1);
						// "全城" is expanded into every adapterData entry from index 1 on, in the
						// same way as the type list above.
						if(quyu.equals("全城")){
							quyu="";
							for (int i = 1; i < Home_Activity.adapterData.length; i++) {
								quyu += Home_Activity.adapterData[i]+",";
							}
							if(quyu.endsWith(",")) quyu = quyu.substring(0,quyu.length()-1);
						}
						// Each value is appended to the query exactly as it was built above.
						String url = UrlUtils.HOST
								+ "resumeApp/updateResumeFromDingYue?resumeId="
								+ resumeId + "&freeTime=" + shijian
								+ "&healthCertificate=" + jiankang
								+ "&addjianzhiyixiang=" + yixiang
								+ "&addjianzhiquyu=" + quyu
								+ "&kongxianshijian=" + str;
						System.out.println("url-----------------------" + url);
						// Connectivity is checked again here. If it is gone, only the NOCONN toast
						// is posted, and finish() below runs in both cases.
						if (NetworkUtils.isConn(JobJianZhiActivity.this))
							upDingYue(url);
						else
							handler.sendEmptyMessage(NOCONN);
					}
					JobJianZhiActivity.this.finish();
				}
			}
		});

		jianzhiquyu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 300. onActivityResult switches on the result code, so this picker
				// must return result code 300 for its answer to be used.
				Intent intent = new Intent(JobJianZhiActivity.this,
						JobJianZhiQuYuActivity.class);
				intent.putExtra("b", regionChecked);
				startActivityForResult(intent, 300);
			}
		});
		jianzhiyixiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current type flags so the picker opens with them checked; request
				// code 200 matches the result code handled below.
				Intent intent = new Intent(JobJianZhiActivity.this,
						JobJianZhiYiXiangActivity.class);
				intent.putExtra("c", typeChecked);
				startActivityForResult(intent, 200);
			}
		});
		kongxianshijian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The time picker gets no current selection; its answer is read under result code
				// 100.
				Intent intent = new Intent(JobJianZhiActivity.this,
						JobKongXianTimeActivity.class);
				startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Runs the submit GET on its own thread. A first array object with msg "ok" posts SUCCES, and
	 * an IOException posts ERROR. Any other reply or exception posts nothing, and since the
	 * activity has already finished, it then gives no feedback.
	 */
	protected void upDingYue(final String url) {
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				try {
					HttpResponse response = client.execute(get);
					String s = EntityUtils.toString(response.getEntity());
					System.out.println("s--------" + s);
					if (new JSONArray(s).getJSONObject(0).getString("msg")
							.equals("ok")) {
						handler.sendEmptyMessage(SUCCES);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					handler.sendEmptyMessage(ERROR);
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode. A cancelled child returns a code that matches
		// no case, so nothing changes and data is never read.
		switch (resultCode) {
		case 100:
			String str = data.getExtras().getString("kongxiantime");
			// The raw value is stored in full even when empty, which makes the next submit fail
			// its check. The label changes only for a non-empty value: it is shortened to 20
			// characters and turned black.
			shijian = str;
			if (!str.equals("")) {
				System.out.println("str" + str.length());
				if (str.length() > 20)
					str = StringUtils.getSubString(str, 20);
				time_text.setText(str);
				time_text.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		case 200:
			// Replaces the flag array with the one the picker returned, so the next launch shows
			// that selection.
			typeChecked = data.getExtras().getBooleanArray("c");
			String s = data.getExtras().getString("yixiang");
			yixiang = s;
			if (!s.equals("")) {
				System.out.println("str" + s.length());
				if (s.length() > 20)
					s = StringUtils.getSubString(s, 20);
				yixiang_text.setText(s);
				yixiang_text.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		case 300:
			// Same as the type case: the returned flags replace regionChecked, the full string
			// goes into quyu, and only the label is shortened.
			regionChecked = data.getExtras().getBooleanArray("b");
			String q = data.getExtras().getString("quyu");
			quyu = q;
			if (!q.equals("")) {
				System.out.println("str" + q.length());
				if (q.length() > 20)
					q = StringUtils.getSubString(q, 20);
				quyu_text.setText(q);
				quyu_text.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		}
		// Called after the switch, so the base class sees every result even when no case matched.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
