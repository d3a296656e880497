package com.dranebex.app.whh.tools;

/**
 * Addresses of the app's server. HOST ends with "/" and every other address is a path under it.
 * HOST comes from the system property "whh.host", which points it at the server on this machine.
 */
public class UrlUtils {
	public static final String HOST = System.getProperty("whh.host", "http://localhost:8080/app/");

	/** Whether a page's origin (scheme, host and port, as a WebView gives it) is the app's server. */
	public static boolean isHostOrigin(String origin) {
		return HOST.startsWith(origin.endsWith("/") ? origin : origin + "/");
	}

	// 用户
	public static final String GetSmsCode_Url = HOST + "sms/getSmsCode";
	public static final String FindUserByPhone_Url = HOST + "user/findUserByPhone";
	public static final String FindUserByUntionId_Url = HOST + "user/findUserByUnionId";
	public static final String UpdataUserInfo_URL = HOST + "user/updateUserInfo";
	public static final String UpdataUserInfoByUserId_URL = HOST + "user/updateUserInfoByUserId";
	public static final String UpdataUserPhone_URL = HOST + "user/updateUserPhone";
	public static final String Updata_photo_URL = HOST + "user/updatePhoto";
	public static final String GetUserInfo_URL = HOST + "user/getUserInfo";
	public static final String GetUniversityList_URL = HOST + "university/findUniversityList";
	public static final String FindCampusProxyByInviteCode_URL = HOST + "campusProxy/findCampusProxyByInviteCode";

	// 钱包
	public static final String GetUserWallet_URL = HOST + "wallet/getUserWallet";
	public static final String GetBindWellet_URL = HOST + "wallet/bindWallet";
	public static final String Withdraw_URL = HOST + "wallet/withdraw";
	public static final String CheckWithdraw_URL = HOST + "wallet/findWithdrawByNow";

	// 卧谈会
	public static final String WOTANHUI_URL = HOST + "topic/findTopicListForApp";
	public static final String GetZTHJ_URL = HOST + "special/findSpecialListForApp";
	public static final String GetRDHD_URL = HOST + "activity/findActivityListForApp";
	public static final String Add_rdhd_num_URL = HOST + "topic/addPageView";
	public static final String Add_zthj_num_URL = HOST + "special/addPageView";

	// 兼职
	public static final String JOB_LIST_URL = HOST + "recruitment/findRecruitmentListForApp";
	public static final String JOB_TOP_VIEWPAGER_URL = HOST + "special/findSpecialTopForApp";

	// 网页
	public static final String GetJianLi_URL = HOST + "recruitment/page/me/resume.jsp";
	public static final String GetUserJob_URL = HOST + "recruitment/page/me/myJob.jsp";
	public static final String GetUserCollectJob_URL = HOST + "recruitment/page/me/myCollect.jsp";
	public static final String GetUserXiaoYuanDaiLi_URL = HOST + "recruitment/page/me/campusProxy.jsp";
}
