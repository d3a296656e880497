/*
 * Turns job-related push messages into stored notification entries and system notifications.
 * getMsgJson parses the push's ids, time and type, then starts two threads that fetch the company
 * name and the recruitment over HTTP. Whichever thread finishes second posts the push's four-slot
 * array to handler. The handler runs on one looper thread and builds a JSON entry for eleven known
 * type strings. It appends that entry to the "key" string in the jianzhixiaoxi_pref preferences,
 * with "@" between entries, and then calls showNotionfaction. The static fields hold the latest
 * push's values and the last built entry, while each push's own values travel in its array.
 */
package com.dranebex.app.whh.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.Recruitment;
import com.dranebex.app.whh.jpush.JianZhiXiaoXi_Activity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all pushes share one set of fields, one preferences handle and one
 * handler.
 */
public class MessageJson {
/**
 * Empty means not yet known. The handler stores nothing while this is empty, so a company name of
 * "" from the server also stops the entry.
 */
protected static String companyname="";//从网络获取的companyName
/**
 * Overwritten by each push. The request threads use their own final copies, so changing this field
 * does not affect a request already started.
 */
static Long cId;//从推送获取的companyId
static Long rId;//从推送获取的recruitmentId
/**
 * Set in getMsgJson and set again in the handler from msg.obj. The handler branches only on the
 * second value.
 */
static String type;//从推送获取的type
/**
 * Set by the handler from the push's values and reset to null after each stored entry. Together
 * with companyname it decides when an entry is written.
 */
protected static Recruitment recruitment;
/**
 * Last string read from the "key" preference: every entry stored before the current one, joined by
 * "@".
 */
protected static String key;
static StringBuilder sb = new StringBuilder("");
protected static Vibrator vibrator;
/**
 * Opened when the class is first loaded, so MyApplication.app must already be set by then. Every
 * entry stored here lives under the single "key" entry of this file.
 */
static SharedPreferences sp=MyApplication.app.getSharedPreferences("jianzhixiaoxi_pref", Context.MODE_PRIVATE);
/**
 * The entry most recently built by the handler. A new object is created for each stored push.
 */
protected static  JSONObject map;
/**
 * Push timestamp string, copied unchanged into each entry's "time" field and, for quxiaoluyong,
 * also into k5.
 */
static String time;
/**
 * Bound to the looper of whichever thread first loads this class, so every case 0 below runs on
 * that thread, not on the two request threads. Each push sends message 0 once, from whichever of
 * its two requests finishes last, with the push's own values as msg.obj.
 */
static Handler handler=new Handler(new Handler.Callback() {
	
	@Override
	public boolean handleMessage(Message msg) {
		// Only what 0 has a case. Any other message falls to default and is ignored.
		switch (msg.what) {
		case 0:
			// The push's type, time, company name and recruitment, as its own requests got them.
			Object[] push=(Object[]) msg.obj;
			// Slot order matches the array built in getMsgJson: type, time, company name,
			// recruitment.
			type=(String) push[0];
			time=(String) push[1];
			companyname=(String) push[2];
			recruitment=(Recruitment) push[3];
			System.out.println("type=======>"+type);
			//判断消息的类型
			if (type.equals("mianshitongzhi")) {//面试邀请通知
				// The message comes only once both requests have finished, so both values are set.
				// The entry is stored once and the values cleared.
				if (!companyname.equals("") && recruitment != null) {
					// Every branch fills the same ten keys: time, title, content, dianhua, k1 to
					// k5 and miaoshu. Keys without a value get "" rather than being left out, so a
					// reader of the stored entry finds all ten.
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "面试邀请通知");
						map.put("content",
								"您已经成功报名"+companyname + recruitment.getJobDescribe() + "," + "此兼职需要面试，若非本人操作请在我的兼职内及时取消");
						// Labelled fields put "&" between label and value, and dianhua adds a
						// second "&" before the phone. For example, contact X and phone 555 give
						// "带队经理：&X&555".
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "面试时间：&"+recruitment.getInterviewTime());
						map.put("k2", "面试地点：&"+recruitment.getInterviewAddress());
						map.put("k3", "");
						map.put("k4", "");
						map.put("k5", "");
						map.put("miaoshu", "如有疑问，请在工作时间内联系。");

						System.out.println("JSONObject=="+map.toString());

						// Messages are handled one at a time on the handler's thread, so two
						// pushes handled here never interleave this read-append-commit.
						key=sp.getString("key", "");
						System.out.println("key------"+key);
						Editor editor=sp.edit();
						// With an empty store the entry is written alone; otherwise it is appended
						// after "@". After two pushes the value reads "{first}@{second}", oldest
						// first.
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						// commit updates the preferences before returning, so the detail page
						// opened from the notification can already read the new entry.
						editor.commit();
						// Shown only after the entry is stored. A JSONException above skips both
						// the store and the notification.
						showNotionfaction("面试邀请通知");
						System.out.println("editor.commit()执行了！！！！！");
						// Resetting after storing leaves nothing of this push behind. An unknown
						// type skips this; the next push's message sets all four values again.
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}



			}else if (type.equals("luyong")) {//录用通知
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "面试成功通知");
						map.put("content",
								"恭喜您，已经通过"+companyname + recruitment.getJobDescribe() + "," + "如果您心仪此职位，请在我的兼职中点击“确认入职”");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "工作地点：&"+recruitment.getWorkAddress());
						map.put("k2", "");
						map.put("k3", "");
						map.put("k4", "");
						map.put("k5", "");
						map.put("miaoshu", "如有疑问，请在工作时间内联系。");

						System.out.println("JSONObject=="+map.toString());
						// Set for this type and for mianshishibai only. The other types store
						// their entry without touching isRed.
						MyApplication.isRed=true;

						key=sp.getString("key", "");
						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						showNotionfaction("面试成功通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}



			}else if (type.equals("mianshishibai")) {//面试失败
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "面试失败通知");
						map.put("content",
								"很遗憾，您面试的"+companyname + recruitment.getJobDescribe() + "的兼职未成功，充实自己吧，愿您下次好运气。");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "");
						map.put("k2", "");
						map.put("k3", "");
						map.put("k4", "");
						map.put("k5", "");
						map.put("miaoshu", "如有疑问，请在工作时间内联系。");

						System.out.println("JSONObject=="+map.toString());

						MyApplication.isRed=true;
						key=sp.getString("key", "");
						System.out.println("KEY--------"+key);
						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						showNotionfaction("面试失败通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}




			}else if (type.equals("quxiaoluyong")) {//取消劳动合同
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "劳动合同终止通知");
						map.put("content",
								"很抱歉，您的劳动协议已经被终止。");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						// This type leaves the company and job out of the content text and puts
						// them in k1 and k2. It also repeats the push time in k5 as the operation
						// time.
						map.put("k1", "企业名称：&"+companyname);
						map.put("k2", "职位名称：&"+recruitment.getJobDescribe());
						map.put("k3","工作地点：&"+recruitment.getWorkAddress());
						map.put("k4", "终止原因：&用人单位辞退");
						map.put("k5", "操作时间：&"+time);
						map.put("miaoshu", "如请重新申请其他您心仪的职位吧，祝您下次好运。");

						System.out.println("JSONObject=="+map.toString());

						key=sp.getString("key", "");
						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						showNotionfaction("劳动合同终止通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}




			}else if (type.equals("shenqingshibai")) {//申请兼职结果通知
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "职位申请失败通知");
						map.put("content", "很遗憾，您申请的"+companyname + recruitment.getJobDescribe()
								+"面试被用人单位取消。");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "工作地点：&"+recruitment.getWorkAddress());
						map.put("k2", "");
						map.put("k3", "");
						map.put("k4", "");
						map.put("k5", "");
						map.put("miaoshu", "请重新申请其他您心仪的职位吧，祝您下次好运。");

						System.out.println("JSONObject=="+map.toString());


						key=sp.getString("key", "");

						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						showNotionfaction("职位申请失败通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}



			}else if (type.equals("gongzifafangtongzhi")) {//工资发放通知
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "工资发放通知");
						map.put("content", "您好，您今日的兼职工资已发放。");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "企业名称：&"+companyname);
						map.put("k2", "职位名称：&"+recruitment.getJobDescribe());
						map.put("k3", "工资金额：&"+"****200元");
						map.put("k4", "时间：&"+"****2014年*月*日");
						map.put("k5", "");
						map.put("miaoshu", "再接再厉，继续加油。");

						System.out.println("JSONObject=="+map.toString());

						key=sp.getString("key", "");
						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						showNotionfaction("工资发放通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}



			}else if (type.equals("qiandaoqueren")) {//签到确认
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "签到确认通知");
						map.put("content", "您好，您的签到已被确认。");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "职位名称：&"+recruitment.getJobDescribe());
						map.put("k2", "工作地点：&"+recruitment.getWorkAddress());
						map.put("k3", "签到时间：&"+"****2014年*月*日");
						map.put("k4", "确认时间：&"+"****2014年*月*日");
						map.put("k5", "");
						map.put("miaoshu", "快去工作吧，少年。");

						System.out.println("JSONObject=="+map.toString());

						key=sp.getString("key", "");
						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						showNotionfaction("签到确认通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}




			}else if (type.equals("koufagongzi")) {//扣发工资
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "扣发工资提醒");
						map.put("content", "很抱歉，您今日的工资被扣发。");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "企业名称：&"+companyname);
						map.put("k2", "职位名称：&"+recruitment.getJobDescribe());
						map.put("k3", "扣发原因：&"+"连续迟到多次");
						map.put("k4", "扣发时间：&"+"****2014年*月*日");
						map.put("k5", "");
						map.put("miaoshu", "如有异议，请电话联系。");

						System.out.println("JSONObject=="+map.toString());

						key=sp.getString("key", "");
						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						showNotionfaction("扣发工资提醒");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}




			}else if (type.equals("zhiweishenhejieguo")) {//职位审核结果通知
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "职位审核结果通知");
						// The content here omits the company name, but the shared check above
						// still requires a non-empty one before anything is stored.
						map.put("content", "您好！您发布的"+recruitment.getJobDescribe()+"职位已经通过审核！");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "企业名称：&"+companyname);
						map.put("k2", "职位名称：&"+recruitment.getJobDescribe());
						map.put("k3", "工作地点：&"+recruitment.getWorkAddress());
						map.put("k4", "");
						map.put("k5", "");
						map.put("miaoshu", "点击查看职位详情，现在就转发给小伙伴或发到朋友圈，1元现金红包马上打入您的零钱包~愉快地去领取吧！");

						System.out.println("JSONObject=="+map.toString());

						key=sp.getString("key", "");
						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						showNotionfaction("职位审核结果通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}




			}else if (type.equals("qiandaotixing")) {//签到提醒
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "签到提醒");
						map.put("content", "您好，请您在9点上班时间之前进行签到打卡操作。");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "企业名称：&"+companyname);
						map.put("k2", "职位名称：&"+recruitment.getJobDescribe());
						map.put("k3", "工作地点：&"+recruitment.getWorkAddress());
						map.put("k4", "签到时间：&"+"****2014年*月*日");
						map.put("k5", "");
						map.put("miaoshu", "感谢您的配合，签到操作后进联系用人单位负责人确认。");

						System.out.println("JSONObject=="+map.toString());

						key=sp.getString("key", "");
						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						// The notification title "签到提醒通知" differs from the stored title "签到提醒";
						// the two are set separately.
						showNotionfaction("签到提醒通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}





			}else if (type.equals("zhiweiqueren")) {//应聘职位确认提醒
				if (!companyname.equals("") && recruitment != null) {
					map = new JSONObject();
					try {
						map.put("time", time);
						map.put("title", "应聘职位确认提醒");
						map.put("content", "您好，您已经应聘了以下职位，请确认。如果不是你本人应聘的，请及时联系我们。");
						map.put("dianhua", "带队经理：&"+recruitment.getContact()+"&"+recruitment.getContactPhone());
						map.put("k1", "企业名称：&"+companyname);
						map.put("k2", "职位名称：&"+recruitment.getJobDescribe());
						map.put("k3", "工作地点：&"+recruitment.getWorkAddress());
						map.put("k4", "");
						map.put("k5", "");
						map.put("miaoshu", "感谢您的应聘。");

						System.out.println("JSONObject=="+map.toString());


						key=sp.getString("key", "");

						Editor editor=sp.edit();
						if (key.equals("")) {//最初只可存储一条数据
							editor.putString("key", map.toString());

						}else{

							editor.putString("key", key+"@"+map.toString());
						}
						editor.commit();
						// As above, the notification title adds "通知" to the stored title
						// "应聘职位确认提醒".
						showNotionfaction("应聘职位确认提醒通知");
						System.out.println("editor.commit()执行了！！！！！");
						companyname="";
						recruitment=null;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}



			}
			
			
			
			
			
			
			
			
			
			
			
			
			
			
			
			// Also reached when the type matches none of the branches or a branch's check fails.
			// The message is then dropped, with nothing stored or shown.
			break;

		default:
			break;
		}
		// Returning false lets the Handler go on to its own handleMessage. That method does
		// nothing, since this Handler is built directly from the callback and not from a subclass.
		return false;
	}
});
/**
 * Posts one notification whose tap opens JianZhiXiaoXi_Activity. The two branches differ only in
 * whether the default notification sound is attached.
 */
private static void showNotionfaction(String title) {
	// When the "tishiyin" preference reads false, the sound is added; when it reads true, the
	// notification is silent.
	if (!ShardUtil.getPreferenceBoolean(MyApplication.app, "tishiyin")) {
		// 铃声
		NotificationManager nm = (NotificationManager) MyApplication.app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Uri ringUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// 转到通知消息详情页面
		Intent openintent = new Intent(MyApplication.app, JianZhiXiaoXi_Activity.class);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent under the
		// same code before making a new one, so only the newest notification's tap target stays
		// valid.
		PendingIntent pi = PendingIntent.getActivity(MyApplication.app, 0,
				openintent, PendingIntent.FLAG_CANCEL_CURRENT);
		Notification noti = new NotificationCompat.Builder(MyApplication.app)
				.setTicker("我活好: 您有新的" + title).setContentTitle("我活好")
				.setContentText("您有新的" + title).setSmallIcon(R.drawable.icon)
				.setContentIntent(pi).setSound(ringUri).build();
		// The fixed id 1 means each new notification replaces the one still shown. Several pushes
		// leave a single notification, while every entry stays in the store.
		nm.notify(1, noti);
	}else{
		NotificationManager nm = (NotificationManager) MyApplication.app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 转到通知消息详情页面
		Intent openintent = new Intent(MyApplication.app, JianZhiXiaoXi_Activity.class);
		PendingIntent pi = PendingIntent.getActivity(MyApplication.app, 0,
				openintent, PendingIntent.FLAG_CANCEL_CURRENT);
		Notification noti = new NotificationCompat.Builder(MyApplication.app)
				.setTicker("我活好: 您有新的" + title).setContentTitle("我活好")
				.setContentText("您有新的" + title).setSmallIcon(R.drawable.icon)
				.setContentIntent(pi).build();
		nm.notify(1, noti);
	}

}

/**
 * 从推送得到的json串取出所需数据
 */
public static void getMsgJson(String js) {
	System.out.println("js"+js);
	// Without a connection the push is dropped: no field is set, no request starts and nothing is
	// stored.
	if (!NetworkUtils.isConn(MyApplication.app)) {
		
	}else{
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(js);
			// getLong and getString throw JSONException if a key is missing or its value cannot be
			// read as that type. The outer catch then drops the push before either thread starts,
			// though fields read before the failure keep their new values.
			cId=jsonObject.getLong("cId");
			rId=jsonObject.getLong("rId");
			time=jsonObject.getString("time");
			// type is read by the handler from the push's values below, taken before either thread
			// starts.
			type=jsonObject.getString("type");
			// This push's own values for its requests and the handler: a later push overwrites the
			// fields above. Slots 2 and 3 take the company name and the recruitment when they come.
			final Long companyId=cId, recruitmentId=rId;
			final Object[] push={type, time, null, null};
			
			System.out.println("cId====="+cId+"rId===="+rId+"time===="+time+"type===="+type);
			//开启子线程去请求companyName
			new Thread(){
				@Override
				public void run() {
					HttpClient client=new DefaultHttpClient();
					// companyId is this push's own value, so a later push that changes cId does
					// not change this request.
					HttpGet get=new HttpGet(UrlUtils.HOST+"company/getCompanyByCompanyId?companyId="+companyId);
					HttpResponse response;
					try {
						response = client.execute(get);
						// The whole body is read as one string, and it must parse as a JSON object
						// with a companyName key.
						String str=EntityUtils.toString(response.getEntity());
						// The message is sent by whichever request finishes last. A failed request
						// sends none, so its push stores nothing.
						String companyname=new JSONObject(str).getString("companyName");
						System.out.println("companyName--------->"+companyname);
						// Each thread writes its slot and checks the other slot under one lock on
						// push, so when both requests succeed exactly one thread sees both set.
						// For example, if this thread locks first, push[3] is still null and
						// nothing is sent; the recruitment thread then finds push[2] set and
						// sends.
						synchronized (push) {
							push[2]=companyname;
							if (push[3]!=null) handler.obtainMessage(0, push).sendToTarget();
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
					
				};
				
				
			}.start();
			//开启子线程去请求recruitment
			new Thread(){
				@Override
				public void run() {
					HttpClient client=new DefaultHttpClient();
					// Sent with this push's id, taken when the push arrived.
					HttpGet get=new HttpGet(UrlUtils.HOST+"company/getRecruitmentByRecruitmentId?recruitment="+recruitmentId);
					HttpResponse response;
					try {
						
						response = client.execute(get);
						// The body must be a JSON object holding every key read below, each
						// readable as a string except recruitmentId.
						String str=EntityUtils.toString(response.getEntity());
						System.out.println(str);
						JSONObject jsonObject=new JSONObject(str);
						
						// The object is filled before the push gets it. If any key is missing,
						// getString throws, the push gets no recruitment and message 0 is not sent.
						Recruitment recruitment=new Recruitment();
						recruitment.setJobType(jsonObject.getString("jobType"));
						recruitment.setPayUnit(jsonObject.getString("payUnit"));
						recruitment.setApplyCloseTime(jsonObject.getString("applyCloseTime"));
						recruitment.setAuthor(jsonObject.getString("author"));
						recruitment.setPostRequire(jsonObject.getString("postRequire"));
						recruitment.setInterviewSitelng(jsonObject.getString("interviewSitelng"));
						recruitment.setJobSite(jsonObject.getString("jobSite"));
						recruitment.setContactPhone(jsonObject.getString("contactPhone"));
						recruitment.setInterviewSite(jsonObject.getString("interviewSite"));
						recruitment.setContact(jsonObject.getString("contact"));
						recruitment.setJobDescribe(jsonObject.getString("jobDescribe"));
						// Read with getLong, so a value that cannot be read as a number throws
						// like a missing key.
						recruitment.setRecruitmentId(jsonObject.getLong("recruitmentId"));
						recruitment.setWorkAddress(jsonObject.getString("workAddress"));
						recruitment.setDeleteStatus(jsonObject.getString("deleteStatus"));
						recruitment.setUpdateDate(jsonObject.getString("updateDate"));
						recruitment.setImgUrl(jsonObject.getString("imgUrl"));
						recruitment.setJobEndDate(jsonObject.getString("jobEndDate"));
						recruitment.setJobSitelng(jsonObject.getString("jobSitelng"));
						recruitment.setJobEndTime(jsonObject.getString("jobEndTime"));
						recruitment.setJobSitelat(jsonObject.getString("jobSitelat"));
						recruitment.setJobStartTime(jsonObject.getString("jobStartTime"));
						recruitment.setIsFree(jsonObject.getString("isFree"));
						recruitment.setInterviewTime(jsonObject.getString("interviewTime"));
						recruitment.setInterviewAddress(jsonObject.getString("interviewAddress"));
						System.out.println("recruitment---------->"+recruitment);
						// Mirror of the company thread's check: the message goes only if slot 2
						// already holds the company name.
						synchronized (push) {
							push[3]=recruitment;
							if (push[2]!=null) handler.obtainMessage(0, push).sendToTarget();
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
					
					
				};
				
				
			}.start();
			
			} catch (JSONException e) {
				// Reached when the push string is not a JSON object or lacks cId, rId, time or
				// type; no request is made for that push.
				e.printStackTrace();
			}
		}
	
	
}
}
