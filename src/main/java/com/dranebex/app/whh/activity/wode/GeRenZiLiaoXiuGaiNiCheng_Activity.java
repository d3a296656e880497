/*
 * Lets the user edit their nickname and send it to the server. initView fills the field from the
 * User stored through ShardUtil, and a TextWatcher shows the clear icon only while the trimmed
 * text is non-empty. Pressing back checks the name, hands it to the caller as the activity result,
 * starts the update request on a worker thread, hides the keyboard and finishes at once. The
 * Handler built in UpUserInfo later gets a reply code; only code 0 writes the new nickname into
 * the stored User. The usernam field is shared by the watcher, onClick, checkName and that
 * Handler.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.WanShan_PersonalData1_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.model.UpdataUserInfo;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 个人资料修改昵称页面
 *
 */
public class GeRenZiLiaoXiuGaiNiCheng_Activity extends BaseActivity implements OnClickListener{

	private EditText et;
	private ImageView qingchu;
	/**
	 * Raw server reply, written by the worker thread; the thread reads it to choose between reply
	 * codes 1 and 2.
	 */
	String result;
	private String usernam;
	User userdata;//用户信息对象
	/**
	 * Set to true when a request starts and cleared by the Handler after any reply code; while it
	 * is true, UpUserInfo does nothing.
	 */
	boolean UpUserInfoRuning=false;
	/**
	 * Comes from the "where" extra and is 0 when the extra is absent; 1 and 2 choose the result
	 * code returned to the caller.
	 */
	private int where;//标记从哪个界面过来的
	
	@Override
	public void initView() {
		setContentView(R.layout.gerenziliaoxiugainicheng_activity);
		et=(EditText) findViewById(R.id.gerenziliaoxiugainicheng_et);
		qingchu=(ImageView) findViewById(R.id.gerenziliaoxiugainicheng_qingchu);
		userdata=ShardUtil.readUserInfo(this);
		et.setText(userdata.getNickname());
		where=getIntent().getIntExtra("where", 0);
	}

	@Override
	public void setListener() {
		findViewById(R.id.gerenziliaoxiugainicheng_top_back).setOnClickListener(this);
		qingchu.setOnClickListener(this);
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Uses the trimmed text, so input of only spaces such as "   " hides the clear
				// icon.
				usernam=et.getText().toString().trim();
				if(!"".equals(usernam)&&usernam.length()>0){
					qingchu.setVisibility(View.VISIBLE);
				}else{
					qingchu.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gerenziliaoxiugainicheng_top_back:
			usernam=et.getText().toString().trim();
			// A trimmed name of 21 characters shows a toast and keeps the page open. An empty name
			// passes both this check and checkName, and is sent.
			if(!"".equals(usernam)&&usernam.length()>20){
				Toast.makeText(GeRenZiLiaoXiuGaiNiCheng_Activity.this, "字符长度超过限制", Toast.LENGTH_SHORT).show();
			}else if(!checkName()){
				Toast.makeText(GeRenZiLiaoXiuGaiNiCheng_Activity.this, "不能输入非法字符", Toast.LENGTH_SHORT).show();
			}else{
				// If where is neither 1 nor 2, no result is set and the caller gets the default
				// result.
				if(where==1){
					Intent intent=new Intent(GeRenZiLiaoXiuGaiNiCheng_Activity.this,WanShan_PersonalData1_Activity.class);
					intent.putExtra("name", usernam);
					setResult(500, intent);
				}
				if(where==2){
					Intent intent=new Intent(GeRenZiLiaoXiuGaiNiCheng_Activity.this,GeRenZiLiaoXiuGai_Activity.class);
					intent.putExtra("name", usernam);
					setResult(600, intent);
				}
				// The request runs on its own thread, so the finish below does not wait for the
				// reply.
				UpUserInfo(userdata,"nickname",usernam);
				// Hides the keyboard using the field's window token before the activity finishes.
				InputMethodManager imm = (InputMethodManager) MyApplication.app.getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(et.getWindowToken(), 0); 
				finish();
			}
			break;
		case R.id.gerenziliaoxiugainicheng_qingchu:
			et.setText("");
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 非法字符判断
	 * @return 是否不含非法字符
	 */
	private boolean checkName() {
		// Rejects a name that contains any listed item as a substring. indexOf is case-sensitive:
		// "selectme" and "xadminx" fail, but "Admin" and "SELECT" pass. checkName also refreshes
		// usernam from the field.
		boolean b = true;
		String[] items = new String[] { "%", "^", "*","{", "}", "[", "]", "'", "\\","\\\\", "<", ">", "/",  "//", "admin", "administrators","administrator", "管理员","系统管理员", "select", "delete","update", "insert", "create", "drop", "alter", "trancate", "null"};
		// 判断用户名中是否包含有非法字符
		usernam = et.getText().toString().trim();
		System.out.println("username="+usernam);
		for (int j = 0; j < items.length; j++) {
			if (usernam.indexOf(items[j]) >= 0) {
				System.out.println("items[i]---" + j + "=====" + items[j].toString());
				b = false;
				break;
			} 
		}
		return b;
	}
	
	
	
	/**
	 * 更新用户资料的请求方法
	 * @param key
	 * @param value
	 */
	public void UpUserInfo(final User userdata,final String key,final String value){
		// A second call while a request is still in progress is dropped, not queued.
		if(!UpUserInfoRuning){
			UpUserInfoRuning=true;
			final Handler handler = new Handler() {

				public void handleMessage(Message msg) {
					// The trimmed usernam is copied into the User given to this method, which is
					// then saved again through ShardUtil.
					if (msg.what == 0) {//修改成功啦
						userdata.setNickname(usernam);
						ShardUtil.saveUserInfo(GeRenZiLiaoXiuGaiNiCheng_Activity.this, userdata);
					} else if (msg.what == 1) {
						Toast.makeText(GeRenZiLiaoXiuGaiNiCheng_Activity.this, "昵称修改失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(GeRenZiLiaoXiuGaiNiCheng_Activity.this, "昵称修改失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(GeRenZiLiaoXiuGaiNiCheng_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					// Runs after every reply code, so a failed request can be retried.
					UpUserInfoRuning=false;
				};
			};

			new Thread() {
				public void run() {
					// Reply codes: 0 for a response whose msg is "ok"; 1 for any other response; 2 for
					// a null response; 3 when there is no connection.
					if(NetworkUtils.isConn(GeRenZiLiaoXiuGaiNiCheng_Activity.this)){
						// Stays false if the request, the JSON parsing or a missing "msg" key
						// throws, so a non-null result then gives code 1.
						boolean ok=false;
						try {
							String path=UrlUtils.UpdataUserInfo_URL;
							Map<String, String> params  = new HashMap<String, String>();
							params.put("unionId", userdata.getUnionId());
							params.put(key, value);
							System.out.println("更新的资料是："+key+"="+value);
							result=UpdataUserInfo.UpdataUserInfos(path,params);
							ok="ok".equals(new JSONObject(result).getString("msg"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(result!=null){//连接上服务器啦
							if(ok){
								handler.sendEmptyMessage(0);
							}else{
								handler.sendEmptyMessage(1);
							}
						}else{
							handler.sendEmptyMessage(2);
						}
					}else{
						handler.sendEmptyMessage(3);
					}
				};
			}.start();
			
		}
	}

	
}
