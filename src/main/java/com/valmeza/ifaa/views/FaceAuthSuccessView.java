/*
 * Draws an animated circle and check mark once startSuccessAnimation gives the view a radius. An
 * 800 ms ValueAnimator writes progress from 0 to 1 and invalidates the view on every frame. onDraw
 * maps that progress to the arc's sweep and then to how much of the check path to draw. The
 * listener, if set, is told when the animator ends.
 */
package com.valmeza.ifaa.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws a circle of the given radius and then a check mark inside it, centred in the view. */
public class FaceAuthSuccessView extends View {
    public interface OnSuccessAnimationListener {
        void onAnimationFinished();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSuccessAnimationListener listener;
    private float radius;
    private float progress;

    public FaceAuthSuccessView(Context context) {
        this(context, null);
    }

    public FaceAuthSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is 6 dp, converted to pixels by the screen density.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1E90FF);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnSuccessAnimationListener(OnSuccessAnimationListener listener) {
        this.listener = listener;
    }

    /** The circle takes the first 60% of the animation, the check mark the rest. */
    public void startSuccessAnimation(int radius) {
        this.radius = radius;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius starts at 0, so nothing is drawn until the first animation sets it.
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at the top (-90 degrees) and is full when progress reaches 0.6; for
        // example, progress 0.3 gives 0.3 / 0.6 × 360 = 180 degrees.
        canvas.drawArc(oval, -90, 360 * Math.min(progress / 0.6f, 1f), false, paint);
        if (progress > 0.6f) {
            Path check = new Path();
            check.moveTo(cx - radius * 0.45f, cy);
            check.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            check.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            PathMeasure measure = new PathMeasure(check, false);
            Path part = new Path();
            // Only the leading share of the check path's length is drawn; progress 0.8 gives (0.8
            // − 0.6) / 0.4, which is half the path.
            measure.getSegment(0, measure.getLength() * (progress - 0.6f) / 0.4f, part, true);
            canvas.drawPath(part, paint);
        }
    }
}
