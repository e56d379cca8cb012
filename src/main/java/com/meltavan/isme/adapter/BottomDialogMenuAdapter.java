/*
 * Fills a bottom dialog's menu with one row per entry. Each row's title text and color come
 * straight from its BottomDialogMenuEntity. The adapter's title field is rebound to the current
 * row before use.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * item自定义 底部展示对话框
 */

public class BottomDialogMenuAdapter extends CommonAdapter<BottomDialogMenuEntity> {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public BottomDialogMenuAdapter(Context context, List<BottomDialogMenuEntity> datas) {
        super(context, R.layout.item_bottom_dialog_menu, datas);
    }

    @Override
    public void convert(ViewHolder holder, BottomDialogMenuEntity bottomDialogMenuEntity, int position) {
        // Rebinding is required because tvTitle is shared by all rows and must point at the row
        // being filled.
        ButterKnife.bind(this, holder.getConvertView());
        tvTitle.setText(bottomDialogMenuEntity.titleName);
        // Color is taken from the entry, so each menu item can have its own.
        tvTitle.setTextColor(bottomDialogMenuEntity.titleColor);
    }


}
