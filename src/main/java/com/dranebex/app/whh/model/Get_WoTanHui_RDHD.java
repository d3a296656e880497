/*
 * Fetches the list of hot activity topics with a POST that has no parameters, and maps each
 * element of the JSON array reply onto an RDHD_Topic. Get_WoTanHui_RDHDTopicInfos filters out null
 * and empty replies before calling parseJosn. parseJosn is public, so it can also parse array text
 * obtained elsewhere. No shared state is written; the list is only returned.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.bean.RDHD_Topic;
import com.dranebex.app.whh.tools.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取卧谈会 热点活动
 * 
 */
public class Get_WoTanHui_RDHD {

	/**
	 * 获取卧谈会 热点活动
	 * 
	 * @param path
	 */
	public static List<RDHD_Topic> Get_WoTanHui_RDHDTopicInfos(String path) throws Exception {

		// 请求链接服务器果的数据
		String Allata = HttpTools.sendHttpByPost2(path, null);
		System.out.println("获取卧谈会 热点专题活动信息返回的数据：" + Allata);
		// Empty text is rejected here because new JSONArray("") would throw. A null reply and an
		// empty reply both return null.
		if (Allata != null&&(!"".equals(Allata))) {
			// 解析Allata数据
			return parseJosn(Allata);
		} else {
			return null;
		}
	}

	/**
	 * 解析从服务器返回参数
	 * 
	 * @param alldata
	 */
	public static List<RDHD_Topic> parseJosn(String alldata) throws Exception {
		RDHD_Topic all;
		List<RDHD_Topic> list = new ArrayList<RDHD_Topic>();

		JSONArray array = new JSONArray(alldata);
		// Each element needs all thirteen keys. activityId is read as a long and the rest as
		// strings, and one missing key throws for the whole list.
		for (int i = 0; i < array.length(); i++) {
			JSONObject smallobj = array.getJSONObject(i);

			long activityId = smallobj.getLong("activityId");
			String activityState = smallobj.getString("activityState");
			String activityTitle = smallobj.getString("activityTitle");
			String activityType = smallobj.getString("activityType");
			String imgPath = smallobj.getString("imgPath");
			String lastUpdatePerson = smallobj.getString("lastUpdatePerson");
			String lastUpdateTime = smallobj.getString("lastUpdateTime");
			String linkUrl = smallobj.getString("linkUrl");
			String overDateTime = smallobj.getString("overDateTime");
			String releasePerson = smallobj.getString("releasePerson");
			String releaseTime = smallobj.getString("releaseTime");
			String startDateTime = smallobj.getString("startDateTime");
			String stickTime = smallobj.getString("stickTime");
			
			all = new RDHD_Topic();
			all.setActivityId(activityId);
			all.setActivityState(activityState);
			all.setActivityTitle(activityTitle);
			all.setActivityType(activityType);
			all.setImgPath(imgPath);
			all.setLastUpdatePerson(lastUpdatePerson);
			all.setLastUpdateTime(lastUpdateTime);
			all.setLinkUrl(linkUrl);
			all.setOverDateTime(overDateTime);
			all.setReleasePerson(releasePerson);
			all.setReleaseTime(releaseTime);
			all.setStartDateTime(startDateTime);
			all.setStickTime(stickTime);

			list.add(all);
		}
		// A "[]" reply returns null, not an empty list.
		if (list.size() == 0) {
			list = null;
		}
		return list;
	}
}
