/*
 * Spaces items through left and right offsets, giving each neighbouring pair half the spacing on
 * each side, with no gap before the first item or after the last.
 */
package com.meltavan.isme.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.zxing.DisplayUtil;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private Context context;
    public HorizontalSpaceItemDecoration(Context context,int spacing){
        this.context = context;
        this.spacing = DisplayUtil.dip2px(context,spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // A single item takes this branch and gets no spacing on either side.
        if (position == 0){
            outRect.left = 0;
            outRect.right = itemCount == 1 ? 0 : spacing / 2;
        } else if (position == --itemCount) {
            // The comparison above is against itemCount - 1, the last index; --itemCount changes
            // only the local copy.
            outRect.left = spacing /2 ;
            outRect.right = 0;
        } else {
            // Halves use integer division: spacing 7 gives 3 per side, so inner gaps are 6.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
