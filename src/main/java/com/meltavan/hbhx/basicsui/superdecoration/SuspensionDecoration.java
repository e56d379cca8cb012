/*
 * getItemOffsets reserves titleHeight pixels above each row for which hasTitle is true. onDraw
 * paints a header into that gap beneath the rows, and onDrawOver paints the sticky header on top
 * of them. All three read the shared datas list by adapter position, so it must match the adapter
 * whenever a layout or draw pass runs. One Paint serves every draw, with its color switched
 * between background and text for each header. The setters only store values and return this for
 * chaining; offsets already given keep the old titleHeight until the next layout.
 */
package com.meltavan.hbhx.basicsui.superdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * Draws a header above the first item of each group (items with the same suspension tag) and
 * keeps the current group's header floating at the top of the list. The data list must be the
 * adapter's rows in the same order; it is kept by reference.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every text measurement, so drawing a header allocates no Rect.
     */
    private final Rect textBounds = new Rect();
    private int titleHeight;
    private int titlePaddingLeft;
    private int titleBgColor = Color.parseColor("#FFDFDFDF");
    private int titleTextColor = Color.parseColor("#FF999999");

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        // 30dp and 10dp are converted to pixels and truncated; at density 3 that gives 90 px and
        // 30 px.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        titlePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // Text size is given in scaled pixels here, while setTitleTextSize passes raw pixels
        // straight to the Paint.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    public void setDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
    }

    public SuspensionDecoration setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public SuspensionDecoration setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public SuspensionDecoration setTitlePaddingLeft(int paddingLeft) {
        titlePaddingLeft = paddingLeft;
        return this;
    }

    public SuspensionDecoration setTitleHeight(int height) {
        titleHeight = height;
        return this;
    }

    public SuspensionDecoration setTitleTextSize(int textSize) {
        paint.setTextSize(textSize);
        return this;
    }

    /**
     * A header goes above a shown item at position 0 and above one whose tag differs from the
     * item before it.
     */
    private boolean hasTitle(int position) {
        // getChildAdapterPosition returns -1 for a view that is being removed, and this range
        // check turns that into no header.
        if (datas == null || position < 0 || position >= datas.size() || !datas.get(position).isShowSuspension()) {
            return false;
        }
        // Objects.equals puts two null tags in one group; tags A, A, B give headers at positions 0
        // and 2 only.
        return position == 0 || !Objects.equals(datas.get(position).getSuspensionTag(), datas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasTitle(parent.getChildAdapterPosition(view))) {
            // Only the top edge grows, giving the band that onDraw paints into.
            outRect.set(0, titleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasTitle(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header sits directly above the row's top margin, filling the band reserved
                // by getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, parent, bottom - titleHeight, bottom, datas.get(position).getSuspensionTag());
            }
        }
    }

    /**
     * The first visible item's header stays at the top; the next group's header pushes it up.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0 || datas == null) {
            return;
        }
        // The first attached child is taken as the top row.
        View child = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(child);
        if (position < 0 || position >= datas.size() || !datas.get(position).isShowSuspension()) {
            return;
        }
        String tag = datas.get(position).getSuspensionTag();
        int top = parent.getPaddingTop();
        // The header is pushed only when the next row starts a new group and the top row's bottom
        // lies inside the header band. For example, titleHeight 90, paddingTop 0 and bottom 40
        // give top -50, so the header slides up with the row.
        if (position + 1 < datas.size() && !Objects.equals(tag, datas.get(position + 1).getSuspensionTag())
                && child.getBottom() < top + titleHeight) {
            top = child.getBottom() - titleHeight;
        }
        drawTitle(c, parent, top, top + titleHeight, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, int bottom, String tag) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The background is drawn first and the text second, on the shared Paint; a null tag
        // leaves just the bar.
        paint.setColor(titleBgColor);
        c.drawRect(left, top, right, bottom, paint);
        if (tag == null) {
            return;
        }
        paint.setColor(titleTextColor);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        // The baseline is the middle of the band plus half the text height; for top 0, bottom 90
        // and text height 40 it is 65.
        c.drawText(tag, left + titlePaddingLeft, top + (bottom - top) / 2f + textBounds.height() / 2f, paint);
    }
}
