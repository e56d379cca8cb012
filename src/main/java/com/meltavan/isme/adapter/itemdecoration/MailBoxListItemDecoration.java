/*
 * Draws a 1f bottom line in color_f1f1f1 under every list item; Y_DividerItemDecoration asks
 * getDivider for the divider of each position.
 */
package com.meltavan.isme.adapter.itemdecoration;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.meltavan.isme.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 邮箱设置列表的分割线
 **/
public class MailBoxListItemDecoration extends Y_DividerItemDecoration {

    private Context context;

    public MailBoxListItemDecoration(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // Every position gets the same divider, a bottom line only with zero start and end
        // padding, built fresh on each call.
        Y_DividerBuilder verticalSpaceDividerBuilder = new Y_DividerBuilder()
                .setBottomSideLine(true, ContextCompat.getColor(context, R.color.color_f1f1f1), 1f, 0f, 0f);
        Y_Divider divider = verticalSpaceDividerBuilder.create();
        return divider;
    }
}
