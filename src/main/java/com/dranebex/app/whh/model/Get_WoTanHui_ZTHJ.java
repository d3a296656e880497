/*
 * Fetches the entries of the collection screen and maps each one to a ZTHJ_Topic bean.
 * Get_WoTanHui_ZTHJTopicInfos posts to the path with no parameters and logs the reply to standard
 * output. Any non-empty reply is passed to parseJosn, which expects a JSON array. Each element
 * carries the same fields as a home-page topic, keyed by specialId instead of topicId.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.bean.ZTHJ_Topic;
import com.dranebex.app.whh.tools.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：获取卧谈会中 专题合辑界面的数据
 */
public class Get_WoTanHui_ZTHJ {
	public static List<ZTHJ_Topic> Get_WoTanHui_ZTHJTopicInfos(String path) throws Exception
	{
		String Allata = HttpTools.sendHttpByPost2(path, null);
		System.out.println("获取卧谈会专题合辑返回的数据："+Allata);
		// Null or an empty string yields null. Any other text must parse as a JSON array, or the
		// exception propagates.
		return (Allata!=null&&!"".equals(Allata)?parseJosn(Allata):null);
	}
	public static List<ZTHJ_Topic> parseJosn(String alldata) throws Exception {
		List<ZTHJ_Topic> list = new ArrayList<ZTHJ_Topic>();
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
			// Every element needs specialId and all the keys above. One missing key throws and
			// discards the whole list.
			Long  specialId= smallobj.getLong("specialId");
			ZTHJ_Topic all = new ZTHJ_Topic();
			all.setDeputyTitle(deputyTitle);
			all.setImgPath(imgPath);
			all.setLastUpdatePerson(lastUpdatePerson);
			all.setLastUpdateTime(lastUpdateTime);
			all.setLinkUrl(linkUrl);
			all.setMainTitle(mainTitle);
			all.setPageView(pageView);
			all.setReleasePerson(releasePerson);
			all.setReleaseTime(releaseTime);
			all.setSpecialId(specialId);
			list.add(all);
		}
		// A reply with zero elements returns null, the same value as no reply at all.
		if(list.size()==0)
		{
			list = null;
		}
		return list;
	}
}
