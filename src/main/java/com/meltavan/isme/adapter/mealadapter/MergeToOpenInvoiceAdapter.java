/*
 * Lists payments waiting for an invoice that can be merged into one. Each row has a check box that
 * reflects isSelect, plus the amount, pay time, package name and quantity.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.ToBeInvoiceEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 合并待开
 */

public class MergeToOpenInvoiceAdapter extends CommonAdapter<ToBeInvoiceEntity> {
    public MergeToOpenInvoiceAdapter(Context context, List<ToBeInvoiceEntity> datas) {
        super(context, R.layout.item_invoice_merge_open, datas);
    }

    @Override
    public void convert(ViewHolder holder, ToBeInvoiceEntity toBeInvoiceEntity, int position) {
        //选中状态
        ImageView iv_select = holder.getView(R.id.iv_check_box);
        // Rebinding from isSelect keeps recycled rows from showing a stale selection.
        iv_select.setSelected(toBeInvoiceEntity.isSelect);
        // Unlike the unmerged pending list, the amount here has no ¥ prefix.
        holder.setText(R.id.tv_total_money, StringUtils.formatMoney(toBeInvoiceEntity.amount))
                .setText(R.id.tv_time, toBeInvoiceEntity.payTime)
                .setText(R.id.tv_meal_name, toBeInvoiceEntity.packageName)
                .setText(R.id.tv_num, "数量：" + toBeInvoiceEntity.number);
        // Only the check box is wired to the inherited listener. Because the row only reads
        // isSelect, a change shows only after the flag is updated and the row is rebound.
        holder.setOnClickListener(R.id.iv_check_box, mOnClickListener);
    }
}
