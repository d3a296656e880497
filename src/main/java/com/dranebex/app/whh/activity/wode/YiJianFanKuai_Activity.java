/*
 * Shows a feedback screen. On creation it loads the user's earlier messages and the replies to
 * them from the server and lists them. The user can also type a new message of up to 98 characters
 * and post it. Both requests run on a worker thread and report back by message code to a Handler,
 * which fills the list or shows a toast. The shared getRuning flag lets only one request run at a
 * time; a call made while it is set is dropped. The stored user record is read before each request
 * and saved again when the request's handler gets code 0.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.TouSuJianYiBean;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.tools.HttpTools;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiJianFanKuai_Activity extends BaseActivity {

	private ImageView ivBack;
	private EditText etJianYi;
	private TextView numtext;
	private Button btnSubmit;
	private ListView lvContent;
	
	User userdata;
	Map<String, String> params;
	SuggestAdapter suggestAdapter;
	ArrayList<TouSuJianYiBean> suggestList;

	/**
	 * Set when a load or submit starts and cleared by that request's handler whatever code it
	 * gets, so a tap made while a request is in flight does nothing.
	 */
	boolean getRuning = false;
	/**
	 * Server "msg" text from the last submit, written on the worker thread and read by the submit
	 * handler.
	 */
	String result;
	/**
	 * Trimmed text of the input box, refreshed on every change to work out the remaining count.
	 */
	String contentdata;
	@Override
	public void initView() {
		setContentView(R.layout.yijianfankui_activity);

		ivBack = (ImageView) findViewById(R.id.iv_yijianfankui_top_back);
		etJianYi = (EditText) findViewById(R.id.et_yijianfankui_activity_jianyi);
		numtext = (TextView) findViewById(R.id.tv_yijianfankui_activity_jianyi_num);
		btnSubmit = (Button) findViewById(R.id.btn_yijianfankui_activity_submit);
		lvContent = (ListView) findViewById(R.id.lv_yijianfankui_activity_content);
		
		
		
		//从本地读取存储的用户信息
		userdata = ShardUtil.readUserInfo(this);
		// The history request sends only the user's unionId.
		params = new HashMap<String, String>();
		params.put("unionId", userdata.getUnionId());
		GetReplyData(userdata,params);
		// This 98-character cap matches the 98 used for the remaining-count label.
		etJianYi.setFilters(new InputFilter[]{new InputFilter.LengthFilter(98)});
		etJianYi.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
		                	//	获取当前EditText的字符数
		                    contentdata = etJianYi.getText().toString().trim();
		                    // Counts trimmed text. For example, "  hi  " in the box shows 96 left,
		                    // although 6 characters are there.
		                    int num = 98 - contentdata.length();
		                    //	numtext 显示剩余的字符数
		                    numtext.setText("剩余"+num+"字");
		                }
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {}
					public void afterTextChanged(Editable s) {}
	        });
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Starts the history load unless a request is running. The worker sends code 0 when
	 * suggestList is set (even to an empty list), 2 when it is still null after the call, or 3
	 * when there is no connection.
	 */
	private void GetReplyData(User userInfo, Map<String, String> requestParams) {
		if(!getRuning){
			getRuning = true;
			// The Handler is bound to the thread that runs this method, here the UI thread. Its
			// handleMessage can therefore update views, which the worker thread must not do.
			final Handler handler = new Handler(){
				
				@Override
				public void handleMessage(Message msg) {
					if(msg.what ==0){
						// A new adapter is built on each successful load instead of refreshing the
						// old one.
						suggestAdapter = new SuggestAdapter(YiJianFanKuai_Activity.this, suggestList);
						lvContent.setAdapter(suggestAdapter);
						ShardUtil.saveUserInfo(YiJianFanKuai_Activity.this, userInfo);
					}else if(msg.what ==1){
						Toast.makeText(YiJianFanKuai_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					}else if(msg.what ==2){
						Toast.makeText(YiJianFanKuai_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
					}else if(msg.what ==3){
						Toast.makeText(YiJianFanKuai_Activity.this,  "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					// Cleared for every code so a later load or submit can start.
					getRuning = false;
				}
			};
			new Thread(){
				public void run() {
					if(NetworkUtils.isConn(YiJianFanKuai_Activity.this)){
						try {
							// 发送请求得到意见反馈记录
							String path = UrlUtils.HOST+"feedback/findFeedBackForApp";
							// GetSuggestData also assigns the suggestList field itself, and this
							// line stores the same list again.
							suggestList = GetSuggestData (path , requestParams);
							System.out.println("首次suggestList----->"+ suggestList);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(null!=suggestList){
							if(null!=suggestList){
								handler.sendEmptyMessage(0);
							}
						}else{
							handler.sendEmptyMessage(2);
						}
					}else{
						handler.sendEmptyMessage(3);// 网络异常
					}
				}
			}.start();
		}
	}

	/**
	 * 发送请求获得咨询意见反馈的数据
	 */
	protected ArrayList<TouSuJianYiBean> GetSuggestData(String path,
			Map<String, String> params) {
		// 发送post请求
		String jsonString = HttpTools.sendHttpByPost2(path, params);
		System.out.println("GetSuggestData--jsonString-->"+ jsonString);
		//解析请求返回的数据
		suggestList = new ArrayList<TouSuJianYiBean>();
		if (null != jsonString) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				// Only the first element of the top-level array is read. The reply is expected to
				// look like [{"msg":"ok","feedBack":[...]}].
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				// Any msg other than "ok" leaves the list empty. A missing key throws
				// JSONException, which is caught below; entries already added stay in the list.
				if (jsonObject.getString("msg").equals("ok")) {

					JSONArray jsonArray2 = jsonObject.getJSONArray("feedBack");
					
					for (int i = 0; i < jsonArray2.length(); i++) {
						JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
						// Fields go in the order data2, question, qTime, data1, answer, aTime. The
						// adapter reads them back through the bean's getters.
						TouSuJianYiBean suggestBean = new TouSuJianYiBean(jsonObject2.getString("data2"),
																		  jsonObject2.getString("question"), 
																		  jsonObject2.getString("qTime"),
																		  jsonObject2.getString("data1"), 
																		  jsonObject2.getString("answer"),
																		  jsonObject2.getString("aTime"));
					
						suggestList.add(suggestBean);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println("GetSuggestData--suggestList-->"+ suggestList);
		return suggestList;
	}
	@Override
	public void setListener() {

		// Hides the soft keyboard tied to the input box's window, then closes the screen.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//隐藏系统输入法
				InputMethodManager imm = (InputMethodManager) MyApplication.app.getSystemService(
					       INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etJianYi.getWindowToken(), 0);
				finish();
			}
		});
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The untrimmed text is checked, so input made only of spaces passes this check
				// and is sent.
				String liuYan =etJianYi.getText().toString();
				if(!TextUtils.isEmpty(liuYan)){
					
					//从本地读取存储的用户信息
					userdata = ShardUtil.readUserInfo(YiJianFanKuai_Activity.this);
					params = new HashMap<String, String>();
					params.put("unionId", userdata.getUnionId());
					params.put("question", liuYan);
					GetRequestdata(userdata,params);
				}else{
					Toast.makeText(YiJianFanKuai_Activity.this, "输入的内容不能为空", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	
	/**
	 * The submit counterpart of GetReplyData. The worker sends code 0 with the server's msg in
	 * result, 2 when result is null, or 3 when offline. On "ok" it shows a success toast and
	 * clears the box; on "invalid unionId" it shows a failure toast. Any other msg gives no toast,
	 * but the user record is still saved.
	 */
	public void GetRequestdata(User userInfo, Map<String, String> requestParams) {
		if(!getRuning){
			getRuning = true;
			final Handler handler = new Handler(){
				
				@Override
				public void handleMessage(Message msg) {
					if(msg.what ==0){
						if(result.equals("ok")){
							Toast.makeText(YiJianFanKuai_Activity.this, "提交成功", Toast.LENGTH_LONG).show();
							etJianYi.setText("");
						}
						if(result.equals("invalid unionId")){
							Toast.makeText(YiJianFanKuai_Activity.this, "提交失败", Toast.LENGTH_LONG).show();
						}
						ShardUtil.saveUserInfo(YiJianFanKuai_Activity.this, userInfo);
					}else if(msg.what ==1){
						Toast.makeText(YiJianFanKuai_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					}else if(msg.what !=2 && msg.what ==3){
						Toast.makeText(YiJianFanKuai_Activity.this,  "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					getRuning = false;
				}
			};
			new Thread(){
				public void run() {
					if(NetworkUtils.isConn(YiJianFanKuai_Activity.this)){
						try {
							// 发送请求提交意见反馈
							String path = UrlUtils.HOST+"feedback/saveFeedBack";
							result = GetReuestData(path , requestParams);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(null!=result){
							if(null!=result){
								handler.sendEmptyMessage(0);
							}
						}else{
							handler.sendEmptyMessage(2);
						}
					}else{
						handler.sendEmptyMessage(3);// 网络异常
					}
				}
			}.start();
		}
	}
	/**
	 * Returns the "msg" of the first object in the reply array. It returns null when there is no
	 * response, the JSON is malformed or the key is missing.
	 */
	private String GetReuestData(String path2,
			Map<String, String> requestParams) {
		String jsonString = HttpTools.sendHttpByPost2(path2, requestParams);
		String getResult = null;
		if (null != jsonString) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
					getResult = jsonObject.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return getResult;
	}
	
	
	/**
	 * Keeps a row's six TextViews so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView tvWeiXinNiChen;
		TextView tvJianYiNeiRong;
		TextView tvLiuYanShiJian;
		TextView tvKeFuBianHao;
		TextView tvHuiFuNeiRong;
		TextView tvHuiFuiShiJian;
	}

	
	/**
	 * Shows one row per record: the user's message with its time above the service reply with its
	 * time.
	 */
	class SuggestAdapter extends BaseAdapter{
	
		Context context;
		ArrayList<TouSuJianYiBean> suggestList;
		
		public SuggestAdapter(Context context,ArrayList<TouSuJianYiBean> suggestList){
			this.context = context;
			if (null != suggestList) {
				this.suggestList = suggestList;
			} else {
				new ArrayList<TouSuJianYiBean>();
			}
		}

		@Override
		public int getCount() {
			return suggestList.size();
		}

		@Override
		public Object getItem(int position) {
			return suggestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, since records carry no key of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and tagged with a holder only when nothing is recycled.
			// Otherwise the holder comes back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.tousujianyi_list_item, null);
				holder.tvWeiXinNiChen = (TextView) convertView.findViewById(R.id.tv_tousujianyi_weixin_nichen);
				holder.tvJianYiNeiRong = (TextView)convertView.findViewById(R.id.tv_tousujianyi_suggest_content);
				holder.tvLiuYanShiJian = (TextView)convertView.findViewById(R.id.tv_tousujianyi_send_time);
				holder.tvKeFuBianHao = (TextView) convertView.findViewById(R.id.tv_tousujianyi_kefu_bianhao);
				holder.tvHuiFuNeiRong = (TextView) convertView.findViewById(R.id.tv_tousujianyi_reply_content);
				holder.tvHuiFuiShiJian = (TextView) convertView.findViewById(R.id.tv_tousujianyi_reply_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			TouSuJianYiBean tousujianyiBean = suggestList.get(position);

			holder.tvWeiXinNiChen.setText(tousujianyiBean.getWeixinNiChen()+":");
			// The eight leading spaces indent the message like a paragraph; the reply below gets
			// the same indent.
			holder.tvJianYiNeiRong.setText("        "+tousujianyiBean.getJianyiContent());
			holder.tvLiuYanShiJian.setText(tousujianyiBean.getSendTime());
			holder.tvKeFuBianHao.setText("我活好客服:");
			holder.tvHuiFuNeiRong.setText("        "+tousujianyiBean.getReplyContent());
			holder.tvHuiFuiShiJian.setText(tousujianyiBean.getReplyTime());
			return convertView;
		}
	}
}
