/*
 * Looks up a user by phone with a POST and turns the JSON reply into a User. FindUserByPhones
 * sends the request and passes any non-null reply to parseJosn. parseJosn reads the first element
 * of a JSON array and checks its msg field. On "ok" it copies the nested user object field by
 * field into a new User. A successful parse also stores that User in Constant.userinfo_data, a
 * shared slot that other code can read. Any other msg leaves that slot untouched and returns null.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.HttpTools;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据电话判断用户是否存在（登录）
 * 
 */
public class FindUserByPhone {

	/**
	 * 根据电话判断用户是否存在（登录）
	 * 
	 * @param path
	 * @param params
	 */
	public static User FindUserByPhones(String path,Map<String, String> params)
			throws Exception {

		// 请求链接服务器果的数据
		String Allata = HttpTools.sendHttpByPost2(path, params);
		System.out.println("根据电话判断用户信息返回的数据：" + Allata);
		if (Allata != null) {
			// 解析Allata数据
			return parseJosn(Allata);
		} else {
			// A null reply skips parsing, so callers get null both when there is no reply and when
			// msg is not "ok".
			return null;
		}
	}
	/**
	 * 解析从服务器返回参数
	 * @param alldata
	 */
	private static User parseJosn(String alldata)throws Exception{
		User all = null;
		
		// The reply must be a JSON array with at least one element. An empty array or a missing
		// msg key makes org.json throw JSONException, which escapes through the throws clause
		// instead of returning null.
		JSONArray jsonArray = new JSONArray(alldata);
		JSONObject jsonObject = jsonArray.getJSONObject(0);
		String msg=jsonObject.getString("msg");
		if("ok".equals(msg)){
			String user=jsonObject.getString("user"); 
			// The user value is read as text and parsed into its own JSONObject. Every key read
			// below must be present, or the whole lookup throws.
			JSONObject jsonObject2 = new JSONObject(user);
			String academy=jsonObject2.getString("academy");
			long academyId=jsonObject2.getLong("academyId");
			String address=jsonObject2.getString("address");
			String admissionTime=jsonObject2.getString("admissionTime");
			String birthDay=jsonObject2.getString("birthDay");
			String city=jsonObject2.getString("city");
			long communityId=jsonObject2.getLong("communityId");
			String erWeiMa=jsonObject2.getString("erWeiMa");
			String headimgurl=jsonObject2.getString("headimgurl");
			long id=jsonObject2.getLong("id");
			String invitationCode=jsonObject2.getString("invitationCode");
			String isCancel=jsonObject2.getString("isCancel");
			String isOnline=jsonObject2.getString("isOnline");
			String nickname=jsonObject2.getString("nickname");
			String noticeTime=jsonObject2.getString("noticeTime");
			String number=jsonObject2.getString("number");
			String province=jsonObject2.getString("province");
			String realName=jsonObject2.getString("realName");
			String sPhone=jsonObject2.getString("sPhone");
			String sex=jsonObject2.getString("sex");
			String signName=jsonObject2.getString("signName");
			String subscribeTime=jsonObject2.getString("subscribeTime");
			String unfollowtime=jsonObject2.getString("unfollowtime");
			String unionId=jsonObject2.getString("unionId");
			String university=jsonObject2.getString("university");
			long universityId=jsonObject2.getLong("universityId");
			String updateTime=jsonObject2.getString("updateTime");
			String userPhone=jsonObject2.getString("userPhone");
			String weixincode=jsonObject2.getString("weixincode");
			
			all = new User();
			all.setAcademy(academy);
			all.setAcademyId(academyId);
			all.setAddress(address);
			all.setAdmissionTime(admissionTime);
			all.setBirthDay(birthDay);
			all.setCity(city);
			all.setCommunityId(communityId);
			all.setErWeiMa(erWeiMa);
			all.setHeadimgurl(headimgurl);
			all.setId(id);
			all.setInvitationCode(invitationCode);
			all.setIsCancel(isCancel);
			all.setIsOnline(isOnline);
			all.setNickname(nickname);
			all.setNoticeTime(noticeTime);
			all.setNumber(number);
			all.setProvince(province);
			all.setRealName(realName);
			all.setSex(sex);
			all.setSignName(signName);
			all.setsPhone(sPhone);
			all.setSubscribeTime(subscribeTime);
			all.setUnfollowtime(unfollowtime);
			all.setUnionId(unionId);
			all.setUniversity(university);
			all.setUniversityId(universityId);
			all.setUpdateTime(updateTime);
			all.setUserPhone(userPhone);
			all.setWeixincode(weixincode);
			
			// This runs only on success, so a user stored by an earlier call stays in
			// Constant.userinfo_data after a failed lookup.
			Constant.userinfo_data=all;
			
		}
		if("error".equals(msg)){
			System.out.println(msg+"=error");
		}	
		return all;
	}
}
