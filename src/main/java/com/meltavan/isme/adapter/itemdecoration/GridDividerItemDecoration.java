/*
 * Reserves and paints equal-thickness grid lines for a RecyclerView driven by a GridLayoutManager.
 * getItemOffsets splits the gap between neighbouring columns across both items, puts dividerHeight
 * below every item, and adds outer gaps above the first row and beside the outer columns. onDraw
 * then fills, beneath the children, a strip below and a strip to the right of each attached child,
 * plus top and left outer strips.
 */
package com.meltavan.isme.adapter.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    /**
     * Strip thickness in pixels, used both for the offsets and for the drawn rectangles, so each
     * strip fills the gap reserved for it.
     */
    private int dividerHeight;

    public GridDividerItemDecoration(int strokeWidth, @ColorInt int color) {
        dividerHeight = strokeWidth;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // view 左右的坐标
            int left = view.getLeft();
            int right = view.getRight();
            // 横向分隔绘制
            int titalTop = view.getBottom() + params.bottomMargin;
            int titalBottom = titalTop + dividerHeight;
            c.drawRect(left, titalTop, right, titalBottom, paint);
            // 竖向分隔绘制
            int verticalTop = view.getTop();
            // Runs dividerHeight past the bottom so the vertical strip also fills the corner where
            // it meets the strip below.
            int verticalBottom = view.getBottom() + dividerHeight;
            int verticalLeft = view.getRight() + params.rightMargin;
            int verticalRight = verticalLeft + dividerHeight;
            c.drawRect(verticalLeft, verticalTop, verticalRight, verticalBottom, paint);
            // 补充第一行和第一列的 分隔
            int spanCount = getSpanCount(parent);
            // 第一行
            if (isFirstRow(i, spanCount)) {
                // Top outer strip from the parent's left edge to the end of this child's right
                // strip; the first-row test takes the child index i, not an adapter position.
                c.drawRect(0, 0, verticalRight, dividerHeight, paint);
            }
            // 第一列
            if (isFirstColumn(i, spanCount)) {
                c.drawRect(0, 0, dividerHeight, verticalBottom, paint);
            }
        }
    }

    // 返回布局管理器管理的列数
    private int getSpanCount(RecyclerView parent) {
        // Any layout manager other than GridLayoutManager makes this cast throw
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        return layoutManager.getSpanCount();
    }

    // 是否最后一列
    private boolean isLastColumn(int pos, int spanCount) {
        // Matches when pos + 1 is a multiple of spanCount, e.g. 2, 5 and 8 for spanCount 3; any
        // pos below spanCount - 1 gives a negative remainder and no match.
        if ((pos - spanCount + 1) % spanCount == 0) {
            return true;
        }
        return false;
    }

    // 是否第一列
    private boolean isFirstColumn(int i, int spanCount) {
        if (i % spanCount == 0) {
            return true;
        }
        return false;
    }

    // 是否第一行
    private boolean isFirstRow(int i, int spanCount) {
        if ((i / spanCount) + 1 == 1) {
            return true;
        }
        return false;
    }

    /**
     * widthPadding and left use integer division. With dividerHeight 10 and spanCount 3 columns
     * get left/right 10/3, 7/6 and 4/10. Every item gets dividerHeight at the bottom.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Columns come from pos % spanCount, which holds when every item fills one span.
        int pos = layoutParams.getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        //第一列左边需要绘制一个分隔
        boolean firstColumn = isFirstColumn(pos, spanCount);
        //如果是最后一列，则右边需要绘制一个分隔
        boolean lastColumn = isLastColumn(pos, spanCount);
        //第一行上方需要绘制一个分隔
        boolean firstRow = isFirstRow(pos, spanCount);
        // 计算出右侧间隙
        int widthPadding = (pos % spanCount + 1) * dividerHeight / spanCount;
        // 计算出左侧间隙
        int left = dividerHeight - pos % spanCount * dividerHeight / spanCount;
        outRect.set(
                firstColumn ? dividerHeight : left,// left
                firstRow ? dividerHeight : 0,
                lastColumn ? dividerHeight : widthPadding,
                dividerHeight
        );
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs before the children draw, so the strips sit under the items and show only in
        // the offset gaps.
        drawDividers(c, parent);
    }
}
