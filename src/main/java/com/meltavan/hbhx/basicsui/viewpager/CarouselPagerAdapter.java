/*
 * Makes a PagerAdapter loop by reporting many virtual pages, mapping each to a real item with
 * modulo, and jumping from either end page to an equivalent page. Subclasses supply the real count
 * and build each page, which must be the View added to the container, since destroyItem and
 * isViewFromObject treat the item as that View.
 */
package com.meltavan.hbhx.basicsui.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.viewpager.widget.PagerAdapter;

public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {

    /**
     * 无限轮播的虚拟数量
     */
    private static final int LOOP_FACTOR = 1000;
    private V viewPager;

    public CarouselPagerAdapter(V viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (getCount() <= 1) return;

        int position = viewPager.getCurrentItem();

        // With 5 real items there are 5000 pages: page 0 jumps to 5 and page 4999 to 4, each
        // showing the same real item.
        if (position == 0) {
            position = getRealCount();
            viewPager.setCurrentItem(position, true);

        } else if (position == getCount() - 1) {
            position = getRealCount() - 1;
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public final int getCount() {
        // Kept as a long so real count times 1000 can be capped at Integer.MAX_VALUE; counts of 0
        // or 1 are returned unmultiplied.
        long virtualCount = getRealCount();
        if (virtualCount > 1) {
            virtualCount = getRealCount() * LOOP_FACTOR;
            if (virtualCount > Integer.MAX_VALUE) {
                virtualCount = Integer.MAX_VALUE;
            }
        }
        return (int) virtualCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return createRealItem(container, position % getRealCount());
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @IntRange(from = 0)
    public abstract int getRealCount();

    public abstract Object createRealItem(ViewGroup container, int realPosition);

}
