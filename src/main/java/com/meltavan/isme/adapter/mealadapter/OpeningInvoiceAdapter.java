/*
 * Lists invoices that are still being issued. It reuses the issued-invoice row layout but binds
 * only the money, buyer, time and service type.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 开票中
 */

public class OpeningInvoiceAdapter extends CommonAdapter<InvoiceEntity> {
    public OpeningInvoiceAdapter(Context context, List<InvoiceEntity> datas) {
        super(context, R.layout.item_invoice_already_open, datas);
    }

    @Override
    public void convert(ViewHolder holder, InvoiceEntity invoiceEntity, int position) {
        // The download text is overwritten with 开票中, and no click listener is set on it here.
        holder.setText(R.id.tv_total_money, "¥" + StringUtils.formatMoney(invoiceEntity.price))
                .setText(R.id.tv_name, invoiceEntity.buyer)
                .setText(R.id.tv_time, invoiceEntity.time)
                .setText(R.id.tv_download_invoice, "开票中")
                .setText(R.id.tv_invoice_type_name, invoiceEntity.serviceType);
    }
}
