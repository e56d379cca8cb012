/*
 * Renders any list of IWheel items as single-line rows, writing each item's getShowText result
 * into tv_name of the item_select_single layout.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.base.IWheel;
import com.meltavan.isme.R;

import java.util.List;

public class SelectSingleAdapter<T extends IWheel> extends CommonAdapter<T> {

    public SelectSingleAdapter(Context context, List<T> datas) {
        super(context, R.layout.item_select_single, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, T t, int position) {
        // Text is set through the holder, so this adapter keeps no view fields and needs no
        // rebinding step.
        viewHolder.setText(R.id.tv_name, t.getShowText());
    }
}
