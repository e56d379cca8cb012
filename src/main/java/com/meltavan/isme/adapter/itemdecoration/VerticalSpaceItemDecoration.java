/*
 * Separates list items with a transparent top-side line spaceDp thick on every item except
 * position 0, so the gaps fall only between items and none sits above the first.
 */
package com.meltavan.isme.adapter.itemdecoration;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.meltavan.isme.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 列表的分割线
 **/
public class VerticalSpaceItemDecoration extends Y_DividerItemDecoration {

    private Context context;
    //分割线高度
    private float spaceDp;

    public VerticalSpaceItemDecoration(Context context,float spaceDp) {
        super(context);
        this.context = context;
        // spaceDp is handed to the builder unchanged on each getDivider call.
        this.spaceDp = spaceDp;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        if (itemPosition == 0) {
            // An empty divider leaves the first item with no top gap.
            return new Y_DividerBuilder().create();
        }
        Y_DividerBuilder verticalSpaceDividerBuilder = new Y_DividerBuilder()
                .setTopSideLine(true, ContextCompat.getColor(context,R.color.transparent), spaceDp, 0f, 0f);
        Y_Divider divider = verticalSpaceDividerBuilder.create();
        return divider;
    }
}
