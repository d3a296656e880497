/*
 * Requests the topic entries shown at the top of the home page and turns the reply into Topic
 * beans. Get_WoTanHui_TopicInfos posts to the given path with no parameters and prints the raw
 * reply. Any non-empty reply goes to parseJosn, which reads it as a JSON array with one Topic per
 * element.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.tools.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：获取 我谈会 首页中的 顶部活动信息
 */
public class Get_WoTanHui_TopicInfo {

	public static List<Topic> Get_WoTanHui_TopicInfos(String path) throws Exception
	{
		String Allata = HttpTools.sendHttpByPost2(path, null);
		System.out.println("获取卧谈会 顶部活动信息返回的数据："+Allata);
		// A null or empty reply returns null without parsing. A reply that is not a JSON array
		// makes the JSONArray constructor throw, and that exception reaches the caller.
		return (Allata!=null&&!"".equals(Allata)?parseJosn(Allata):null);
		
	}

	public static List<Topic> parseJosn(String alldata) throws Exception {
		List<Topic> list = new ArrayList<Topic>();
		JSONArray array = new JSONArray(alldata);
		for(int i = 0 ; i<array.length();++i)
		{
			JSONObject smallobj = array.getJSONObject(i);
			String deputyTitle = smallobj.getString("deputyTitle");
			String imgPath = smallobj.getString("imgPath");
			String lastUpdatePerson = smallobj.getString("lastUpdatePerson");
			String lastUpdateTime = smallobj.getString("lastUpdateTime");
			String linkUrl = smallobj.getString("linkUrl");
			String mainTitle = smallobj.getString("mainTitle");
			int pageView = smallobj.getInt("pageView");
			String releasePerson = smallobj.getString("releasePerson");
			String releaseTime = smallobj.getString("releaseTime");
			// 字段必须存在，值不使用
			smallobj.getString("stickTime");
			// If any key read in this element is missing, a JSONException aborts the whole parse,
			// so one bad element loses every topic.
			Long  topicId= smallobj.getLong("topicId");
			Topic all = new Topic();
			all.setDeputyTitle(deputyTitle);
			all.setImgPath(imgPath);
			all.setLastUpdatePerson(lastUpdatePerson);
			all.setLastUpdateTime(lastUpdateTime);
			all.setLinkUrl(linkUrl);
			all.setMainTitle(mainTitle);
			all.setPageView(pageView);
			all.setReleasePerson(releasePerson);
			all.setReleaseTime(releaseTime);
			all.setTopicId(topicId);
			list.add(all);
		}
		// An empty array such as "[]" returns null instead of an empty list, so callers must
		// null-check for both no reply and no entries.
		if(list.size()==0)
		{
			list = null;
		}
		return list;
	}
}
