/*
 * Fragment for the "我的" tab: it shows the signed-in user's profile header and opens the personal
 * screens. onCreateView finds the views and sets listeners. Whenever the tab becomes visible,
 * getAlldata fills the header from the locally saved User and then calls getUserdata. That
 * method's worker thread fetches a fresh User, replaces userdata and posts to a main-thread
 * Handler, which saves it and repaints. Each fetch method follows the same pattern: a boolean flag
 * blocks overlapping runs, a thread does the network call and sends code 0, 2 or 3, and the
 * Handler acts on the code and clears the flag.
 */
package com.dranebex.app.whh.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.wode.GeRenZiLiaoXiuGai_Activity;
import com.dranebex.app.whh.activity.wode.TianJiaHaoYou_Activity;
import com.dranebex.app.whh.activity.wode.WoDeDongTai_Activity;
import com.dranebex.app.whh.activity.wode.WoDeFenSi_Activity;
import com.dranebex.app.whh.activity.wode.WoDeGuanZhu_Activity;
import com.dranebex.app.whh.activity.wode.WoDeJianLi2_Activity;
import com.dranebex.app.whh.activity.wode.WoDeJianZhiWeb_Activity;
import com.dranebex.app.whh.activity.wode.WoDeQianBao_Activity;
import com.dranebex.app.whh.activity.wode.WoDeShouCang_Activity;
import com.dranebex.app.whh.activity.wode.WoDeYu_E_Activity;
import com.dranebex.app.whh.activity.wode.XiTongSheZhi_Activity;
import com.dranebex.app.whh.activity.wode.XiaoYuanDaiLiWeb_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.model.GetImage;
import com.dranebex.app.whh.model.GetUserInfo;
import com.dranebex.app.whh.model.GetWebPage;
import com.dranebex.app.whh.tools.HttpTools;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * "我的"的fragment
 * */
public class WoDe__Fragment extends Fragment implements OnClickListener{
	
	/**
	 * Request URL and form parameters written by whichever worker thread runs; the fetch methods
	 * share these fields instead of using locals.
	 */
	String path;  
	Map<String,String> params;

	private View view ;
	/**
	 * getAlldata replaces this with the saved user, which may be null; onClick and the fetchers
	 * read whatever object is current.
	 */
	User userdata = new User();
	
	Map<String, Object> UserInfoMap;
	
	/**
	 * Static, so it refers to the avatar view found by the most recent initView call on any
	 * instance.
	 */
	public static CircleImageView userImg;
	TextView username,dengji,dengjishuoming,xuexiao,biyeshijian,guanzhurenshu,fensirenshu,yu_e;
	protected User resultuser;
	String CollectJobWebdata;
	/**
	 * Each ...Runing flag is set before its fetch starts and cleared in its Handler after any
	 * outcome, so a repeat call made meanwhile does nothing.
	 */
	boolean getDataRuning=false;
	String JianLidata;
	boolean geJobWebRuning=false;
	
	byte [] userimgdata;

	String JobWebdata;
	
	boolean getJianLidataRuning=false;
	
	boolean getUserdataRuning = false;
	
	private RelativeLayout xiaoyuandaoli;
	
	String XiaoYuanDaiLiURL;
	
	boolean getXiaoYuanDaiLiURLRuning=false;
	/**
	 * Becomes true only once onCreateView has found the views, so setUserVisibleHint never loads
	 * data into views that are still null.
	 */
	boolean init=false;

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view=inflater.inflate(R.layout.fragment_my, container, false);
		initView();
		init=true;
		return view;
	}
	
	private void getalldata(){
		//获取数据
		getAlldata();
		Log.i("888","4-----getAlldata();"); 
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		// This hint can arrive before onCreateView, so both visibility and init are required
		// before loading.
		if(isVisibleToUser && init){
			Log.i("888","4-----加载中");
			getalldata();
		}
		
		
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads when coming back from a launched screen such as the profile editor, but only if
		// this tab is the one showing.
		if(getUserVisibleHint()){
			Log.i("888","4-----onResume()");
			getalldata();
		}
	}
	public void initView(){
		
		// Every row routes to onClick, which tells rows apart by view id.
		view.findViewById(R.id.my_wodeziliao_lay).setOnClickListener(this); 
		view.findViewById(R.id.my_wodejianli_lay).setOnClickListener(this);
		view.findViewById(R.id.my_wodeqianbao_lay).setOnClickListener(this);
		view.findViewById(R.id.my_wodejianzhi_lay).setOnClickListener(this);
		view.findViewById(R.id.my_wodedongtai_lay).setOnClickListener(this);
		view.findViewById(R.id.my_wodeshoucang_lay).setOnClickListener(this);
		xiaoyuandaoli = (RelativeLayout) view.findViewById(R.id.my_xiaoyuandaili_lay);
		xiaoyuandaoli.setOnClickListener(this);
		view.findViewById(R.id.my_tianjiahaoyou_lay).setOnClickListener(this);
		view.findViewById(R.id.my_xitongshezhi_lay).setOnClickListener(this);
		view.findViewById(R.id.my_guanzhu_lay).setOnClickListener(this);
		
		view.findViewById(R.id.my_fengsi_lay).setOnClickListener(this);
		view.findViewById(R.id.my_yu_e_lay).setOnClickListener(this);
		userImg=(CircleImageView) view.findViewById(R.id.my_user_img);
		// A white 2-unit ring around the round avatar.
		userImg.setBorderColor(Color.WHITE);
		userImg.setBorderWidth(2);
		
		username=(TextView) view.findViewById(R.id.my_user_name);
		dengji=(TextView) view.findViewById(R.id.my_user_level);
		dengjishuoming=(TextView) view.findViewById(R.id.my_user_level_explain);
		xuexiao=(TextView) view.findViewById(R.id.my_user_school);
		biyeshijian=(TextView) view.findViewById(R.id.my_user_school_nianji);
		guanzhurenshu=(TextView) view.findViewById(R.id.my_guanzhu_num);
		fensirenshu=(TextView) view.findViewById(R.id.my_fengsi_num);
		yu_e=(TextView) view.findViewById(R.id.my_yu_e_num);
		
		
	} 
	/**
	 * Shows the cached user at once, then asks the server for fresh data; with no saved user
	 * nothing is drawn and no fetch starts.
	 */
	private void getAlldata(){
		//获取本地保存的用户信息
		userdata=ShardUtil.readUserInfo(getActivity());
		
		if(userdata!=null){
			Log.i("888","wode--userdata"+userdata.toString());
			if(userdata.getHeadimgurl()!=null&&!"".equals(userdata.getHeadimgurl())){
				// The Volley listener shows temp_user while loading and also if loading fails.
				ImageListener listener = ImageLoader.getImageListener(
						userImg,R.drawable.temp_user,
						R.drawable.temp_user);

				// Absolute URLs are used as they are; relative ones get UrlUtils.HOST in front,
				// e.g. "/img/a.png" becomes HOST + "/img/a.png".
				if (userdata.getHeadimgurl().startsWith("http")) {
					MyApplication.loader.get(userdata.getHeadimgurl(), listener);

				} else {
					MyApplication.loader.get(UrlUtils.HOST + userdata.getHeadimgurl(), listener);

				}
			}
			
			username.setText(userdata.getNickname());
			xuexiao.setText(userdata.getUniversity());
			if(userdata.getAdmissionTime()!=null&&!"".equals(userdata.getAdmissionTime())){
				// Adds "年" only for a non-empty value, e.g. "2015" is shown as "2015年".
				biyeshijian.setText(userdata.getAdmissionTime()+"年");
			}
			// A null code hides the agent row, because "".equals(null) is false and the null test
			// then fails.
			if(!"".equals(userdata.getInvitationCode()) && userdata.getInvitationCode()!=null){
				xiaoyuandaoli.setVisibility(View.VISIBLE);
			}else{
				xiaoyuandaoli.setVisibility(View.GONE);
			}
			// Runs after the cached values are drawn, so the header shows something while the
			// request is in flight.
			getUserdata();
		}
	}
	@Override
	public void onClick(View v) {
		// The resume, job, favourites and agent rows need the profile too: without one they wait
		// for it as the profile row does.
		if (userdata == null && (v.getId() == R.id.my_wodejianli_lay || v.getId() == R.id.my_wodejianzhi_lay
				|| v.getId() == R.id.my_wodeshoucang_lay || v.getId() == R.id.my_xiaoyuandaili_lay)) {
			getUserdata();
			Toast.makeText(getActivity(), "数据加载中，请稍等...", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {

		case R.id.my_wodeziliao_lay:
			if(userdata!=null){
				Intent intent=new Intent(getActivity(),GeRenZiLiaoXiuGai_Activity.class);
				// The whole User object goes in as an extra, so User must be Serializable or
				// Parcelable.
				intent.putExtra("userdata", userdata);
				startActivity(intent);
			}else{
				getUserdata();
				Toast.makeText(getActivity(), "数据加载中，请稍等...", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_yu_e_lay:
			
			// Balance, follows, fans, wallet, posts and add-friend need no user data and open
			// directly.
			Intent _yu_e_lay_intent=new Intent(getActivity(),WoDeYu_E_Activity.class);
			startActivity(_yu_e_lay_intent);
			break;
		case R.id.my_guanzhu_lay:
			Intent _guanzhu_lay_intent=new Intent(getActivity(),WoDeGuanZhu_Activity.class);
			startActivity(_guanzhu_lay_intent);
			break; 
		case R.id.my_fengsi_lay:
			Intent _fengsi_lay_intent=new Intent(getActivity(),WoDeFenSi_Activity.class);
			startActivity(_fengsi_lay_intent);
			break;
		case R.id.my_wodejianli_lay:
			Intent _wodejianli_lay_intent=new Intent(getActivity(),WoDeJianLi2_Activity.class);
			// Builds the page address from the query string, e.g. GetJianLi_URL +
			// "?type=app&unionId=U1&userId=7".
			_wodejianli_lay_intent.putExtra("data", UrlUtils.GetJianLi_URL+"?"+"type=app&"+"unionId="+userdata.getUnionId()+"&userId="+userdata.getId());
			startActivity(_wodejianli_lay_intent);
			break;
		case R.id.my_wodejianzhi_lay:
			Intent _wodejianzhi_lay_intent=new Intent(getActivity(),WoDeJianZhiWeb_Activity.class);
			_wodejianzhi_lay_intent.putExtra("data", UrlUtils.GetUserJob_URL+"?userId="+userdata.getId()+"&unionId="+userdata.getUnionId());
			startActivity(_wodejianzhi_lay_intent);
			break;
		case R.id.my_wodeqianbao_lay:
			Intent _wodeqianbao_lay_intent=new Intent(getActivity(),WoDeQianBao_Activity.class);
			startActivity(_wodeqianbao_lay_intent);
			break;
		case R.id.my_wodedongtai_lay:
			Intent _wodedongtai_lay_intent=new Intent(getActivity(),WoDeDongTai_Activity.class);
			startActivity(_wodedongtai_lay_intent);
			break;
		case R.id.my_wodeshoucang_lay:
			Intent _wodeshoucang_lay_activity_intent=new Intent(getActivity(),WoDeShouCang_Activity.class);
			_wodeshoucang_lay_activity_intent.putExtra("data", UrlUtils.GetUserCollectJob_URL+"?unionId="+userdata.getUnionId()+"&userId="+userdata.getId());
			startActivity(_wodeshoucang_lay_activity_intent);
			break;
		case R.id.my_xiaoyuandaili_lay:
			Intent _xiaoyuandaili_lay_activity_intent=new Intent(getActivity(),XiaoYuanDaiLiWeb_Activity.class);
			// Passes the invitation code that also decides whether this row is visible.
			_xiaoyuandaili_lay_activity_intent.putExtra("data", UrlUtils.GetUserXiaoYuanDaiLi_URL+"?invitationCode="+userdata.getInvitationCode()+"&userId="+userdata.getId());
			startActivity(_xiaoyuandaili_lay_activity_intent);
			break;
		case R.id.my_tianjiahaoyou_lay:
			Intent _tianjiahaoyou_lay_intent=new Intent(getActivity(),TianJiaHaoYou_Activity.class);
			startActivity(_tianjiahaoyou_lay_intent);
			break;
		case R.id.my_xitongshezhi_lay:
			Intent _xitongshezhi_lay_intent=new Intent(getActivity(),XiTongSheZhi_Activity.class);
			startActivity(_xitongshezhi_lay_intent);
			// Closes the host activity after starting settings, so going back does not return to
			// this tab.
			getActivity().finish();

			break;
		default:
			break;
		}
	}
	
	//获取用户的收藏兼职信息
	private void getCollectJobWebInfo() {

		// Handler() with no Looper argument binds to the calling thread's Looper, so this must be
		// called on the main thread.
		if (!getDataRuning) {
			getDataRuning = true;
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						Intent intent = new Intent(getActivity(),WoDeShouCang_Activity.class);
						// Treats the returned string as a base URL and adds unionId and userId as
						// query parameters.
						intent.putExtra("data", CollectJobWebdata+"?"+"unionId="+userdata.getUnionId()+"&userId="+userdata.getId());
						startActivity(intent);
					} else if (msg.what == 1) {
						Toast.makeText(MyApplication.app, "服务器返回失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(MyApplication.app, "请求服务器失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(MyApplication.app, "网络异常,请重试",
								Toast.LENGTH_SHORT).show();
					}
					getDataRuning = false;
				}

			};

			new Thread() {

				@Override
				public void run() {
					if (NetworkUtils.isConn(getActivity())) {
						try {
							Thread.sleep(10);
							path =UrlUtils.GetUserCollectJob_URL;   	
							params = new HashMap<String, String>();
							params.put("unionId", userdata.getUnionId());
							// If the call throws, the field keeps its earlier value, and that
							// value alone decides between code 0 and code 2.
							CollectJobWebdata = HttpTools.sendHttpByPost2(path, params);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Code 0 means a non-null reply, 2 a null reply and 3 no connection; this
						// thread sends no other code.
						if (CollectJobWebdata != null) {
							if (CollectJobWebdata != null) {
								handler.sendEmptyMessage(0);
							}
						} else {
							handler.sendEmptyMessage(2);// 请求服务器失败,请重试
						}
					} else {
						handler.sendEmptyMessage(3);// 网络异常,请重试
					}
				}
			}.start();

		}
	}
	
	//获取用户兼职信息
	private void getJobWebInfo() {

		if (!geJobWebRuning) {
			geJobWebRuning = true;
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						Intent intent = new Intent(getActivity(),WoDeJianZhiWeb_Activity.class);
						// Treats the returned string as a base URL and appends unionId and userId,
						// as the favourites fetch does.
						intent.putExtra("data", JobWebdata+"?"+"unionId="+userdata.getUnionId()+"&userId="+userdata.getId());
						startActivity(intent);
					} else if (msg.what == 1) {
						Toast.makeText(MyApplication.app, "服务器返回失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(MyApplication.app, "请求服务器失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(MyApplication.app, "网络异常,请重试",
								Toast.LENGTH_SHORT).show();
					}
					geJobWebRuning = false;
				}

			};

			new Thread() {

				@Override
				public void run() {
					if (NetworkUtils.isConn(getActivity())) {
						try {
							Thread.sleep(10);
							path =UrlUtils.GetUserJob_URL;   	
							params = new HashMap<String, String>();
							params.put("unionId", userdata.getUnionId());
							// An exception leaves JobWebdata as it was, and that value chooses the
							// message code below.
							JobWebdata = HttpTools.sendHttpByPost2(path, params);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (JobWebdata != null) {
							if (JobWebdata != null) {
								handler.sendEmptyMessage(0);
							}
						} else {
							handler.sendEmptyMessage(2);// 请求服务器失败,请重试
						}
					} else {
						handler.sendEmptyMessage(3);// 网络异常,请重试
					}
				}
			}.start();

		}
	}
	
	
	private void getJianLidata() {

		if (!getJianLidataRuning) {
			getJianLidataRuning = true;
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						Intent intent = new Intent(getActivity(),WoDeJianLi2_Activity.class);
						// Unlike the job and favourites fetches, the returned page data is passed
						// through unchanged.
						intent.putExtra("data", JianLidata);
						startActivity(intent);
					} else if (msg.what == 1) {
						Toast.makeText(MyApplication.app, "服务器返回失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(MyApplication.app, "请求服务器失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(MyApplication.app, "网络异常,请重试",
								Toast.LENGTH_SHORT).show();
					}
					getJianLidataRuning = false;
				}

			};

			new Thread() {

				@Override
				public void run() {
					if (NetworkUtils.isConn(getActivity())) {
						try {
							Thread.sleep(10);
							path =UrlUtils.GetJianLi_URL;   	
							params = new HashMap<String, String>();
							params.put("unionId", userdata.getUnionId());
							// Fetched with GetWebPage rather than HttpTools, with unionId as the
							// only parameter.
							JianLidata = GetWebPage.GetWebPageInfo(path, params);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (JianLidata != null) {
							if (JianLidata != null) {
								handler.sendEmptyMessage(0);
							}
						} else {
							handler.sendEmptyMessage(2);// 请求服务器失败,请重试
						}
					} else {
						handler.sendEmptyMessage(3);// 网络异常,请重试
					}
				}
			}.start(); 

		}
	}
	
	//得到用户信息
	private void getUserdata(){
		// Refreshes the profile from the server. The worker thread swaps in the new User before
		// posting code 0, so the Handler reads the fresh object.
		if(!getUserdataRuning){
			
			getUserdataRuning=true;
			final Handler handler=new Handler(){
				public void handleMessage(android.os.Message msg) {


					if(msg.what==0){
						// Saving here means the next getAlldata draws this fresh user from local
						// storage.
						ShardUtil.saveUserInfo(MyApplication.app, userdata);
						
						username.setText(userdata.getNickname());
						xuexiao.setText(userdata.getUniversity());
						// Unlike getAlldata, the suffix is appended here without checking the
						// value first.
						biyeshijian.setText(userdata.getAdmissionTime()+"年");

						if(!"".equals(userdata.getInvitationCode()) && userdata.getInvitationCode()!=null){
							xiaoyuandaoli.setVisibility(View.VISIBLE);
						}else{
							xiaoyuandaoli.setVisibility(View.GONE);
						}

						if (userdata.getHeadimgurl()!=null&&!"".equals(userdata.getHeadimgurl())) {
							ImageListener listener = ImageLoader.getImageListener(
									userImg,R.drawable.temp_user,
									R.drawable.temp_user);

							if (userdata.getHeadimgurl().startsWith("http")) {
								MyApplication.loader.get(userdata.getHeadimgurl(), listener);

							} else {
								MyApplication.loader.get(UrlUtils.HOST + userdata.getHeadimgurl(), listener);

							}
						}
					}else if(msg.what==1){
						Toast.makeText(MyApplication.app, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					}else if(msg.what==2){
						Toast.makeText(MyApplication.app, "用户信息获取失败,请重试", Toast.LENGTH_SHORT).show();

					}else if(msg.what==3){
						Toast.makeText(MyApplication.app, "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					// Cleared on every code, so a failed refresh can be retried on the next visit
					// or click.
					getUserdataRuning=false; 
				};
			}; 


			new Thread(){
				public void run() {
					if (NetworkUtils.isConn(getActivity())) {
						try {


							Thread.sleep(1);
							path=UrlUtils.GetUserInfo_URL; 
							params = new HashMap<String, String>();
							// The id is turned into a string with + "" because the params map
							// holds only strings.
							params.put("userId",userdata.getId()+"");
							resultuser =GetUserInfo.GetUserInfos(path, params);

							//返回成功
							if(resultuser!=null){
								// Assigned from the worker thread; the Handler reads it only after
								// the message arrives on the main thread.
								userdata=resultuser;
								handler.sendEmptyMessage(0);

							}else{
								handler.sendEmptyMessage(2);// 用户信息获取失败,请重试
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);// 用户信息获取失败,请重试
						}

					}else{
						handler.sendEmptyMessage(3);//网络诊断
					}

				}

			}.start();}    }
	
	//获取校园代理url
	private void getXiaoYuanDaiLiWebInfo() {

		if (!getXiaoYuanDaiLiURLRuning) {
			getXiaoYuanDaiLiURLRuning = true;
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						Intent intent = new Intent(getActivity(),XiaoYuanDaiLiWeb_Activity.class);
						// Appends only unionId to the returned address.
						intent.putExtra("data", XiaoYuanDaiLiURL+"?"+"unionId="+userdata.getUnionId());
						startActivity(intent);
					} else if (msg.what == 1) {
						Toast.makeText(MyApplication.app, "服务器返回失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(MyApplication.app, "请求服务器失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(MyApplication.app, "网络异常,请重试",
								Toast.LENGTH_SHORT).show();
					}
					getXiaoYuanDaiLiURLRuning = false;
				}

			};

			new Thread() {

				@Override
				public void run() {
					if (NetworkUtils.isConn(getActivity())) {
						try {
							Thread.sleep(10);
							path =UrlUtils.GetUserXiaoYuanDaiLi_URL;   	
							params = new HashMap<String, String>();
							// The parameter key is sent exactly as spelled here.
							params.put("invitateionCode", userdata.getInvitationCode());
							XiaoYuanDaiLiURL = GetWebPage.GetWebPageInfo(path, params);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// An exception leaves XiaoYuanDaiLiURL at its earlier value, so an earlier
						// success can still lead to code 0.
						if (XiaoYuanDaiLiURL != null) {
							if (XiaoYuanDaiLiURL != null) {
								handler.sendEmptyMessage(0);
							}
						} else { 
							handler.sendEmptyMessage(2);// 请求服务器失败,请重试
						} 
					} else {
						handler.sendEmptyMessage(3);// 网络异常,请重试
					}
				}
			}.start();

		}
	}
	
	
	/**
	 * Downloads the avatar bytes off the main thread, then decodes and shows them on it.
	 */
	private class getImageTask extends AsyncTask<String, Integer, byte[]>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected byte[] doInBackground(String... params) {
			// Ignores its arguments and reads the headimgurl field of the current userdata as
			// given, with no HOST prefix.
			return GetImage.getImage(userdata.getHeadimgurl());
		}
		@Override
		protected void onPostExecute(byte[] userimgdataresult) {
			super.onPostExecute(userimgdataresult);
			// A null download changes nothing; bytes that do not decode as an image put back the
			// default avatar.
			if(userimgdataresult!=null){
				try {
					Bitmap bp=null;
					bp = BitmapFactory.decodeByteArray(userimgdataresult, 0, userimgdataresult.length);

					if(bp!=null){

						userImg.setImageBitmap(bp);

						// Keeps the raw bytes on the user and saves it, so the stored profile
						// holds the image data too.
						userdata.setImgdata(userimgdataresult);
						
						System.out.println("userimgdataresult--------------"+userimgdataresult);
						
						
						
						ShardUtil.saveUserInfo(MyApplication.app, userdata);
					}else{
						userImg.setImageResource(R.drawable.temp_user);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}}
		}
		
		
	}
}
