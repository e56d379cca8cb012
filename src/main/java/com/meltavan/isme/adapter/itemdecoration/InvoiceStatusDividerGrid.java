/*
 * Gives every item a transparent right-side line of width 18f, which acts as a gap, except
 * positions where itemPosition % 4 == 3 (3, 7, 11 and so on), which get an empty divider.
 */
package com.meltavan.isme.adapter.itemdecoration;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.meltavan.isme.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 发票状态列表分割线
 **/
public class InvoiceStatusDividerGrid extends Y_DividerItemDecoration {

    private Context context;

    public InvoiceStatusDividerGrid(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        if ((itemPosition % 4) == 3) {
            return new Y_DividerBuilder().create();
        }
        // Transparent color with 0f start and end padding, so the line shows only as 18f of empty
        // space.
        return new Y_DividerBuilder()
                .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 18f, 0f, 0f)
                .create();
    }
}
