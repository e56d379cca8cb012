/*
 * A RelativeLayout that animates its own height between zero and its natural measured height.
 * After the first layout it records that height and collapses itself to zero; toggle then flips
 * the expanded flag and animates the layout params height toward the new state, cancelling any
 * animation still running.
 */
package com.meltavan.hbhx.basicsui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * @Description:     RelativeLayout 实现的折叠布局
 */
public class ExpandLayout extends RelativeLayout {
    private boolean expanded;
    private long duration;
    private View contentView;
    private int expandedHeight;
    private ValueAnimator animator;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.contentView = this;
        this.expanded = false;
        this.duration = 300;
        measureContentHeight();
    }

    private void measureContentHeight() {
        // Posted so it runs after the first measure pass; the height is taken only while
        // expandedHeight is still zero or less, and the view then starts collapsed.
        this.contentView.post(new Runnable() {
            public void run() {
                if (ExpandLayout.this.expandedHeight <= 0) {
                    ExpandLayout.this.expandedHeight = ExpandLayout.this.contentView.getMeasuredHeight();
                    ExpandLayout.setViewHeight(ExpandLayout.this.contentView, 0);
                }
            }
        });
    }

    private void expand() {
        this.expanded = true;
        animateExpand(this.duration);
    }

    private void collapse() {
        this.expanded = false;
        animateExpand(this.duration);
    }

    private void animateExpand(final long animationDuration) {
        if (this.animator != null) {
            this.animator.cancel();
        }
        // Expanding uses half the duration after a half-duration delay, collapsing the full
        // duration at once: with 300 ms, expanding waits 150 ms and then grows over 150 ms.
        ValueAnimator va = (ExpandLayout.this.expanded) ? ValueAnimator.ofFloat(new float[]{0.0F, ExpandLayout.this.expandedHeight}) : ValueAnimator.ofFloat(new float[]{ExpandLayout.this.expandedHeight, 0.0F});
        va.setDuration((this.expanded) ? (animationDuration / 2L) : animationDuration);
        va.setStartDelay((this.expanded) ? (animationDuration / 2L) : 0L);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                // The float is truncated to whole pixels for the layout params.
                ExpandLayout.setViewHeight(ExpandLayout.this.contentView, (int) value);
            }
        });
        this.animator = va;
        va.start();
    }

    /**
     * Expects the view to already have layout params; requestLayout makes the new height take
     * effect.
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.requestLayout();
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void updateExpandedHeight() {
        this.contentView.post(new Runnable() {
            public void run() {
                // Measures with the current width fixed and the height unspecified to get the
                // content's natural height; only expandedHeight changes, so the new value applies
                // on the next toggle.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(ExpandLayout.this.contentView.getWidth(), View.MeasureSpec.EXACTLY);
                ExpandLayout.this.contentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ExpandLayout.this.expandedHeight = ExpandLayout.this.contentView.getMeasuredHeight();
                ExpandLayout.this.contentView.requestLayout();
            }
        });
    }

    public void toggle() {
        if (this.expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void setAnimationDuration(long duration) {
        this.duration = duration;
    }
}
