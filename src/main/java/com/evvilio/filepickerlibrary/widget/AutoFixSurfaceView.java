/*
 * setAspectRatio stores the ratio and requests a new layout. onMeasure then fits the largest box
 * of that ratio inside the offered size, and onTouchEvent forwards each event to the handler set
 * by setCustomEvent.
 */
package com.evvilio.filepickerlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * 按设定宽高比测量自身的预览界面，触摸交给 setCustomEvent 设置的处理者（如点按对焦）
 */
public class AutoFixSurfaceView extends SurfaceView {
    private int ratioWidth;
    private int ratioHeight;
    private ONTouchEvent touchEvent;

    public AutoFixSurfaceView(Context context) {
        super(context);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    public void setCustomEvent(ONTouchEvent touchEvent) {
        this.touchEvent = touchEvent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call is replaced at once by the setMeasuredDimension calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no ratio set, the view takes the full offered size.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEvent != null) {
            touchEvent.onTouchEvent(event);
        }
        // Returns true even with no handler, so this view consumes every touch.
        return true;
    }

    public interface ONTouchEvent {
        void onTouchEvent(MotionEvent event);
    }
}
