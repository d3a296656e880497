/*
 * Shows the account settings screen: the stored user's id and phone, a link to change the phone, a
 * Weibo switch that only flips a global flag and its icon, and WeChat binding. Binding starts in
 * authorize, which either reuses a valid cached WeChat authorization or asks ShareSDK for the
 * user's profile. Results arrive in the PlatformActionListener callbacks, pass through UIHandler
 * to handleMessage(Message) and then through mHandler. mHandler builds a unionId/userId map and
 * calls UpUserInfo, which posts it to the server on a worker thread and, on success, updates the
 * view, the stored user and the preferences. Fields such as unionId, name and userdata are shared
 * by these steps, so they must be set before mHandler reads them.
 */
package com.dranebex.app.whh.activity.wode;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.model.UpdataUserInfo;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账号设置
 * 
 */
public class ZhangHaoSheZhi_Activity extends BaseActivity implements View.OnClickListener, Handler.Callback,
        PlatformActionListener {

    /**
     * Codes for the Handler.Callback in handleMessage(Message); mHandler uses its own plain codes
     * 0, 1 and 2, which are separate from these.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    private ProgressDialog pd;
    String zhanghao;
    String shoujihaoma;
    TextView zhanghaoid_tv;
    TextView shoujihaoma_tv;
    ImageView weixin_sw;
    ImageView weibo_sw;
    TextView weixin_zh;

    User userdata;
    /**
     * Read from the "weixinBd" preference; UpUserInfo writes true there after a successful bind,
     * so later visits show the WeChat name instead of the switch.
     */
    boolean weixinBd;
    /**
     * Filled from the WeChat profile in onComplete; name is also set from the cached platform db
     * in authorize, and UpUserInfo shows and saves it after a bind.
     */
    String imgPath;
    String unionId;
    String name;
    String sex;

    @Override
    public void initView() {
        setContentView(R.layout.zhanghaoshezhi_activity);
        zhanghaoid_tv = (TextView) findViewById(R.id.zhanghaoshezhi_id_num);
        shoujihaoma_tv = (TextView) findViewById(R.id.zhanghaoshezhi_phone_num);
        weixin_sw = (ImageView) findViewById(R.id.zhanghaoshezhi_weixindenglu_sw);
        weibo_sw = (ImageView) findViewById(R.id.zhanghaoshezhi_weibodenglu_sw);
        weixin_zh = (TextView) findViewById(R.id.zhanghaoshezhi_weixindenglu_zhanghao);

        userdata = ShardUtil.readUserInfo(this);
        weixinBd = ShardUtil.getPreferenceBoolean(this, "weixinBd");
        String WinXinName = ShardUtil.getPreferenceString(this, "WinXinName");
        String winxincode = userdata.getWeixincode();
        // 判断当前用户是否已经绑定微信
        if (weixinBd || Constant.LoginFlag == 1) {
            Constant.ZHANGHAOSHEZHI_WEIXINGDENGLU = true;
            weixin_sw.setVisibility(View.GONE);
            weixin_zh.setVisibility(View.VISIBLE);
            weixin_zh.setText(WinXinName);
        } else {
            if (winxincode.equals("weixincode")) {
                weixin_zh.setVisibility(View.GONE);
                weixin_sw.setVisibility(View.VISIBLE);
            } else {
                Constant.ZHANGHAOSHEZHI_WEIXINGDENGLU = true;
                weixin_sw.setVisibility(View.GONE);
                weixin_zh.setVisibility(View.VISIBLE);
                if (WinXinName != null && !WinXinName.equals("")) {
                    weixin_zh.setText(WinXinName);
                } else {
                    // Concatenating with an empty string turns a null nickname into the text
                    // "null", which is then saved as WinXinName too, so later visits show it from
                    // the preference.
                    weixin_zh.setText(userdata.getNickname() + "");
                    ShardUtil.savePreferenceString(ZhangHaoSheZhi_Activity.this, "WinXinName",
                            userdata.getNickname() + "");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored user on every resume, so an id or phone written to storage while
        // another screen was open shows up here on return.
        userdata = ShardUtil.readUserInfo(this);
        if (userdata != null) {
            zhanghaoid_tv.setText(userdata.getId() + "");
            shoujihaoma_tv.setText(userdata.getUserPhone());
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.zhanghaoshezhi_phone_lay).setOnClickListener(this);
        findViewById(R.id.zhanghaoshezhi_top_back).setOnClickListener(this);
        weixin_sw.setOnClickListener(this);
        weibo_sw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.zhanghaoshezhi_top_back:
            finish();
            break;
        case R.id.zhanghaoshezhi_phone_lay:// 改变手机号码界面
            gotoActivityHaveAnimation(XiuGaiShouJiHaoMa_Activity.class, false, true);
            break;
        case R.id.zhanghaoshezhi_weixindenglu_sw:
            // A new Wechat platform object is made on each tap; the switch is only visible while
            // the account counts as unbound.
            authorize(new Wechat(this));
            break;
        case R.id.zhanghaoshezhi_weibodenglu_sw:
            // Toggles only the global flag and swaps the drawable; no request is sent for Weibo.
            if (Constant.ZHANGHAOSHEZHI_WEIBODENGLU) {
                weibo_sw.setBackgroundResource(R.drawable.swich_ico_2);
                Constant.ZHANGHAOSHEZHI_WEIBODENGLU = false;
            } else {
                weibo_sw.setBackgroundResource(R.drawable.swich_ico_1);
                Constant.ZHANGHAOSHEZHI_WEIBODENGLU = true;
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    };

    /** 授权操作 */
    private void authorize(Platform plat) {

        // A valid platform with a non-empty cached user id skips the profile request: name comes
        // from the cache, MSG_USERID_FOUND leads to mHandler code 1, which reuses the stored
        // unionId.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                name = plat.getDb().getUserName();
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                // login only posts MSG_LOGIN with the platform name to this class's
                // Handler.Callback; userId and userInfo are not used.
                login(plat.getName(), userId, null);
                return;
            }
        }
        // No usable cached authorization: register for callbacks, then showUser(null) asks
        // ShareSDK for the current user's profile, reported through onComplete, onCancel or
        // onError with ACTION_USER_INFOR.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /** 取消授权回调 */
    @Override
    public void onCancel(Platform platform, int action) {
        // Callbacks for other actions are ignored, so only the profile request shows a toast.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /** 完成授权回调 */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb platDB = platform.getDb();// 获取数平台数据DB
            platDB.getToken();
            imgPath = platDB.getUserIcon();// 获取用户图片地址
            unionId = platDB.getUserId();// 获取用户
            name = platDB.getUserName();// 获取用户名字
            sex = platDB.getUserGender();// 获取用户性别，注意不同的平台定义不同，具体请见SDK开发文档
            System.out.println("用户资料: " + platDB.getUserGender()
                    + "----" + platDB.getUserIcon() + "----" + platDB.getUserId() + "----"
                    + platDB.getUserName());
            // Code 0 makes mHandler send the unionId just read, not the stored one.
            mHandler.sendEmptyMessage(0);

        }
    }

    /** 授权错误回调 */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        // The stack trace is printed for every action, not only the profile request.
        t.printStackTrace();
    }

    /** 登陆客户端认证并登陆后台 */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper and its cases
     * run on the UI thread whichever thread posts to it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> params = new HashMap<String, String>();
            switch (msg.what) {
            case 0:
                Log.i("888", "获取授权uniconId=" + unionId);
                // Stored under "weinxinId" so codes 1 and 2 can reuse it when the cached
                // authorization is taken instead of a fresh profile.
                ShardUtil.savePreferenceString(ZhangHaoSheZhi_Activity.this, "weinxinId", unionId);
                params.put("unionId", unionId);
                params.put("userId", userdata.getId() + "");
                System.out.println("更新的资料是：unionId=" + unionId);
                UpUserInfo(params);
                break;
            case 1:
                // Reached from MSG_USERID_FOUND; with no stored "weinxinId" nothing is sent and
                // the switch stays as it is.
                unionId = ShardUtil.getPreferenceString(ZhangHaoSheZhi_Activity.this, "weinxinId");
                Log.i("888", "已经授权过unionId=" + unionId);
                if (unionId != null && !"".equals(unionId)) {
                    params.put("unionId", unionId);
                    params.put("userId", userdata.getId() + "");
                    System.out.println("更新的资料是：unionId=" + unionId);
                    UpUserInfo(params);

                }
                break;
            case 2:
                unionId = ShardUtil.getPreferenceString(ZhangHaoSheZhi_Activity.this, "weinxinId");
                Log.i("888", "unionId=" + unionId);
                if (unionId != null && !"".equals(unionId)) {
                    params.put("unionId", unionId);
                    params.put("userId", userdata.getId() + "");
                    System.out.println("更新的资料是：unionId=" + unionId);
                    UpUserInfo(params);

                }
                break;

            }
        };
    };

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // Each case only shows a toast; the two success cases then hand off to mHandler, which
        // does the server update.
        case MSG_USERID_FOUND:
            Toast.makeText(this, "已经授权过，正在进行绑定操作…", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessage(1);
            break;
        case MSG_AUTH_CANCEL:
            Toast.makeText(this, "授权操作已取消", Toast.LENGTH_SHORT).show();
            break;
        case MSG_AUTH_ERROR:
            Toast.makeText(this, "授权失败，如未安装微信请安装后再登录，或者您的微信版本过低.", Toast.LENGTH_SHORT).show();
            break;
        case MSG_AUTH_COMPLETE:
            Toast.makeText(this, "授权成功，正在绑定帐号…", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessage(2);
            break;
        }
        return false;
    }

    String result;
    /**
     * Guards UpUserInfo so a second call while a request is pending is dropped; the result handler
     * clears it after any outcome.
     */
    boolean UpUserInfoRuning = false;

    public void UpUserInfo(final Map<String, String> params) {
        if (!UpUserInfoRuning) {
            UpUserInfoRuning = true;
            // Made inside UpUserInfo, which is called from mHandler, so it runs on the UI thread
            // and can touch the views the worker thread must not.
            final Handler handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 0) {

                        // Code 0 marks the bind as done: the view switches to the WeChat name, and
                        // the user, "weixinBd" and "WinXinName" are saved so initView shows the
                        // name next time.
                        userdata.setUnionId(unionId);
                        weixin_sw.setVisibility(View.GONE);
                        weixin_zh.setVisibility(View.VISIBLE);
                        weixin_zh.setText(name);
                        ShardUtil.saveUserInfo(ZhangHaoSheZhi_Activity.this, userdata);
                        ShardUtil.savePreferenceBoolean(ZhangHaoSheZhi_Activity.this, "weixinBd", true);
                        ShardUtil.savePreferenceString(ZhangHaoSheZhi_Activity.this, "WinXinName", name);
                    } else if (msg.what == 1) {
                        Toast.makeText(ZhangHaoSheZhi_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 2) {
                        Toast.makeText(ZhangHaoSheZhi_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 3) {
                        Toast.makeText(ZhangHaoSheZhi_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                    }
                    // Cleared after every code, including failures, so the user can tap again to
                    // retry.
                    UpUserInfoRuning = false;
                };
            };
            new Thread() {
                public void run() {
                    /**
                     * 在这里写请求服务器操作
                     */
                    if (NetworkUtils.isConn(ZhangHaoSheZhi_Activity.this)) {// 判断网络是否可用

                        // Starts false, so a parse error or a reply without a "msg" key (getString
                        // throws) leaves it false; for example a reply {"msg":"ok"} gives code 0
                        // and {"msg":"fail"} gives code 1.
                        boolean ok = false;
                        try {
                            String path = UrlUtils.UpdataUserInfoByUserId_URL;
                            result = UpdataUserInfo.UpdataUserInfos(path, params);
                            ok = "ok".equals(new JSONObject(result).getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a result whose msg is "ok" counts as success; any other reply gives 1.
                        // Null covers both an exception and an empty reply from UpdataUserInfos.
                        if (result != null) {
                            // 请求成功
                            if (ok) {
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } else {// 请求服务器失败
                            handler.sendEmptyMessage(2);
                        }

                    } else {
                        // Code 3 is sent without any request when NetworkUtils reports no
                        // connection.
                        handler.sendEmptyMessage(3);
                    }
                }
            }.start();
        }
    }

}
