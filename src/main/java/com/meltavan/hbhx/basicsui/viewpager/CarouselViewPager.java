/*
 * A ViewPager that advances one page every timeOut seconds from a background scheduler and reports
 * taps without movement to a click listener. The scheduler starts on attach or startAutoScroll and
 * stops on detach; each tick checks lifeCycle and the touching flag that onTouchEvent keeps up to
 * date, then posts the page change to the UI thread. setHasData(true) must come before attaching,
 * or startAutoScroll be called afterwards, since nothing starts without it.
 */
package com.meltavan.hbhx.basicsui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CarouselViewPager extends ViewPager {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LIFE_CYCLE_RUNNING, LIFE_CYCLE_PAUSED, LIFE_CYCLE_STOPPED})
    public @interface LifeCycle{}

    /**
     * 运行中
     */
    public static final int LIFE_CYCLE_RUNNING = 0;
    /**
     * 暂停
     */
    public static final int LIFE_CYCLE_PAUSED = 1;
    /**
     * 停止
     */
    public static final int LIFE_CYCLE_STOPPED = 2;

    private int lifeCycle = LIFE_CYCLE_RUNNING;

    private ScheduledExecutorService scheduler;
    private boolean touching = false;
    /**
     * Period in seconds; it is read only when startAutoScroll schedules, and must be at least 1
     * because a zero period makes scheduleAtFixedRate throw.
     */
    private int timeOut = 2;
    private boolean hasData;
    private float downX;
    private float downY;
    private boolean hasMoved;
    private OnPagerClickListener clickListener;

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int getLifeCycle(CarouselViewPager $this) {
        return $this.lifeCycle;
    }

    private static boolean isTouching(CarouselViewPager $this) {
        return $this.touching;
    }

    private static void stopAutoScroll(CarouselViewPager $this) {
        $this.shutdownScheduler();
    }

    private void shutdownScheduler() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = null;
    }

    public void startAutoScroll() {
        if (!hasData) {
            return;
        }

        // Any earlier scheduler is stopped first so only one ticks at a time.
        shutdownScheduler();
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        scheduler = executor;
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The first tick runs right away; a PAUSED or STOPPED state shuts this executor
                // down, and switching back to RUNNING does not restart it without another
                // startAutoScroll call.
                switch (getLifeCycle(CarouselViewPager.this)) {
                    case LIFE_CYCLE_RUNNING:
                        if (!isTouching(CarouselViewPager.this) && getAdapter() != null && getAdapter().getCount() > 1) {
                            CarouselViewPager.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    // post moves the page change from the scheduler thread to the
                                    // UI thread.
                                    setCurrentItem(getCurrentItem() + 1);
                                }
                            });
                        }
                        break;
                    case LIFE_CYCLE_PAUSED:
                        executor.shutdown();
                        break;
                    case LIFE_CYCLE_STOPPED:
                        executor.shutdown();
                        break;
                    default:
                        break;
                }
            }
        }, 0, timeOut * 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shutdownScheduler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is unmasked, so a second finger's pointer down or up matches no case here and
        // only reaches ViewPager.
        switch (ev.getAction()) {
            // DOWN has no break, so it falls into the MOVE case with zero deltas and marks the
            // gesture as touching, which makes ticks skip their page change.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();

            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the down point, so hasMoved is set once the pointer
                // has moved more than 2 px from where the gesture began.
                float deltaX = ev.getRawX() - downX;
                float deltaY = ev.getRawY() - downY;
                if (Math.abs(deltaX) > 2 || Math.abs(deltaY) > 2) {
                    hasMoved = true;
                }
                touching = true;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing touching lets ticks resume; after a moved gesture hasMoved is reset and
                // control falls through to default, otherwise it is already false.
                touching = false;
                // A gesture without movement counts as a click on UP; a cancelled gesture never does.
                if (!hasMoved) {
                    if (clickListener != null && ev.getAction() == MotionEvent.ACTION_UP) clickListener.onPagerClick();
                    break;
                } else {
                    hasMoved = false;
                }
            default:
                break;
        }
        // Every event still goes to ViewPager, so swiping works whether or not a click was
        // reported.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setLifeCycle(@LifeCycle int lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public void setOnPagerClickListener(OnPagerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public interface OnPagerClickListener {
        void onPagerClick();
    }
}
