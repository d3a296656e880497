/*
 * Lets the user tick several job types and returns the choice to the caller. It works like the
 * district picker but uses the "c" array matched against Home_Activity.leixingData, where slot 0
 * means every type. On back, it sends the array and a label under "yixiang" with result code 200.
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

public class JobJianZhiYiXiangActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private boolean[] selectedTypes;
	private ListView lv;
	private JobAdapter adapter;
	private Intent intent;

	@Override
	public void initView() {
		setContentView(R.layout.job_jianzhi_yixiang_activity);

		intent = getIntent();
		// 获取上个Activity传过来的c值
		selectedTypes = intent.getExtras().getBooleanArray("c");
		// Positions index both this array and Home_Activity.leixingData, so the two must have the
		// same length.
		System.out.println(selectedTypes);

		// 实例化控件
		back = (ImageView) findViewById(R.id.job_jianzhi_yixiang_back);
		lv = (ListView) findViewById(R.id.listview);

		adapter = new JobAdapter(Home_Activity.leixingData, this,
				selectedTypes);

		lv.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setListener() {
		// setListener wires back and lv, so it depends on initView having found both views first.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.putExtra("c", selectedTypes);

				StringBuilder sb = new StringBuilder("");
				// A set slot 0 makes the label "全部类型" and skips the rest; otherwise the chosen
				// type names are joined with commas.
				for (int i = 0; i < selectedTypes.length; i++) {
					if (i == 0 && selectedTypes[i]) {
						sb.append("全部类型");
						break;
					}
					if (selectedTypes[i]) {

						String sitname = Home_Activity.leixingData[i] + ",";

						sb.append(sitname);
					}
				}

				String result = sb.toString();
				// Removes the trailing comma from the joined names; with no type ticked, "yixiang"
				// is the empty string.
				if (result.endsWith(","))
					result = result.substring(0, result.length() - 1);

				intent.putExtra("yixiang", result);
				setResult(200, intent);

				finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// Unticking slot 0 clears every type, and unticking any other type clears slot 0.
				if (selectedTypes[position]) {
					selectedTypes[position] = false;
					if (position == 0) {
						for (int i = 0; i < selectedTypes.length; i++) {
							selectedTypes[i] = false;

						}
					} else {
						selectedTypes[0] = false;
					}

					adapter.notifyDataSetChanged();
				} else {
					selectedTypes[position] = true;
					// 遍历
					if (position == 0) {
						for (int i = 0; i < selectedTypes.length; i++) {
							selectedTypes[i] = true;
							System.out.println("gaoshou----111"
									+ selectedTypes[i]);
						}

					}else {
						// After a tick, slot 0 becomes true only if slots 1 to n-1 are all true.
						// The scan breaks at the first false slot, so {F,T,F} stays without the
						// all-types flag.
						for (int i = 1; i < selectedTypes.length; i++) {

							if (selectedTypes[i]) {
								if (i == selectedTypes.length - 1) {

									selectedTypes[0] = true;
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

	}

}
