/*
 * Builds a grid decoration through its Builder for a RecyclerView laid out by a GridLayoutManager
 * or StaggeredGridLayoutManager. getItemOffsets reserves horizontalSpan below each item and shares
 * verticalSpan between neighbouring columns, leaving the outer columns flush with the edges; items
 * judged to be in the last row get the bottom gap only when showLastLine is set. onDrawOver then
 * paints one ColorDrawable over those gaps, horizontal strips first and vertical strips second,
 * using the same span count and last-row test as the offsets.
 */
package com.meltavan.isme.adapter.itemdecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One ColorDrawable is reused for every strip, so setBounds must come before each draw.
     */
    private Drawable divider;
    // 是否显示列表底部边界线
    private boolean showLastLine;
    // 水平方向间隙
    private int horizontalSpan;
    // 竖直方向间隙
    private int verticalSpan;

    /**
     * 画 水平 方向的分隔 line 和 间隙
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // 最后一行的下边在不显示底部边界线时不绘制
            int spanCount = getSpanCount(parent);
            // Positions here are layout positions and the count is the adapter item count, the
            // same as in getItemOffsets.
            if (isLastSpanItem(parent, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(),
                    spanCount, parent.getAdapter().getItemCount()) && !showLastLine) {
                // Last-row children lose their bottom strip only when showLastLine is off,
                // matching the zero bottom offset they get in that case.
                continue;
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = view.getLeft() - layoutParams.leftMargin;
            int right = view.getRight() + layoutParams.rightMargin;
            // The strip starts below the bottom margin and is horizontalSpan tall, the same height
            // as the bottom offset.
            int top = view.getBottom() + layoutParams.bottomMargin;
            int bottom = top + horizontalSpan;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Skips children whose position + 1 is a multiple of spanCount, the last column, whose
            // right offset is zero. A NO_POSITION child gives (-1 + 1) % spanCount = 0 and is
            // skipped too.
            if ((parent.getChildViewHolder(view).getAdapterPosition() + 1) % getSpanCount(parent) != 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int top = view.getTop() - layoutParams.topMargin;
                // Extends horizontalSpan past the bottom margin so the vertical strip also fills
                // the crossing with the horizontal strip below.
                int bottom = view.getBottom() + layoutParams.bottomMargin + horizontalSpan;
                int left = view.getRight() + layoutParams.rightMargin;
                int right = left + verticalSpan;

                // The last attached child gets a zero-width rectangle, so nothing is drawn to its
                // right.
                if (i == childCount - 1) {
                    right = left;
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * 是否为最后一行
     *
     * @param spanCount 列数 或 行数
     */
    private boolean isInLastRow(int position, int spanCount, int childCount) {
        // With 7 items and spanCount 3, rem is 1 and only position 6 is in the last row; with 6
        // items rem is 0 and positions 3 to 5 are. Rows are counted by position alone, as if each
        // item filled one span.
        int rem = childCount % spanCount;
        if (rem == 0) {
            if (position >= childCount - spanCount) {
                return true;
            }
        } else {
            if (position >= childCount - rem) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取总列数 or 总行数
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 when the layout manager is neither grid type.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 是否为底部
     * 竖向线性和竖向网格状布局
     */
    private boolean isLastSpanItem(RecyclerView parent, int position, int spanCount, int childCount) {
        // Any other layout manager yields false, so every item there keeps its bottom gap.
        boolean isLastRow = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            isLastRow = isInLastRow(position, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                isLastRow = isInLastRow(position, spanCount, childCount);
            } else if ((position + 1) % spanCount == 0) {
                isLastRow = true;
            }
        }

        return isLastRow;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Negative layout positions leave outRect untouched and get no offsets.
        if (position < 0) {
            return;
        }
        // Left is column * verticalSpan / spanCount and right is verticalSpan - (column + 1) *
        // verticalSpan / spanCount, both with integer division. With verticalSpan 10 and spanCount
        // 3 the columns get left/right 0/7, 3/4 and 6/0, so each inner gap is 7 + 3 or 4 + 6 = 10
        // and the outer edges get none.
        int column = position % spanCount;
        // 设置左右间隔
        outRect.set(
                column * verticalSpan / spanCount,
                0,
                verticalSpan - ((column + 1) * verticalSpan / spanCount),
                isLastSpanItem(parent, position, spanCount, childCount) ? showLastLine ? horizontalSpan : 0 : horizontalSpan);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(canvas, parent);
        drawVerticalDividers(canvas, parent);
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.showLastLine = showLastLine;
        this.verticalSpan = verticalSpan;
        divider = new ColorDrawable(color);
    }

    public static class Builder {
        private boolean showLastLine;
        private int horizontalSpan;
        private int color;
        private int verticalSpan;

        private Resources resources;

        private Context context;

        public Builder(Context context) {
            this.context = context;
            resources = this.context.getResources();
            // With these defaults both spans are 0, so a bare build() reserves no gaps.
            showLastLine = true;
            horizontalSpan = 0;
            verticalSpan = 0;
            color = 0xFFFFFFFF;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public Builder setHorizontalSpan(float horizontalSpan) {
            // COMPLEX_UNIT_PX returns the value unchanged, so the argument is taken as pixels and
            // the cast truncates it, e.g. 4.7f becomes 4.
            this.horizontalSpan = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    horizontalSpan, resources.getDisplayMetrics());
            return this;
        }

        public Builder setHorizontalSpanRes(@DimenRes int res) {
            // getDimensionPixelSize converts the dimension resource to whole pixels.
            this.horizontalSpan = resources.getDimensionPixelSize(res);
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setVerticalSpan(float verticalSpan) {
            // Same pixel handling as setHorizontalSpan; this width is shared between neighbouring
            // columns.
            this.verticalSpan = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    verticalSpan, resources.getDisplayMetrics());
            return this;
        }

        public Builder setVerticalSpanRes(@DimenRes int res) {
            this.verticalSpan = resources.getDimensionPixelSize(res);
            return this;
        }

        public Builder setColorRes(@ColorRes int res) {
            // Resolves the color resource against the stored context, then stores it through
            // setColor.
            int color = ContextCompat.getColor(this.context, res);
            setColor(color);
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
