/*
 * Fetches the list of universities with a POST that has no parameters, and maps each element of
 * the JSON array reply onto a UniversityBean. The built list is also stored in
 * Constant.University_listdata. The same list object is returned, so a change made through one is
 * seen through the other.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.bean.UniversityBean;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取学校列表
 * 
 */
public class GetUniversityList {

	/**
	 * 获取学校列表
	 * 
	 * @param path
	 */
	public static List< UniversityBean> GetUniversityListInfos(String path)
			throws Exception { 
	    
		
		// 请求链接服务器果的数据
		String Allata = HttpTools.sendHttpByPost2(path, null);
		System.out.println("获取学校信息返回的数据：" + Allata); 
		if (Allata != null) {
			// 解析Allata数据
			return parseJosn(Allata);
		} else {
			return null;
		}
	}
	/**
	 * 解析从服务器返回参数
	 * @param alldata
	 */
	private static List< UniversityBean> parseJosn(String alldata)throws Exception{
		 
		 UniversityBean all;
		 List<  UniversityBean> list=new ArrayList<  UniversityBean>(); 
		
		
		JSONArray array= new JSONArray (alldata);
		// Items keep the server's order. If one element lacks any of the twelve keys, the method
		// throws and the whole list is discarded.
		for (int i = 0; i < array.length(); i++) {
			JSONObject smallobj = array.getJSONObject(i);
			
			 String academyIds=smallobj.getString("academyIds");
			 String academyNames=smallobj.getString("academyNames");
			 String city=smallobj.getString("city");
			 String createTime=smallobj.getString("createTime");
			 String loginNumbers=smallobj.getString("loginNumbers");
			 String name=smallobj.getString("name");
			 String province=smallobj.getString("province");
			 String remark=smallobj.getString("remark");
			 String sumNumbers=smallobj.getString("sumNumbers");
			 String town=smallobj.getString("town");
			 Long universityId=smallobj.getLong("universityId");
			 String updateTime=smallobj.getString("updateTime");
			
			all=new  UniversityBean(); 
			all.setAcademyIds(academyIds);
			all.setAcademyNames(academyNames); 
			all.setCity(city);
			all.setCreateTime(createTime);
			all.setLoginNumbers(loginNumbers);
			all.setName(name);
			all.setProvince(province);
			all.setRemark(remark);
			all.setSumNumbers(sumNumbers);
			all.setTown(town);
			all.setUniversityId(universityId);
			all.setUpdateTime(updateTime);
						
			list.add(all);
			// This is assigned inside the loop, so Constant is written only when at least one
			// element exists. An empty array leaves its previous value.
			Constant. University_listdata=list;
		}
		// An empty array returns null instead of an empty list, so callers must check for null
		// even after a non-null reply.
		if(list.size()==0){
			list=null;
		}
		return list;
	}
}
