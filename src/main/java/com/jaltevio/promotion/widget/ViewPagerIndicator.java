package com.jaltevio.promotion.widget;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltevio.promotion.R;

/**
 * One dot per page in the container; the dot of the current page (position modulo count) is
 * selected, following the pager.
 */
public class ViewPagerIndicator extends ViewPager.SimpleOnPageChangeListener {

    private ViewGroup container;
    private int count;

    public ViewPagerIndicator(ViewPager viewPager, ViewGroup container, int count) {
        this.container = container;
        this.count = count;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(container.getContext());
            dot.setImageResource(R.drawable.indicator_dot);
            dot.setPadding(4, 0, 4, 0);
            container.addView(dot);
        }
        viewPager.addOnPageChangeListener(this);
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < count; i++) {
            container.getChildAt(i).setSelected(i == position % count);
        }
    }
}
