/*
 * Lists invoices that have already been issued, one row per InvoiceEntity. Each row shows the
 * price with a ¥ prefix, the buyer, the time and the service type, plus a download text whose taps
 * go to the adapter's inherited click listener.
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
 * 已开票
 */
public class AlreadyOpenInvoiceAdapter extends CommonAdapter<InvoiceEntity> {

    public AlreadyOpenInvoiceAdapter(Context context, List<InvoiceEntity> datas) {
        super(context, R.layout.item_invoice_already_open, datas);
    }

    @Override
    public void convert(ViewHolder holder, InvoiceEntity invoiceEntity, int position) {
        // The price is passed through StringUtils.formatMoney before ¥ is put in front of it.
        holder.setText(R.id.tv_total_money, "¥" + StringUtils.formatMoney(invoiceEntity.price))
                .setText(R.id.tv_name, invoiceEntity.buyer)
                .setText(R.id.tv_time, invoiceEntity.time)
                .setText(R.id.tv_invoice_type_name, invoiceEntity.serviceType);
        // Taps go to the inherited mOnClickListener; this adapter adds no handling of its own.
        holder.setOnClickListener(R.id.tv_download_invoice, mOnClickListener);
    }
}
