/*
 * Each finger stroke is built in path and drawn live by onDraw on top of the bitmap. On finger up,
 * the path is drawn into the bitmap through canvas and then cleared. drawnArea grows over every
 * touch point since the last reset, and getBitmap uses it to crop. init has to run before touches
 * count; while canvas is null, touches are ignored.
 */
package com.meltavan.hbhx.basicsui.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handwriting pad: finger strokes are drawn in black on a transparent bitmap, which getBitmap
 * hands out.
 */
public class PaintView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    private final RectF drawnArea = new RectF();
    private Bitmap bitmap;
    private Canvas canvas;
    private Bitmap background;
    private float lastX;
    private float lastY;
    /**
     * Counts only finished strokes (finger up), so a stroke in progress does not make the pad
     * non-empty.
     */
    private int strokeCount;
    /**
     * While false, drawnArea holds no point yet, and the first touch replaces it rather than
     * joining it.
     */
    private boolean areaSet;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 4dp in pixels; at density 3 this is 12px.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sets up a width x height pad. A non-empty imagePath names a picture to write over; the
     * pad starts blank otherwise.
     */
    public void init(int width, int height, String imagePath) {
        // Frees the previous bitmaps, including an earlier background, so a call without imagePath
        // starts blank.
        release();
        // createBitmap rejects a zero size, so a width of 0 (for example, before layout) becomes
        // 1.
        bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (!TextUtils.isEmpty(imagePath)) {
            // decodeFile gives null for an unreadable file, and the pad then starts blank.
            background = BitmapFactory.decodeFile(imagePath);
        }
        reset();
    }

    public boolean isEmpty() {
        return strokeCount == 0;
    }

    /**
     * Clears every stroke.
     */
    public void reset() {
        path.reset();
        strokeCount = 0;
        areaSet = false;
        if (canvas != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            if (background != null) {
                // A null source rectangle takes the whole picture, stretched over the whole pad.
                canvas.drawBitmap(background, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
            }
        }
        invalidate();
    }

    /**
     * A copy of the pad; with cropToStrokes only the area the strokes cover.
     */
    public Bitmap getBitmap(boolean cropToStrokes) {
        if (!cropToStrokes || isEmpty()) {
            return Bitmap.createBitmap(bitmap);
        }
        // drawnArea holds the touch points, which are the stroke's centre line, and ink reaches
        // past them. For example, with a 12px width and points from x 100 to 200, the crop spans
        // 88 to 212, clipped to the bitmap.
        int margin = (int) Math.ceil(paint.getStrokeWidth());
        int left = Math.max(0, (int) drawnArea.left - margin);
        int top = Math.max(0, (int) drawnArea.top - margin);
        int right = Math.min(bitmap.getWidth(), (int) drawnArea.right + margin);
        int bottom = Math.min(bitmap.getHeight(), (int) drawnArea.bottom + margin);
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Frees the bitmaps; init has to run again before drawing.
     */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
        if (background != null) {
            background.recycle();
            background = null;
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
        // Drawn after the bitmap so that the stroke in progress shows before it is committed.
        c.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before init or after release there is nothing to draw into.
        if (canvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                addToArea(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves toward the previous point and ends midway to the current one, which
                // smooths the line; from last (10,10) to (20,30), the curve ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                addToArea(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                addToArea(x, y);
                // Commits the finished stroke to the bitmap, which getBitmap copies.
                canvas.drawPath(path, paint);
                path.reset();
                strokeCount++;
                break;
            default:
                // Other actions are not consumed and leave lastX and lastY unchanged.
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void addToArea(float x, float y) {
        if (!areaSet) {
            drawnArea.set(x, y, x, y);
            areaSet = true;
        } else {
            drawnArea.union(x, y);
        }
    }
}
