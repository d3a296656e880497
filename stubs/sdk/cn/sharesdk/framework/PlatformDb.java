// Stand-in for the ShareSDK account store: the WeChat account of the last sign-in (see README).
package cn.sharesdk.framework;

/**
 * 授权帐号的资料；头像和性别未设时为 null，其余不为 null。
 */
public class PlatformDb {
	private final String userId;
	private final String userName;
	private final String userIcon;
	private final String userGender;

	PlatformDb(String userId, String userName, String userIcon, String userGender) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
		this.userGender = userGender;
	}

	/** 无真实 token，用帐号 id 代替 */
	public String getToken() {
		return userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserGender() {
		return userGender;
	}
}
