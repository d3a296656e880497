/*
 * Shows the part-time preference form and fills its four value labels from the user's choices. The
 * health-certificate row opens an action sheet whose two items write the chosen label, in white,
 * straight into the view. The area, intent and free-time rows each start a picker activity for a
 * result. onActivityResult tells the three pickers apart by the result code they return (300, 200
 * or 100), not by the request code. It reads one string extra from each result, shortens it when
 * it is longer than 20 characters and shows it in black.
 */
package com.dranebex.app.whh.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.job.JobJianZhiQuYuActivity;
import com.dranebex.app.whh.activity.job.JobJianZhiYiXiangActivity;
import com.dranebex.app.whh.activity.job.JobKongXianTimeActivity;
import com.dranebex.app.whh.tools.StringUtils;
import com.dranebex.app.whh.views.ActionSheetDialog;

public class WoDeJianLi_PianHaoSheZhe_Fragment extends Fragment {
	/**
	 * 兼职偏好设置
	 */
	private View v;
	private LinearLayout jiankangzheng,jianzhiquyu,jianzhiyixiang,kongxianshijian;
	private TextView text_jiankangzheng,quyu_text,yixiang_text,time_text;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_wodejianli_pianhaoshezhi, container, false);
		initView();
		return v;
	}

	/**
	 * Must run after onCreateView has stored the inflated layout in v, since every lookup goes
	 * through it.
	 */
	public void initView() {
		jiankangzheng = (LinearLayout) v.findViewById(R.id.job_dingyuejianzhi_jiankangzheng);
		jianzhiquyu = (LinearLayout) v.findViewById(R.id.job_dingyuejianzhi_jianzhiquyu);
		jianzhiyixiang = (LinearLayout) v.findViewById(R.id.job_dingyuejianzhi_jianzhiyixiang);
		kongxianshijian = (LinearLayout) v.findViewById(R.id.job_dingyuejianzhi_kongxianshijian);
		text_jiankangzheng = (TextView) v.findViewById(R.id.job_dingyuejianzhi_text_jiankangzheng);
		time_text = (TextView) v.findViewById(R.id.job_dingyuejianzhi_text_time);
		yixiang_text = (TextView) v.findViewById(R.id.job_dingyuejianzhi_text_yixiang);
		quyu_text = (TextView) v.findViewById(R.id.job_dingyuejianzhi_text_quyu);
		jiankangzheng.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				new ActionSheetDialog(getActivity()).builder()
				.setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("有健康证",ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
					
					@SuppressLint("ResourceAsColor")
					public void onClick(int which) {
						text_jiankangzheng.setText("有健康证");
						text_jiankangzheng.setTextColor(getResources().getColor(R.color.white));
					}
				}).addSheetItem("无健康证",ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
					
					@SuppressLint("ResourceAsColor")
					public void onClick(int which) {
						text_jiankangzheng.setText("无健康证");
						text_jiankangzheng.setTextColor(getResources().getColor(R.color.white));
					}
				}).show();
				
			}
		});
		jianzhiquyu.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),JobJianZhiQuYuActivity.class);
				// Request code 300 is sent, but the result is matched on the result code, so the
				// area picker has to finish with result code 300 for the label to change.
				startActivityForResult(intent, 300);
			}
		});
		jianzhiyixiang.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),JobJianZhiYiXiangActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		kongxianshijian.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),JobKongXianTimeActivity.class);
				startActivityForResult(intent, 100);
			}
		});
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String str;
		// A cancelled or any other result code matches no case and leaves the labels untouched;
		// for 300, 200 and 100, data must carry the matching string extra, because its length is
		// read at once.
		switch (resultCode) {
		case 300:
			str = data.getExtras().getString("quyu");
			System.out.println("str"+str.length());
			// Strings of 21 or more characters go through StringUtils.getSubString with a limit of
			// 20; a string of exactly 20 characters is shown unchanged.
			if(str.length()>20)
				str = StringUtils.getSubString(str, 20);
			quyu_text.setText(str);
			quyu_text.setTextColor(getResources().getColor(R.color.black));
			break;
		case 200:
			str = data.getExtras().getString("yixiang");
			System.out.println("str"+str.length());
			if(str.length()>20)
				str = StringUtils.getSubString(str, 20);
			yixiang_text.setText(str);
			yixiang_text.setTextColor(getResources().getColor(R.color.black));
			break;
		case 100:
			str = data.getExtras().getString("kongxiantime");
			System.out.println("str"+str.length());
			if(str.length()>20)
				str = StringUtils.getSubString(str, 20);
			time_text.setText(str);
			time_text.setTextColor(getResources().getColor(R.color.black));
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
