/*
 * Draws a vertical wheel of adapter items with the current item centred under a highlight
 * drawable, and handles drags and taps itself instead of scrolling the view. The item height is
 * measured from item 0 and cached until the adapter or the size changes. During a drag only
 * scrollingOffset moves, clamped so the wheel cannot pass either end. On release the offset is
 * rounded to whole items and applied through setCurrentItem, which clamps the index and notifies
 * listeners. A single item view is re-bound, measured and drawn for each visible row in turn.
 */
package com.dranebex.app.whh.views.wheelcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.views.wheelcity.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：画出适配器的条目，当前项在中间；上下拖动后停在最近的一项，点上下的条目也会选中它。
 * 当前项改变时通知 OnWheelChangedListener。
 */
public class WheelView extends View {
	/** 没有指定可见条目数时的默认值 */
	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;
	/**
	 * The one view the adapter re-binds for every row. Rows are painted from it one after another
	 * and are never kept as children.
	 */
	private View itemView;
	private Drawable centerDrawable;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	// 拖动
	private float downY;
	private float lastY;
	/**
	 * Pixels dragged past the current item. It is positive when the content moves up toward later
	 * items, and is reset to 0 once the drag is resolved.
	 */
	private int scrollingOffset;
	private boolean isDragging;
	private int touchSlop;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemView = null;
		// A new adapter may produce different item views, so the cached view and height are
		// dropped.
		itemHeight = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中第 index 项（超出范围时取最近的一项）；改变了就通知监听器
	 */
	public void setCurrentItem(int index) {
		// With no adapter or no items, the index is left unchanged and no listener is called.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// With 12 items, an index of 15 becomes 11 and an index of -3 becomes 0.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		// Redraws even when the index did not change, so a cleared drag offset is shown.
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** 取第 index 项的控件，量好并排好，宽度为 width */
	private View getLaidOutItem(int index, int width) {
		// The parent is null, so an inflated item can come back without layout params. That is why
		// defaults are set below.
		View view = viewAdapter.getItem(index, itemView, null);
		if (view == null) {
			return null;
		}
		itemView = view;
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The view is laid out at the origin, and onDraw positions it by translating the canvas.
		view.layout(0, 0, width, view.getMeasuredHeight());
		return view;
	}

	/** 条目高度：第一项的高度，至少 40dp */
	private int getItemHeight(int width) {
		if (itemHeight == 0) {
			// 40 dp converted to pixels, for example 120 px at density 3.
			int min = (int) (40 * getResources().getDisplayMetrics().density);
			View view = getItemsCount() > 0 ? getLaidOutItem(0, width) : null;
			itemHeight = Math.max(min, view == null ? 0 : view.getMeasuredHeight());
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			int count = visibleItems > 0 ? visibleItems : DEF_VISIBLE_ITEMS;
			int desired = getItemHeight(width) * count;
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(desired, height) : desired;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new width can change a wrapped item's height, so the height is measured again on next
		// use.
		itemHeight = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int h = getItemHeight(width);
		// Top of the centre slot: a 250 px view with 50 px items gives (250-50)/2 = 100.
		int centerTop = (getHeight() - h) / 2;
		int count = getItemsCount();
		// Rows drawn on each side of the current item: 250/50/2+2 = 4, two more than half the view
		// holds, so rows dragged in from the edges are already painted.
		int half = getHeight() / h / 2 + 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			View view = getLaidOutItem(i, width);
			if (view == null) {
				continue;
			}
			// The row's distance from the centre in items times the item height, moved up by the
			// drag, plus centring for a view shorter than its slot.
			int top = centerTop + (i - currentItem) * h - scrollingOffset
					+ (h - view.getMeasuredHeight()) / 2;
			canvas.save();
			canvas.translate(0, top);
			view.draw(canvas);
			canvas.restore();
		}
		// 中间选中条
		centerDrawable.setBounds(0, centerTop, width, centerTop + h);
		centerDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			isDragging = false;
			if (getParent() != null) {
				// Stops parents such as a ScrollView from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement within touchSlop of the down point still counts as a tap. Once past it, the
			// gesture stays a drag.
			if (Math.abs(event.getY() - downY) > touchSlop) {
				isDragging = true;
			}
			if (isDragging) {
				int h = getItemHeight(getWidth());
				// A finger moving up makes lastY - y positive, which moves the offset toward later
				// items.
				scrollingOffset += (int) (lastY - event.getY());
				// 不能拖过第一项和最后一项
				scrollingOffset = Math.max(-currentItem * h, Math.min(scrollingOffset,
						(getItemsCount() - 1 - currentItem) * h));
				invalidate();
			}
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int h = getItemHeight(getWidth());
			int delta;
			if (isDragging) {
				// Rounds to the nearest item. With item height 50, an offset of 70 moves 1 item
				// and an offset of 80 moves 2.
				delta = Math.round((float) scrollingOffset / h);
			} else {
				// 点击：选中被点的那一项
				delta = Math.round((event.getY() - getHeight() / 2f) / h);
			}
			scrollingOffset = 0;
			// A cancelled tap selects nothing, while a cancelled drag still snaps to the nearest
			// item.
			if (event.getAction() == MotionEvent.ACTION_UP || isDragging) {
				setCurrentItem(currentItem + delta);
			}
			invalidate();
			break;
		}
		return true;
	}
}
