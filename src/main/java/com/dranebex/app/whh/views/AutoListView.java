/*
 * Extends ListView with a pull-down header and a status footer. onTouchEvent and whenMove move the
 * header through NONE, PULL, RELEASE and REFRESHING by changing its top padding.
 * onScrollStateChanged fires onLoad when the list comes to rest on its last row. Callers close
 * each cycle: onRefreshComplete after a refresh, and onLoadComplete plus setResultSize after a
 * load, where setResultSize decides whether more loads may happen.
 */
package com.dranebex.app.whh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranebex.app.whh.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、滑到底部自动加载更多的 ListView。
 */
public class AutoListView extends ListView implements OnScrollListener {
	/** 每页条数：一次加载少于这个数说明已全部加载 */
	private static final int PAGE_SIZE = 10;
	/** 手指移动距离与头部拉开距离之比 */
	private static final int RATIO = 2;

	// 头部状态
	private static final int NONE = 0;
	/**
	 * PULL means the header is partly shown; RELEASE means it is pulled past its full height;
	 * REFRESHING keeps it pinned open while the listener works.
	 */
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private View header;
	private ImageView arrow;
	private ProgressBar refreshing;
	private TextView tip;
	private TextView lastUpdate;
	/**
	 * Measured once in the constructor; the header is hidden by a top padding of minus this value.
	 */
	private int headerHeight;

	private TextView loadFull;
	private TextView noData;
	private TextView more;
	private ProgressBar loading;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	/**
	 * Updated by onScroll; a pull starts only when this is 0, meaning the header row is the first
	 * visible row.
	 */
	private int firstVisibleItem;
	private int state = NONE;
	/**
	 * True once the current gesture has been at the top, and startY holds the Y position it had
	 * there.
	 */
	private boolean isRecorded;
	private float startY;
	/**
	 * isLoading blocks a second onLoad until onLoadComplete; isLoadFull, set by setResultSize,
	 * blocks all further loads.
	 */
	private boolean isLoading;
	private boolean isLoadFull;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.auto_list_header, null);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		refreshing = (ProgressBar) header.findViewById(R.id.refreshing);
		tip = (TextView) header.findViewById(R.id.tip);
		lastUpdate = (TextView) header.findViewById(R.id.lastUpdate);

		View footer = inflater.inflate(R.layout.auto_list_foot, null);
		loadFull = (TextView) footer.findViewById(R.id.loadFull);
		noData = (TextView) footer.findViewById(R.id.noData);
		more = (TextView) footer.findViewById(R.id.more);
		loading = (ProgressBar) footer.findViewById(R.id.loading);

		// 头部默认藏在列表上方
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// UNSPECIFIED specs let the header report its natural height before any layout pass.
		headerHeight = header.getMeasuredHeight();
		setHeaderTopPadding(-headerHeight);
		refreshHeaderViewByState();

		// Header and footer count as list rows, so getCount() includes both.
		addHeaderView(header);
		addFooterView(footer);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/** 刷新结束：收起头部，记下更新时间 */
	public void onRefreshComplete() {
		lastUpdate.setText("更新于 " + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		// Going back to NONE hides the header again through negative padding.
		state = NONE;
		refreshHeaderViewByState();
	}

	/** 加载更多结束 */
	public void onLoadComplete() {
		isLoading = false;
	}

	/**
	 * 按这次得到的条数设置底部：0 条为“暂无数据”，不足一页为“已加载全部”，否则为“更多”
	 */
	public void setResultSize(int resultSize) {
		loadFull.setVisibility(GONE);
		noData.setVisibility(GONE);
		more.setVisibility(GONE);
		loading.setVisibility(GONE);
		// For example, 7 results is below PAGE_SIZE, so "all loaded" shows and no onLoad fires
		// until a later call sets isLoadFull to false.
		if (resultSize == 0) {
			isLoadFull = true;
			noData.setVisibility(VISIBLE);
		} else if (resultSize < PAGE_SIZE) {
			isLoadFull = true;
			loadFull.setVisibility(VISIBLE);
		} else {
			isLoadFull = false;
			more.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一项时加载更多
		if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull
				&& onLoadListener != null && getCount() > 0
				&& view.getLastVisiblePosition() == getCount() - 1) {
			isLoading = true;
			more.setVisibility(GONE);
			loading.setVisibility(VISIBLE);
			onLoadListener.onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recording only at the top means a drag that starts in the middle of the list does
			// not open the header.
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			whenMove(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing before the threshold snaps the header back; releasing past it keeps the
			// header open and calls onRefresh once.
			if (state == PULL) {
				state = NONE;
				refreshHeaderViewByState();
			} else if (state == RELEASE) {
				state = REFRESHING;
				refreshHeaderViewByState();
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			}
			// Cleared so that the next gesture must again start at the top, or reach it.
			isRecorded = false;
			break;
		}
		// The superclass still handles every event, so normal scrolling goes on alongside the
		// pull.
		return super.onTouchEvent(ev);
	}

	/** 下拉时按拉开的距离切换“下拉刷新”和“松开刷新” */
	private void whenMove(MotionEvent ev) {
		// Moves during a refresh are ignored so the header stays pinned open.
		if (state == REFRESHING) {
			return;
		}
		// The first move seen at the top after scrolling back there becomes the new starting
		// point.
		if (!isRecorded) {
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = ev.getY();
			}
			return;
		}
		// With headerHeight 120, a 200 px drag gives space 100, padding −20 and PULL; a 260 px
		// drag gives 130 > 120 and RELEASE.
		int space = (int) ((ev.getY() - startY) / RATIO);
		// Dragging back above the starting point hides the header.
		if (space <= 0) {
			if (state != NONE) {
				state = NONE;
				refreshHeaderViewByState();
			}
			return;
		}
		setHeaderTopPadding(space - headerHeight);
		int newState = space > headerHeight ? RELEASE : PULL;
		if (newState != state) {
			state = newState;
			refreshHeaderViewByState();
		}
	}

	private void setHeaderTopPadding(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(),
				header.getPaddingBottom());
	}

	private void refreshHeaderViewByState() {
		switch (state) {
		// Only NONE and REFRESHING set the padding; PULL and RELEASE keep the padding that
		// whenMove just set.
		case NONE:
			setHeaderTopPadding(-headerHeight);
			arrow.setVisibility(VISIBLE);
			arrow.setRotation(0);
			refreshing.setVisibility(GONE);
			tip.setText(R.string.pull_to_refresh);
			break;
		case PULL:
			arrow.setVisibility(VISIBLE);
			arrow.setRotation(0);
			refreshing.setVisibility(GONE);
			tip.setText(R.string.pull_to_refresh);
			break;
		case RELEASE:
			arrow.setVisibility(VISIBLE);
			// The arrow is flipped to show that releasing now starts a refresh.
			arrow.setRotation(180);
			refreshing.setVisibility(GONE);
			tip.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			setHeaderTopPadding(0);
			arrow.setVisibility(GONE);
			refreshing.setVisibility(VISIBLE);
			tip.setText(R.string.refreshing);
			break;
		}
	}

	/** 下拉刷新回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多回调 */
	public interface OnLoadListener {
		void onLoad();
	}
}
