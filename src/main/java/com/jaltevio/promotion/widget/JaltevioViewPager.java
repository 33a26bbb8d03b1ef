/*
 * A ViewPager that moves forward one page, animated, every five seconds while attached to a
 * window. A Handler made in each constructor runs a Runnable that reposts itself after every run.
 * Attaching starts the cycle and detaching removes the pending post.
 */
package com.jaltevio.promotion.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class JaltevioViewPager extends ViewPager {

	private static int delayTime = 5 * 1000;

	private Handler handler;

	private Runnable runnable;

	public JaltevioViewPager(Context context) {
		super(context);
		initVriable();
	}

	public JaltevioViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVriable();
	}

	private void initVriable() {
		handler = new Handler();
		// 定时自动翻到下一页
		runnable = new Runnable() {
			@Override
			public void run() {
				PagerAdapter adapter = getAdapter();
				if (adapter != null) {
					setCurrentItem(getCurrentItem() + 1, true);
				}
				// The Runnable reposts even while no adapter is set, so paging starts once one is
				// attached.
				handler.postDelayed(runnable, delayTime);
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.postDelayed(runnable, delayTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(runnable);
	}
}
