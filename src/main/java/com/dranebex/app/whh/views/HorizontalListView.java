/*
 * Places every adapter item side by side in one row and scrolls the row horizontally by a pixel
 * offset. A new adapter or any data change sets dataChanged, and the next onMeasure or onLayout
 * rebuilds all children from the adapter. onLayout measures the children at the row's height, sums
 * their widths into contentWidth and clamps scrollOffset. Drags from the GestureDetector move
 * scrollOffset through scrollItems, which moves the children again without a new layout pass. Taps
 * are matched to the child under the finger and reported through performItemClick.
 */
package com.dranebex.app.whh.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的条目从左到右排开，左右拖动滚动，点击条目触发 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/** 已向左滚动的距离 */
	private int scrollOffset = 0;
	/** 全部条目的总宽度 */
	private int contentWidth = 0;
	/**
	 * Starts true so that the first measure creates the children. It is reset to false once
	 * fillChildren has run.
	 */
	private boolean dataChanged = true;
	private GestureDetector gestureDetector;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report scroll and tap events
				// for the same gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 横向拖动时不让外层的 ScrollView 抢走手势
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the previous x minus the current x. A finger moving left therefore
				// gives a positive value and raises scrollOffset.
				scrollItems((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// The child index equals the adapter position, because fillChildren adds
						// one child per item in order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter starts scrolled to its left edge.
		scrollOffset = 0;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** 横向滚动 dx 像素，不超出两端 */
	private void scrollItems(int dx) {
		int max = Math.max(0, contentWidth - getWidth());
		// Clamps the offset to [0, max]. With contentWidth 500 and width 300, max is 200, so a
		// drag of 50 from offset 180 stops at 200. Content narrower than the view gives max 0 and
		// no scrolling.
		scrollOffset = Math.max(0, Math.min(scrollOffset + dx, max));
		layoutChildren();
		invalidate();
	}

	/** 条目都用适配器重新生成 */
	private void fillChildren() {
		// Removes the children without requesting another layout, because this runs inside measure
		// or layout.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convertView is passed, so the adapter builds a new view for every item on each
			// rebuild.
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Items without layout params take their content width and the row's full height.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	private void measureItem(View child, int heightSpec) {
		LayoutParams params = child.getLayoutParams();
		// A positive fixed width is enforced. A wrap or match width is measured unconstrained, so
		// items are never squeezed to fit the row.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width,
				MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			fillChildren();
			dataChanged = false;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			int max = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				measureItem(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				max = Math.max(max, child.getMeasuredHeight());
			}
			// Without an exact height, the row takes the tallest child's height, capped by an
			// AT_MOST limit.
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(max, height) : max;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (dataChanged) {
			fillChildren();
			dataChanged = false;
		}
		int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
		contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureItem(child, heightSpec);
			contentWidth += child.getMeasuredWidth();
		}
		// Re-clamps the offset because the widths may have changed. Math.max is applied last, so
		// content narrower than the view gives 0 rather than a negative offset.
		scrollOffset = Math.max(0, Math.min(scrollOffset, contentWidth - (right - left)));
		layoutChildren();
	}

	/** 按滚动距离从左到右摆放条目 */
	private void layoutChildren() {
		// Children start at -scrollOffset. With offset 120 and two 100 px items, they occupy
		// -120..-20 and -20..80.
		int x = -scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touch handling goes through the detector. Because onDown returns true, the view
		// keeps the whole gesture.
		return gestureDetector.onTouchEvent(event);
	}
}
