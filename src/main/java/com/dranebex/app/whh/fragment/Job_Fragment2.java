/*
 * Shows an AutoListView of rows that is filled by simulated loads. loadData starts a thread that
 * sleeps one second, builds a 20-row batch with getData and posts it to handler, with what=0 for
 * pull-to-refresh and what=1 for load-more. The handler runs on the main thread and does all
 * changes to the shared list. On 0 it clears the list first, then appends the batch, reports the
 * batch size to the list view and notifies the adapter. onCreateView must call initViews before
 * setListener, because setListener uses mylistview, which initViews assigns.
 */
package com.dranebex.app.whh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.job.JobJianzhiXinXiActivity;
import com.dranebex.app.whh.adapter.JobFragmentListAdapter;
import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.views.AutoListView;
import com.dranebex.app.whh.views.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兼职信息的Fragment
 * 
 * 
 * 
 */
public class Job_Fragment2 extends Fragment {
	private View rootView;

	private AutoListView mylistview;
	private JobFragmentListAdapter adapter;

	/** listview的头部和尾部 **/
	private View listheader, listfoot;

	/** listview的头部轮播图 **/
	private SlideShowView listheaderView;
	protected boolean isAnim;
	Topic data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_job2, null);
		initViews();
		setListener();
		return rootView;
	}

	/**
	 * listview 的数据
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * 初始化界面控件
	 */
	public void initViews() {
		mylistview = (AutoListView) rootView.findViewById(R.id.job_listview);
		// The first load is started before the adapter exists. Its reply can only be handled after
		// onCreateView returns, because the handler runs on the same main thread, so adapter is
		// set by then.
		loadData(0);

		adapter = new JobFragmentListAdapter(getActivity(), list);
		mylistview.setAdapter(adapter);
		listheader = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_header, null);
		listfoot = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_foot, null);

	}

	/**
	 * 设置监听器
	 */
	public void setListener() {

		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getActivity(),
						String.valueOf(position), Toast.LENGTH_SHORT)
						.show();
				// Each click opens the same activity, and the intent carries no row data.
				Intent intent = new Intent(getActivity(),
						JobJianzhiXinXiActivity.class);
				startActivity(intent);
			}
		});

		mylistview.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(0);
			}
		});

		mylistview.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				loadData(1);
			}
		});

	}

	/**
	 * what selects the handler branch: 0 replaces the rows and 1 appends them. Every call starts a
	 * new thread, so overlapping refreshes and loads each deliver their own batch.
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				/**
				 * 加载数据
				 */
				try {
					// If the thread is interrupted, only the stack trace is printed, and the batch
					// is still built and posted.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				msg.what = what;
				// getData makes a new list on this thread and never touches the shared list, which
				// only the handler changes.
				msg.obj = getData();
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * messages from loadData are handled there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> result = (List<Map<String, Object>>) msg.obj;
			switch (msg.what) {
			case 0:
				// For a refresh, the old rows are dropped before the new batch is added. A refresh
				// of 40 rows therefore ends with 20, while a load-more on 20 rows gives 40.
				mylistview.onRefreshComplete();
				list.clear();
				break;
			case 1:
				mylistview.onLoadComplete();
				break;
			}
			// The batch built off the main thread joins the shared list here, where the list view
			// reads it; result.size() is the size of this batch.
			list.addAll(result);
			mylistview.setResultSize(result.size());
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Builds a new batch of 20 rows; the handler replaces the shared list with it on a refresh and
	 * appends it on a load-more.
	 */
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> batch = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 20; i++) {
			Map<String, Object> tt = new HashMap<String, Object>();
			tt.put("name", "坑德基" + "----" + i);
			batch.add(tt);
		}
		return batch;
	}

}
