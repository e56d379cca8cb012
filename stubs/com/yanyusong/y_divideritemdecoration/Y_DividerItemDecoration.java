// Stand-in for the Y_DividerItemDecoration library (not served): makes room for and draws, around each item,
// the side lines that getDivider returns for its position.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves on each side of an item the width of the line its Y_Divider enables (side 0 left, 1
 * top, 2 right, 3 bottom, in outRect order) and fills that space with the side's colour; top and
 * bottom lines also reach over the left and right widths, less their paddings.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return Dp2Px.convert(context, dp);
    }

    private int width(Y_Divider divider, int side) {
        return divider != null && divider.have[side] ? px(divider.widthDp[side]) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        outRect.set(width(divider, 0), width(divider, 1), width(divider, 2), width(divider, 3));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Y_Divider divider = getDivider(params.getViewLayoutPosition());
            if (divider == null) {
                continue;
            }
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            for (int side = 0; side < 4; side++) {
                int w = width(divider, side);
                if (w == 0) {
                    continue;
                }
                paint.setColor(divider.color[side]);
                int start = px(divider.startPaddingDp[side]);
                int end = px(divider.endPaddingDp[side]);
                switch (side) {
                    case 0:
                        c.drawRect(left - w, top + start, left, bottom - end, paint);
                        break;
                    case 1:
                        c.drawRect(left - width(divider, 0) + start, top - w, right + width(divider, 2) - end, top, paint);
                        break;
                    case 2:
                        c.drawRect(right, top + start, right + w, bottom - end, paint);
                        break;
                    default:
                        c.drawRect(left - width(divider, 0) + start, bottom, right + width(divider, 2) - end, bottom + w, paint);
                        break;
                }
            }
        }
    }
}
