/*
 * Lists invoices for batch download. Each row shows the same money, buyer, time and service type
 * as the issued list, plus a check box whose selected state follows the entity's isSelect flag.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 批量下载
 */
public class BatchDownloadInvoiceAdapter extends CommonAdapter<InvoiceEntity> {

    public BatchDownloadInvoiceAdapter(Context context, List<InvoiceEntity> datas) {
        super(context, R.layout.item_batch_download_invoice, datas);
    }

    @Override
    public void convert(ViewHolder holder, InvoiceEntity invoiceEntity, int position) {
        // Selection is redrawn from isSelect on every bind, so a recycled row never keeps the
        // previous item's check mark. To toggle a row, change the entity and rebind it.
        ImageView iv_select = holder.getView(R.id.iv_check_box);
        iv_select.setSelected(invoiceEntity.isSelect);
        holder.setText(R.id.tv_total_money, "¥" + StringUtils.formatMoney(invoiceEntity.price))
                .setText(R.id.tv_name, invoiceEntity.buyer)
                .setText(R.id.tv_time, invoiceEntity.time)
                .setText(R.id.tv_invoice_type_name, invoiceEntity.serviceType);
        // The download text and the check box both report to the one inherited listener, which
        // must tell them apart by view id.
        holder.setOnClickListener(R.id.tv_download_invoice, mOnClickListener).setOnClickListener(R.id.iv_check_box, mOnClickListener);
    }
}
