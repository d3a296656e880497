/*
 * Shows a five-page image carousel: a ViewPager of prebuilt pages, a row of dot indicators and a
 * timer that advances the page every five seconds. A single-thread scheduler steps currentItem and
 * posts to a Handler, which moves the pager on the thread that built the view. The timer is shut
 * down on detach and rebuilt on reattach. laodView fills the pages from a Topic list through
 * Volley, and a tap on a page opens a web view activity for the topic at the current index.
 * Vertical drags slide the home title bar out and back through two translate animations, using
 * static state in Home_Activity and Job_Fragment.
 */
package com.dranebex.app.whh.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.wotanhui.WoTanHui_Top_WebViewActivity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.fragment.Job_Fragment;
import com.dranebex.app.whh.tools.UrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {

	/**
	 * Page root views in pager order; the adapter hands these same objects to the ViewPager, and
	 * the list's size sets the page count.
	 */
	private List<View> ViewsList;
	/**
	 * Indicator dots, index-aligned with ViewsList; onPageSelected reads entries up to the last
	 * page index, so there must be at least as many dots as pages.
	 */
	private List<View> dotViewsList;

	private ViewPager viewPager;

	/**
	 * Index of the page shown or about to be shown; written by SlideShowTask on the scheduler
	 * thread and by onPageSelected, and read by ImgonClick to pick the topic.
	 */
	private int currentItem = 0;
	private static final boolean isAutoPlay = true;
	/**
	 * Replaced by a new executor on every startPlay; onAttachedToWindow checks isShutdown on it to
	 * decide whether to restart.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private static final int IMAGE_COUNT = 4;
	private static final int TIME_INTERVAL = 6;
	/**
	 * While true, the drag handlers start neither title animation.
	 */
	protected boolean isTitle;
	/**
	 * Image of the page last selected; it gets a fresh ImgonClick each time its page is selected.
	 */
	private ImageView img;
	/**
	 * Overwritten by every constructor, so it holds the context of the most recently built
	 * instance.
	 */
	public static Context context;
	/**
	 * Topics set by laodView; ImgonClick uses entry i for page i and does nothing while this is
	 * null.
	 */
	private static ArrayList<Topic> lists;

	/**
	 * The other constructors delegate here: the lists are created before initUI fills them, and
	 * playback starts at once because isAutoPlay is a true constant.
	 */
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		SlideShowView.context = context;
		initData();
		initUI(context);
		if (isAutoPlay) {
			startPlay();
		}

	}

	/**
	 * For views built in code; passes null attributes to the three-argument constructor.
	 */
	public SlideShowView(Context context) {
		this(context, null);
		SlideShowView.context = context;
	}

	/**
	 * For views inflated from XML; passes default style 0.
	 */
	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		SlideShowView.context = context;
	}

	/**
	 * 开始轮播图切换
	 */
	private void startPlay() {
		// One worker thread: the first advance comes after 1 second, then one every 5 seconds. A
		// new executor is needed each time because a shut-down executor rejects new tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 5,
				TimeUnit.SECONDS);
	}

	/**
	 * 停止轮播图切换
	 */
	private void stopPlay() {
		// After shutdown, no further periodic runs are started.
		scheduledExecutorService.shutdown();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attached again after a detach: play again.
		if (scheduledExecutorService.isShutdown()) {
			// On the first attach the constructor's executor is still live, so only one shut down
			// by an earlier detach is replaced.
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The screen is gone: the timer thread stops, so it no longer holds this view.
		stopPlay();
		super.onDetachedFromWindow();
	}

	/**
	 * 初始化相关Data
	 */
	private void initData() {
		// Must run before initUI, which adds the pages and dots to these lists.
		ViewsList = new ArrayList<View>();
		dotViewsList = new ArrayList<View>();
	}

	public static View v1;
	private static View v2, v3, v4;
	private View v5;

	/**
	 * 初始化Views等UI
	 */
	private void initUI(Context context) {
		// Attaching the inflated layout to this view lets the findViewById calls below find the
		// dots and the pager.
		LayoutInflater.from(context).inflate(R.layout.slideshow, this, true);

		// Pages are inflated without a parent because MyPagerAdapter adds and removes them from
		// the pager; each page's image view is kept in a static field for laodView.
		v1 = LayoutInflater.from(context).inflate(R.layout.slideshow_view,
				null);
		imagme1 = (ImageView) v1.findViewById(R.id.slideshow_img);

		v2 = LayoutInflater.from(context).inflate(R.layout.slideshow_view,
				null);
		imagme2 = (ImageView) v2.findViewById(R.id.slideshow_img);

		v3 = LayoutInflater.from(context).inflate(R.layout.slideshow_view,
				null);
		imagme3 = (ImageView) v3.findViewById(R.id.slideshow_img);
		v4 = LayoutInflater.from(context).inflate(R.layout.slideshow_view,
				null);
		imagme4 = (ImageView) v4.findViewById(R.id.slideshow_img);
		v5 = LayoutInflater.from(context).inflate(R.layout.slideshow_view,
				null);
		imagme5 = (ImageView) v5.findViewById(R.id.slideshow_img);

		// ACTION_DOWN records the press height in Job_Fragment, and on ACTION_MOVE the sign of y2
		// - y1 picks the direction; returning false leaves the event unconsumed, so the view's own
		// onTouchEvent still runs.
		v1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					System.out.println("event.getRawY()" + event.getRawY());
					Job_Fragment.beginY = event.getRawY();
					Job_Fragment.movey1 = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:

					break;
				case MotionEvent.ACTION_MOVE:
					// y1 is the reference height, set on the pager's ACTION_DOWN and moved to y2
					// whenever an animation starts.
					y2 = event.getRawY();
					// Upward drag, e.g. y1 = 800 to y2 = 780 gives -20: the title hides only while
					// it is visible and Job_Fragment.sc has scrolled past 170.
					if (y2 - y1 < 0
							&& Home_Activity.title_re.getVisibility() == View.VISIBLE
							&& !isTitle && Job_Fragment.sc.getScrollY() > 170) {
						System.out.println("slideshow");
						Home_Activity.title_lay.startAnimation(a1);
						// Moving the reference means the next move is measured from here rather
						// than from the press point.
						y1 = y2;
						Job_Fragment.movey1 = y1;
					} else if (y2 - y1 > 0
							&& Home_Activity.title_re.getVisibility() == View.GONE
							&& !isTitle) {
						// Downward drag brings the title back whenever it is gone, with no scroll
						// condition.
						Home_Activity.title_lay.startAnimation(a2);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					}
					break;
				}
				return false;
			}
		});
		// The remaining pages repeat the first page's drag handling unchanged.
		v2.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Job_Fragment.beginY = event.getRawY();
					Job_Fragment.movey1 = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:

					break;
				case MotionEvent.ACTION_MOVE:
					y2 = event.getRawY();
					if (y2 - y1 < 0
							&& Home_Activity.title_re.getVisibility() == View.VISIBLE
							&& !isTitle && Job_Fragment.sc.getScrollY() > 170) {
						System.out.println("slideshow");
						Home_Activity.title_lay.startAnimation(a1);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					} else if (y2 - y1 > 0
							&& Home_Activity.title_re.getVisibility() == View.GONE
							&& !isTitle) {
						Home_Activity.title_lay.startAnimation(a2);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					}
					break;
				}
				return false;
			}
		});
		v3.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Job_Fragment.beginY = event.getRawY();
					Job_Fragment.movey1 = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:

					break;
				case MotionEvent.ACTION_MOVE:
					y2 = event.getRawY();
					if (y2 - y1 < 0
							&& Home_Activity.title_re.getVisibility() == View.VISIBLE
							&& !isTitle && Job_Fragment.sc.getScrollY() > 170) {
						System.out.println("slideshow");

						Home_Activity.title_lay.startAnimation(a1);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					} else if (y2 - y1 > 0
							&& Home_Activity.title_re.getVisibility() == View.GONE
							&& !isTitle) {
						Home_Activity.title_lay.startAnimation(a2);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					}
					break;
				}

				return false;
			}
		});
		v4.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Job_Fragment.beginY = event.getRawY();
					Job_Fragment.movey1 = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:

					break;
				case MotionEvent.ACTION_MOVE:
					y2 = event.getRawY();
					if (y2 - y1 < 0
							&& Home_Activity.title_re.getVisibility() == View.VISIBLE
							&& !isTitle && Job_Fragment.sc.getScrollY() > 170) {
						System.out.println("slideshow");

						Home_Activity.title_lay.startAnimation(a1);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					} else if (y2 - y1 > 0
							&& Home_Activity.title_re.getVisibility() == View.GONE
							&& !isTitle) {
						Home_Activity.title_lay.startAnimation(a2);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					}
					break;
				}

				return false;
			}
		});
		v5.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Job_Fragment.beginY = event.getRawY();
					Job_Fragment.movey1 = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:

					break;
				case MotionEvent.ACTION_MOVE:
					y2 = event.getRawY();
					if (y2 - y1 < 0
							&& Home_Activity.title_re.getVisibility() == View.VISIBLE
							&& !isTitle && Job_Fragment.sc.getScrollY() > 170) {
						System.out.println("slideshow");

						Home_Activity.title_lay.startAnimation(a1);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					} else if (y2 - y1 > 0
							&& Home_Activity.title_re.getVisibility() == View.GONE
							&& !isTitle) {
						Home_Activity.title_lay.startAnimation(a2);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					}
					break;
				}

				return false;
			}
		});

		// Every page starts with the same placeholder until laodView replaces it.
		imagme1.setImageResource(R.drawable.wohuohao_app_2_0_1);
		imagme2.setImageResource(R.drawable.wohuohao_app_2_0_1);
		imagme3.setImageResource(R.drawable.wohuohao_app_2_0_1);
		imagme4.setImageResource(R.drawable.wohuohao_app_2_0_1);
		imagme5.setImageResource(R.drawable.wohuohao_app_2_0_1);
		// Add order is page order; ImgonClick maps page i to topic i.
		ViewsList.add(v1);
		ViewsList.add(v2);
		ViewsList.add(v3);
		ViewsList.add(v4);
		ViewsList.add(v5);
		// Dots are looked up in the inflated slideshow layout, in the same order as the pages.
		dotViewsList.add(findViewById(R.id.v_dot1));
		dotViewsList.add(findViewById(R.id.v_dot2));
		dotViewsList.add(findViewById(R.id.v_dot3));
		dotViewsList.add(findViewById(R.id.v_dot4));
		dotViewsList.add(findViewById(R.id.v_dot5));
		// a1 slides the title 173 pixels up over 200 ms; without fill-after the view snaps back at
		// the end, where the listener hides it instead.
		a1 = new TranslateAnimation(0, 0, 0, -173);
		a1.setDuration(200);
		a1.setFillAfter(false);
		a1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the whole title area and shows f1 in its place.
				Home_Activity.title_lay.setVisibility(View.GONE);
				Home_Activity.job_title_LinearLayout.setVisibility(View.GONE);
				Home_Activity.city_select.setVisibility(View.GONE);
				Home_Activity.title_re.setVisibility(View.GONE);
				System.out.println("setAnimationListener---------------------");
				Home_Activity.f1.setVisibility(View.VISIBLE);
				// If the content is back at the top when the slide ends, the title returns at
				// once; title_re was just set GONE, so only the scroll check decides.
				if (Job_Fragment.sc.getScrollY() == 0
						&& Home_Activity.title_re.getVisibility() == View.GONE) {
					Home_Activity.title_lay.startAnimation(a2);
				}
			}
		});
		// a2 is the reverse slide, from 173 pixels above into place; fill-after keeps the end
		// position.
		a2 = new TranslateAnimation(0, 0, -173, 0);
		a2.setFillAfter(true);
		a2.setDuration(200);
		a2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The views are made visible at the start so the slide-in can be seen, and f1 is
				// hidden in exchange.
				Home_Activity.title_lay.setVisibility(View.VISIBLE);
				Home_Activity.job_title_LinearLayout.setVisibility(View.VISIBLE);
				Home_Activity.city_select.setVisibility(View.VISIBLE);
				Home_Activity.title_re.setVisibility(View.VISIBLE);
				Home_Activity.f1.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				System.out.println("setAnimationListener---------------------");
			}
		});

		viewPager = (ViewPager) findViewById(R.id.job_viewPager);
		viewPager.setFocusable(true);
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		// The first page shows without being selected, so it gets its click listener here.
		imagme1.setOnClickListener(new ImgonClick());
		// Unlike the page listeners, this one also sets y1 on ACTION_DOWN, so drags are measured
		// from the press point.
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Job_Fragment.beginY = event.getRawY();
					y1 = event.getRawY();
					Job_Fragment.movey1 = y1;
					break;
				case MotionEvent.ACTION_UP:

					break;
				case MotionEvent.ACTION_MOVE:
					y2 = event.getRawY();
					if (y2 - y1 < 0
							&& Home_Activity.title_re.getVisibility() == View.VISIBLE
							&& !isTitle && Job_Fragment.sc.getScrollY() > 170) {
						System.out.println("slideshow");

						Home_Activity.title_lay.startAnimation(a1);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					} else if (y2 - y1 > 0
							&& Home_Activity.title_re.getVisibility() == View.GONE
							&& !isTitle) {
						Home_Activity.title_lay.startAnimation(a2);
						y1 = y2;
						Job_Fragment.movey1 = y1;
					}
					break;
				case MotionEvent.ACTION_MASK:

					break;
				}
				return false;
			}
		});
	}

	/**
	 * Reference and latest raw Y of a drag, shared by all the touch handlers.
	 */
	protected float y1, y2;
	/**
	 * a1 hides the title bar and a2 shows it again; both are built in initUI.
	 */
	private TranslateAnimation a1;
	private TranslateAnimation a2;

	/**
	 * Same drag handling for touches that reach this view itself.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Job_Fragment.beginY = event.getRawY();
			Job_Fragment.movey1 = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:

			break;
		case MotionEvent.ACTION_MOVE:
			y2 = event.getRawY();
			if (y2 - y1 < 0 && Home_Activity.title_re.getVisibility() == View.VISIBLE
					&& !isTitle && Job_Fragment.sc.getScrollY() > 170) {
				System.out.println("slideshow");

				Home_Activity.title_lay.startAnimation(a1);
				y1 = y2;
				Job_Fragment.movey1 = y1;
			} else if (y2 - y1 > 0
					&& Home_Activity.title_re.getVisibility() == View.GONE
					&& !isTitle) {
				Home_Activity.title_lay.startAnimation(a2);
				y1 = y2;
				Job_Fragment.movey1 = y1;
			}
			break;
		}
		return false;
	}

	/**
	 * 
	 * 填充ViewPager页面的适配器
	 * 
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Pages are the fixed views in ViewsList, so destroyItem only detaches a view and
		 * instantiateItem reattaches the same object; nothing is recreated.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(ViewsList.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			// Five once initUI has run.
			return ViewsList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(ViewsList.get(position));
			// The page view itself serves as the key object, which is why isViewFromObject
			// compares by identity.
			return ViewsList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	/**
	 * 
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Shadows the class constant; true means the last scroll passed through settling, as after
		 * a fling or a timed page change.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Asks the parent chain not to intercept the current gesture, so an enclosing
			// scrolling container does not take over a horizontal swipe.
			SlideShowView.this.getParent().requestDisallowInterceptTouchEvent(
					true);
			// A normal swipe passes through
			// settling, which sets the flag to true, so no wrap happens. Only a drag that ends
			// without settling, as at either end of the pager, wraps round: for example, dragging
			// past page 4 of 5 jumps to page 0.
			switch (arg0) {
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑屏
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换

				isAutoPlay = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:// 滑屏结束

				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1 && !isAutoPlay) {
					viewPager.setCurrentItem(0);
				} else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					// Mirror case: a drag at page 0 that ends without settling jumps to the last
					// page, index 4 with five pages.
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Repeated on every scroll step because the disallow request lasts only for the
			// current gesture.
			SlideShowView.this.getParent().requestDisallowInterceptTouchEvent(
					true);
		}

		@Override
		public void onPageSelected(int pos) {
			// Syncing currentItem lets auto-play continue from the page the user chose and tells
			// ImgonClick which topic is shown.
			currentItem = pos;
			img = (ImageView) ViewsList.get(pos).findViewById(
					R.id.slideshow_img);
			SlideShowView.this.getParent().requestDisallowInterceptTouchEvent(
					true);
			// The other pages get this click listener once they have been selected.
			img.setOnClickListener(new ImgonClick());
			// Only the dot at pos gets the selected drawable; e.g. pos 2 marks the third dot and
			// resets the other four.
			for (int i = 0; i < dotViewsList.size(); i++) {

				if (i == pos) {
					dotViewsList.get(pos).setBackgroundResource(
							R.drawable.index_slideshow_dot_pre);
				} else {
					dotViewsList.get(i).setBackgroundResource(
							R.drawable.index_slideshow_dot_nor);
				}
			}
		}
	}

	private void destoryBitmaps() {

		for (int i = 0; i < IMAGE_COUNT; i++) {
			ImageView imageView = (ImageView) ViewsList.get(i);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				// 解除drawable对view的引用
				drawable.setCallback(null);
			}
		}
	}

	/**
	 * 
	 * 执行轮播图切换任务
	 * 
	 */
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps to the first page: with five pages, index 4 becomes (4 + 1) % 5 = 0.
				currentItem = (currentItem + 1) % ViewsList.size();
				// Views may only be changed on their own thread, so the move is posted to handler
				// instead of being made here.
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * 
	 * 接收子线程传递过来的数据
	 * 
	 */
	private Handler handler = new Handler() {
		// Bound to the looper of the thread that built the view; the message carries nothing, and
		// the index is read from currentItem when it arrives.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}

	};

	/**
	 * Static, so each new SlideShowView overwrites them in initUI and laodView loads into the
	 * latest instance's pages.
	 */
	public static ImageView imagme1, imagme2, imagme3, imagme4, imagme5;

	/**
	 * Loads topic images by position: topic i goes to page i for i from 0 to 4, and further topics
	 * are skipped. With three topics, the last two pages keep the placeholder.
	 */
	public static void laodView(ArrayList<Topic> list, SlideShowView h) {
		lists = list;
		for (int i = 0; i < list.size(); i++) {
			String path = list.get(i).getImgPath();
			System.out.println(path + "path");
			ImageView v = null;
			switch (i) {
			case 0:
				v = imagme1;
				break;
			case 1:
				v = imagme2;
				break;
			case 2:
				v = imagme3;
				break;
			case 3:
				v = imagme4;
				break;
			case 4:
				v = imagme5;
				break;

			}
			System.out.println(v + "v");

			// Image paths are relative to UrlUtils.HOST.
			String url = UrlUtils.HOST + path;
			if (v != null) {
				// Volley shows the placeholder while loading and again as the error image if the
				// request fails.
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(v,
						R.drawable.wohuohao_app_2_0_1,
						R.drawable.wohuohao_app_2_0_1);
				MyApplication.loader.get(url, listener);
			}

		}
	}

	/**
	 * 
	 * 顶部图片异步加载类
	 * 
	 */
	static class myTopTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Target for the decoded image; may be null, which onPostExecute checks.
		 */
		ImageView imageView;

		public myTopTask(ImageView imageView) {
			super();
			this.imageView = imageView;
		}

		/**
		 * Runs on the UI thread; a null result leaves the image unchanged.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				if (imageView != null) {
					imageView.setImageBitmap(result);

				}
			}
			super.onPostExecute(result);
		}

		/**
		 * Downloads params[0] on a worker thread; a malformed URL returns null at once, and an I/O
		 * error returns the bitmap if decoding had finished, else null.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			URL myFileUrl = null;
			try {
				myFileUrl = new URL(params[0]);
				System.out.println("myFileUrl" + myFileUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;

			}
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				// Stores the decoded image in the app's image cache under the URL string.
				MyApplication.imageCache.putBitmap(params[0], bitmap);

				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	}

	/**
	 * Opens the topic for the page chosen by currentItem; each branch needs lists to hold an entry
	 * at that index, e.g. currentItem 3 with three topics opens nothing.
	 */
	private class ImgonClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// All page images share the id slideshow_img, so this matches any of them.
			switch (v.getId()) {
			case R.id.slideshow_img:
				if (currentItem == 0 && lists != null && lists.size() > 0) {
					// The web view activity gets the topic's link as url and its main title as
					// title.
					Intent intent = new Intent(getContext(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("url", lists.get(0).getLinkUrl());
					System.out.println("getMainTitle()"
							+ lists.get(0).getMainTitle());
					intent.putExtra("title", lists.get(0).getMainTitle());

					System.out.println("lists.get(0)"
							+ lists.get(0).getLinkUrl());
					getContext().startActivity(intent);
				}
				if (currentItem == 1 && lists != null && lists.size() > 1) {
					Intent intent = new Intent(getContext(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("url", lists.get(1).getLinkUrl());
					intent.putExtra("title", lists.get(1).getMainTitle());
					getContext().startActivity(intent);
				}
				if (currentItem == 2 && lists != null && lists.size() > 2) {
					Intent intent = new Intent(getContext(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("url", lists.get(2).getLinkUrl());
					intent.putExtra("title", lists.get(2).getMainTitle());
					getContext().startActivity(intent);
				}
				if (currentItem == 3 && lists != null && lists.size() > 3) {
					Intent intent = new Intent(getContext(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("url", lists.get(3).getLinkUrl());
					intent.putExtra("title", lists.get(3).getMainTitle());
					getContext().startActivity(intent);
				}
				if (currentItem == 4 && lists != null && lists.size() > 4) {
					Intent intent = new Intent(getContext(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("url", lists.get(4).getLinkUrl());
					intent.putExtra("title", lists.get(4).getMainTitle());
					getContext().startActivity(intent);
				}

				break;

			default:
				break;
			}
		}

	}
}
