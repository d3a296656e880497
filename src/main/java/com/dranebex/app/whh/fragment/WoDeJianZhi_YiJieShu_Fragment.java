/*
 * Inflates one fixed layout as the whole view of a pager page; the fragment keeps no fields, reads
 * no arguments and ignores saved state.
 */
package com.dranebex.app.whh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranebex.app.whh.R;

/**
 * 我的兼职：已结束（ViewPager 中的一页，只显示自己的布局）
 */
public class WoDeJianZhi_YiJieShu_Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching to the FragmentManager, which adds the returned view to
		// container itself.
		return inflater.inflate(R.layout.fragment_wodejianzhi_yijieshu, container, false);
	}
}
