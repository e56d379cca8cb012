/*
 * Draws a camera overlay: a translucent mask with either a rectangular hole framed by a border and
 * four L-shaped corner marks, or a circular hole with an outline. The constructor reads XML
 * attributes into size, color and alpha fields, then initLayout turns them into the hole rectangle
 * and three paints; onDraw only reads that state. Any later change to the sizes needs refresh to
 * rebuild the rectangle and redraw.
 */
package com.meltavan.hbhx.basicsui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meltavan.hbhx.basics.util.DensityUtil;
import com.meltavan.hbhx.basicsui.R;

/**
 * Camera Mask View
 * 相机蒙版及定位框
 */
public class CameraMaskView extends View {

    /**
     * Bounds of the rectangular hole in pixels, rebuilt by each initLayout call and used for the
     * border and corner marks.
     */
    private Rect centerMarkRect = new Rect();
    // 默认遮罩层颜色
    private static final int DEFAULT_MASK_COLOR = 0xA0000000;
    // 默认中心矩形的宽度 dp
    private static final int DEFAULT_RECT_WIDTH = 160;
    // 默认中心矩形的高度 dp
    private static final int DEFAULT_RECT_HEIGHT = 100;
    // 默认中心矩形的边框颜色
    private static final int DEFAULT_LINE_COLOR = 0xFF3878ED;
    // 默认中心矩形的边框线宽 dp
    private static final int DEFAULT_LINE_WIDTH = 3;
    // 默认中心矩形的边框透明度
    private static final int DEFAULT_LINE_ALPHA = 255;
    // 默认辅助标识的颜色
    private static final int DEFAULT_CORNER_COLOR = 0xFF3878ED;
    // 默认辅助标识的线宽 dp
    private static final int DEFAULT_CORNER_WIDTH = 5;
    // 默认辅助标识的边长 dp
    private static final int DEFAULT_CORNER_LENGTH = 40;
    // 默认辅助标识距离四个角的间距 dp
    private static final int DEFAULT_CORNER_PADDING = -2;
    // 默认辅助标识的透明度
    private static final int DEFAULT_CORNER_ALPHA = 255;

    // 遮罩层颜色
    private int maskColor;
    // 中心矩形的宽
    private int rectWidth;
    // 中心矩形的高
    private int rectHeight;
    // 中心矩形边框颜色
    private int lineColor;
    // 中心矩形边框线宽
    private int lineWidth;
    // 中心矩形边框透明度
    private int lineAlpha;
    // 辅助标识颜色
    private int cornerColor;
    // 辅助标识的线宽
    private int cornerWidth;
    // 辅助标识的边长
    private int cornerLength;
    // 辅助标识距离四个角的间距
    private int cornerPadding;
    // 辅助标识的透明度
    private int cornerAlpha;
    // 遮罩层形状
    private int maskType;

    /**
     * Display size in pixels from the display metrics, not the view's own size, so rectangle mode
     * centers the hole on the screen; circle mode uses getWidth and getHeight instead.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Fills the four mask strips in rectangle mode only; circle mode paints the mask with
     * drawColor.
     */
    private Paint maskPaint;
    // 中央矩形的边框画笔
    private Paint linePaint;
    // 中央矩形辅助标识的边框画笔
    private Paint cornerPaint;

    // 遮罩层形状枚举
    public enum MaskType {
        /**
         * 矩形
         */
        RECTANGLE(0),
        /**
         * 圆形
         */
        CIRCLE(1);

        private MaskType(int value) {
            this.value = value;
        }

        /**
         * Matches the integer read from cmv_mask_type, which onDraw compares against getValue; a
         * stored value matching neither constant draws nothing.
         */
        private int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * Order matters: initLayout builds the rectangle and paints from the fields that
     * readAttributes fills in.
     */
    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 读取自定义属性
        readAttributes(context, attrs);
        // 初始化布局
        initLayout(context);
    }

    /**
     * 初始化布局
     */
    private void initLayout(Context context) {

        // 获取屏幕尺寸
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // 初始化中央矩形
        centerMarkRect.left = (screenWidth - rectWidth) / 2;
        // Integer division centers the hole: with a 1080x1920 display and a 480x300 px hole, left
        // is 300, top 810, right 780 and bottom 1110.
        centerMarkRect.top = (screenHeight - rectHeight) / 2;
        centerMarkRect.right = centerMarkRect.left + rectWidth;
        centerMarkRect.bottom = centerMarkRect.top + rectHeight;

        // 遮罩层画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);

        // 中央矩形画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        // setColor also sets the paint's alpha, so setAlpha must come after it for the configured
        // alpha to replace the color's own alpha channel.
        linePaint.setAlpha(lineAlpha);

        // 中央矩形标记画笔
        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerWidth);
        // The corner alpha likewise replaces the alpha in cornerColor.
        cornerPaint.setAlpha(cornerAlpha);
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Dimensions come back in pixels and the int cast drops the fraction. Defaults are dp
        // values converted with DensityUtil.dp2px.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CameraMaskView);
        // 读取遮罩层背景色
        maskColor = ta.getColor(R.styleable.CameraMaskView_cmv_mask_color, DEFAULT_MASK_COLOR);
        // 读取中心矩形的宽
        rectWidth = (int) ta.getDimension(R.styleable.CameraMaskView_cmv_rect_width, DensityUtil.dp2px(context, DEFAULT_RECT_WIDTH));
        // 读取中心矩形的高
        rectHeight = (int) ta.getDimension(R.styleable.CameraMaskView_cmv_rect_height, DensityUtil.dp2px(context, DEFAULT_RECT_HEIGHT));
        // 读取中心矩形的边框颜色
        lineColor = ta.getColor(R.styleable.CameraMaskView_cmv_line_color, DEFAULT_LINE_COLOR);
        // 读取中心矩形的边框线宽
        lineWidth = (int) ta.getDimension(R.styleable.CameraMaskView_cmv_line_width, DensityUtil.dp2px(context, DEFAULT_LINE_WIDTH));
        // 读取中心矩形的边框透明度
        lineAlpha = ta.getInteger(R.styleable.CameraMaskView_cmv_line_alpha, DEFAULT_LINE_ALPHA);
        // 读取辅助标识的颜色
        cornerColor = ta.getColor(R.styleable.CameraMaskView_cmv_corner_color, DEFAULT_CORNER_COLOR);
        // 读取辅助标识的线宽
        cornerWidth = (int) ta.getDimension(R.styleable.CameraMaskView_cmv_corner_width, DensityUtil.dp2px(context, DEFAULT_CORNER_WIDTH));
        // 读取辅助标识的边长
        cornerLength = (int) ta.getDimension(R.styleable.CameraMaskView_cmv_corner_length, DensityUtil.dp2px(context, DEFAULT_CORNER_LENGTH));
        // 读取辅助标识距离四个角的间距
        cornerPadding = (int) ta.getDimension(R.styleable.CameraMaskView_cmv_corner_padding, DensityUtil.dp2px(context, DEFAULT_CORNER_PADDING));
        // 读取辅助标识的透明度
        cornerAlpha = ta.getInteger(R.styleable.CameraMaskView_cmv_corner_alpha, DEFAULT_CORNER_ALPHA);
        // 读取遮罩层形状
        maskType = ta.getInt(R.styleable.CameraMaskView_cmv_mask_type, MaskType.RECTANGLE.getValue());
        // The TypedArray is returned to the pool here, so no attribute may be read from it after
        // this line.
        ta.recycle();
    }

    /**
     * 重置遮罩层
     */
    public void refresh(Context context) {
        // Re-reads the display size and rebuilds the hole and paints from the current fields, then
        // invalidate schedules onDraw with them.
        initLayout(context);
        invalidate();
    }

    /**
     * Returns the field itself, so a caller that edits it moves the border and corners drawn next,
     * until the next initLayout overwrites it.
     */
    public Rect getCenterMarkRect() {
        return centerMarkRect;
    }

    public int getmRectHeight() {
        return rectHeight;
    }

    public int getmRectWidth() {
        return rectWidth;
    }

    /**
     * Only stores the value: onDraw uses rectWidth and rectHeight directly for the mask strips and
     * circle radius but centerMarkRect for the border and corners, so call refresh afterwards to
     * keep them in step and redraw.
     */
    public void setmRectHeight(int mRectHeight) {
        this.rectHeight = mRectHeight;
    }

    public void setmRectWidth(int mRectWidth) {
        this.rectWidth = mRectWidth;
    }

    /**
     * Rectangle mode paints four strips around the hole: full-width above and below it, and left
     * and right strips spanning its height; with 1080x1920 and 480x300 these cover y 0..810, x
     * 0..300, x 780..1080 and y 1110..1920. The border is then stroked on centerMarkRect and each
     * corner mark is two strokes.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 遮罩层形状为圆形
        if (maskType == MaskType.CIRCLE.getValue()) {
            // 获取视图的宽和高
            int width = getWidth();
            // saveLayer draws into an offscreen layer, so the DST_OUT circle below erases only the
            // mask color painted in this layer, not what lies under the view.
            int height = getHeight();

            // 新建图层
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

            // 填充遮罩颜色
            canvas.drawColor(maskColor);

            // 设置混合模式
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            // DST_OUT clears the destination wherever the source is drawn, so the filled circle
            // cuts a clear hole; its radius is rectWidth and its center sits at one third of the
            // view height.
            Paint rectPaint = new Paint();
            rectPaint.setXfermode(xfermode);
            //画一个圆
            canvas.drawCircle(getWidth() / 2, getHeight() / 3f, rectWidth, rectPaint);
            // The outline is drawn after the cut so it is not erased, using the same center and
            // radius as the hole.
            canvas.drawCircle(getWidth() / 2, getHeight() / 3f, rectWidth, linePaint);
            canvas.restore();
        }
        // 遮罩层形状为矩形
        else if (maskType == MaskType.RECTANGLE.getValue()) {
            // 上半部分
            canvas.drawRect(0, 0, screenWidth, (screenHeight / 2) - (rectHeight / 2), maskPaint);
            // 左边部分
            canvas.drawRect(0, (screenHeight / 2) - (rectHeight / 2), (screenWidth - rectWidth) / 2, (screenHeight / 2) + (rectHeight / 2), maskPaint);
            // 右边部分
            canvas.drawRect(screenWidth - ((screenWidth - rectWidth) / 2), (screenHeight / 2) - (rectHeight / 2), screenWidth, (screenHeight / 2) + (rectHeight / 2), maskPaint);
            // 下半部分
            canvas.drawRect(0, (screenHeight / 2) + (rectHeight / 2), screenWidth, screenHeight, maskPaint);

            // 绘制中央边框
            canvas.drawRect(centerMarkRect.left, centerMarkRect.top, centerMarkRect.right, centerMarkRect.bottom, linePaint);

            // 绘制左上角位置的辅助标识
            canvas.drawLine(centerMarkRect.left - cornerPadding - lineWidth / 2f, centerMarkRect.top - cornerPadding, centerMarkRect.left + cornerLength, centerMarkRect.top - cornerPadding, cornerPaint);
            // cornerPadding is subtracted toward the outside, so the default of -2 dp puts the
            // marks 2 dp inside the border; the horizontal stroke above also runs lineWidth / 2
            // past the corner point.
            canvas.drawLine(centerMarkRect.left - cornerPadding, centerMarkRect.top - cornerPadding, centerMarkRect.left - cornerPadding, centerMarkRect.top + cornerLength, cornerPaint);

            // 绘制右上角位置的辅助标识
            canvas.drawLine(centerMarkRect.right - cornerLength, centerMarkRect.top - cornerPadding, centerMarkRect.right + cornerPadding + lineWidth / 2f, centerMarkRect.top - cornerPadding, cornerPaint);
            // Right-hand marks add cornerPadding on the x axis, so the same sign keeps them on the
            // same side of the border as the left ones.
            canvas.drawLine(centerMarkRect.right + cornerPadding, centerMarkRect.top - cornerPadding, centerMarkRect.right + cornerPadding, centerMarkRect.top + cornerLength, cornerPaint);

            // 绘制左下角位置的辅助标识
            canvas.drawLine(centerMarkRect.left - cornerPadding, centerMarkRect.bottom - cornerLength, centerMarkRect.left - cornerPadding, centerMarkRect.bottom + cornerPadding + lineWidth / 2f, cornerPaint);
            // Bottom marks add cornerPadding on the y axis, and in this corner the vertical stroke
            // carries the lineWidth / 2 extension instead of the horizontal one.
            canvas.drawLine(centerMarkRect.left - cornerPadding, centerMarkRect.bottom + cornerPadding, centerMarkRect.left + cornerLength, centerMarkRect.bottom + cornerPadding, cornerPaint);

            // 绘制右下角位置的辅助标识
            canvas.drawLine(centerMarkRect.right - cornerLength, centerMarkRect.bottom + cornerPadding, centerMarkRect.right + cornerPadding + lineWidth / 2f, centerMarkRect.bottom + cornerPadding, cornerPaint);
            // As in the top corners, the horizontal stroke above carries the extension and this
            // vertical stroke ends exactly at the corner point.
            canvas.drawLine(centerMarkRect.right + cornerPadding, centerMarkRect.bottom - cornerLength, centerMarkRect.right + cornerPadding, centerMarkRect.bottom + cornerPadding, cornerPaint);
        }

    }

}
