// Stand-in for the ShareSDK platform: signs in with the WeChat account given by the wechat.* System
// properties and answers shares at once (no real sign-in or share; see README).
package cn.sharesdk.framework;

import java.util.HashMap;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * 一个分享/登录平台。授权状态按平台名保存在进程内，所有同名实例共用；
 * 回调都投递到主线程 Looper 上执行。
 */
public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int SHARE_WEBPAGE = 4;
	private static final int ACTION_SHARE = 9;

	/** 已授权的帐号，按平台名 */
	private static final HashMap<String, PlatformDb> accounts = new HashMap<String, PlatformDb>();

	private final String name;
	private PlatformActionListener listener;
	private boolean sso;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		synchronized (accounts) {
			return accounts.containsKey(name);
		}
	}

	/** 上次授权的帐号；未授权时各项为空串 */
	public PlatformDb getDb() {
		synchronized (accounts) {
			PlatformDb db = accounts.get(name);
			return db != null ? db : new PlatformDb("", "", "", "");
		}
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void SSOSetting(boolean disable) {
		sso = disable;
	}

	/** 授权并取用户资料：有 wechat.userId 时 onComplete，否则 onError */
	public void showUser(String account) {
		final PlatformActionListener l = listener;
		String userId = System.getProperty("wechat.userId");
		if (userId == null || userId.length() == 0) {
			post(new Runnable() {
				public void run() {
					if (l != null) {
						l.onError(Platform.this, ACTION_USER_INFOR,
								new Throwable("no WeChat account (wechat.userId not set)"));
					}
				}
			});
			return;
		}
		// 帐号没有头像或性别时，平台给的是 null
		PlatformDb db = new PlatformDb(userId, System.getProperty("wechat.userName", ""),
				System.getProperty("wechat.userIcon"), System.getProperty("wechat.userGender"));
		synchronized (accounts) {
			accounts.put(name, db);
		}
		final HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("unionid", db.getUserId());
		res.put("nickname", db.getUserName());
		res.put("headimgurl", db.getUserIcon());
		res.put("sex", db.getUserGender());
		post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		});
	}

	/** 分享总是成功 */
	public void share(ShareParams sp) {
		final PlatformActionListener l = listener;
		post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}

	/** 注销：忘记授权 */
	public void removeAccount() {
		synchronized (accounts) {
			accounts.remove(name);
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** 分享内容 */
	public static class ShareParams {
		private String title;
		private String text;
		private int shareType;
		private String url;
		private Bitmap imageData;
		private String imagePath;
		private String imageUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
