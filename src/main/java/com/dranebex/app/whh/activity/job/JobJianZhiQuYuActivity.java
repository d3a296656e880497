/*
 * Lets the user tick several districts of the current city and returns the choice to the caller.
 * The "b" boolean array arrives in the intent and is toggled in place, with each slot matching the
 * entry at the same index in Home_Activity.adapterData. Slot 0 ("全城") acts as select-all. On back,
 * the screen sends the array and a comma-joined label back with result code 300.
 */
package com.dranebex.app.whh.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.adapter.JobAdapter;
import com.dranebex.app.whh.base.BaseActivity;

public class JobJianZhiQuYuActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private boolean[] selectedDistricts;
	private ListView lv;
	private JobAdapter adapter;
	private Intent intent;

	@Override
	public void setListener() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.job_jianzhi_quyu_activity);

		// 保存Intent对象为了在回退的时候能把信息回传回去
		intent = getIntent();

		// The array's length must equal Home_Activity.adapterData's length, because each list
		// position indexes both.
		selectedDistricts = intent.getExtras().getBooleanArray("b");
		System.out.println("bbbbbbbb" + selectedDistricts);
		lv = (ListView) findViewById(R.id.listview);

		adapter = new JobAdapter(Home_Activity.adapterData,
				JobJianZhiQuYuActivity.this, selectedDistricts);
		lv.setAdapter(adapter);

		// 给ListView的每一项设置点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// Unticking slot 0 clears every slot. Unticking any other slot also clears slot 0,
				// since not every district is chosen any more.
				if (selectedDistricts[position]) {
					selectedDistricts[position] = false;
					if (position == 0) {
						for (int i = 0; i < selectedDistricts.length; i++) {
							selectedDistricts[i] = false;

						}
					} else {
						selectedDistricts[0] = false;
					}
					adapter.notifyDataSetChanged();
				} else {
					selectedDistricts[position] = true;
					// 遍历
					if (position == 0) {
						for (int i = 0; i < selectedDistricts.length; i++) {
							selectedDistricts[i] = true;
							System.out.println("gaoshou----111"
									+ selectedDistricts[i]);
						}
					}else {
						// Scans slots 1 to n-1 and stops at the first one still unticked; slot 0
						// is set only when the scan reaches the last slot. For example, tapping
						// position 2 in {F,T,F} gives {F,T,T}, both checks pass, and the result is
						// {T,T,T}.
						for (int i = 1; i < selectedDistricts.length; i++) {
							if (selectedDistricts[i]) {
								if (i == selectedDistricts.length - 1) {
									selectedDistricts[0] = true;
								}
							} else {
								break;
							}
						}
					}
					adapter.notifyDataSetChanged();
				}

			}
		});

		back = (ImageView) findViewById(R.id.job_jianzhi_quxiang_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder("");

				intent.putExtra("b", selectedDistricts);

				// When slot 0 is set the label is just "全城". Otherwise the chosen names are
				// joined, so {F,T,F,T} gives "d1,d3,", which is trimmed below.
				for (int i = 0; i < selectedDistricts.length; i++) {
					if (i == 0 && selectedDistricts[i]) {
						sb.append("全城");
						break;
					}
					if (selectedDistricts[i]) {
						String sitname = Home_Activity.adapterData[i] + ",";
						sb.append(sitname);
					}
				}

				String result = sb.toString();
				// Removes the trailing comma; with nothing ticked the label is the empty string.
				if (result.endsWith(","))
					result = result.substring(0, result.length() - 1);
				// 把所选区域回传
				intent.putExtra("quyu", result);

				setResult(300, intent);

				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

}
