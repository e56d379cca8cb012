/*
 * Lists invoices whose issuing failed. Each row shows the money, buyer, time and service type,
 * then splits the comma-separated orderCodes. The first code is always shown. Any further codes go
 * into a nested OrderIdAdapter list that starts collapsed and opens or closes when its header is
 * tapped, with an arrow icon following the state.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceEntity;
import com.meltavan.isme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票失败
 */

public class OpenInvoiceFailedAdapter extends CommonAdapter<InvoiceEntity> {
    /**
     * Used for the nested list's adapter and layout manager and for loading the arrow drawables.
     */
    private Context context;

    public OpenInvoiceFailedAdapter(Context context, List<InvoiceEntity> datas) {
        super(context, R.layout.item_invoice_open_failed, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, InvoiceEntity invoiceEntity, int position) {
        holder.setText(R.id.tv_total_money, "¥" + StringUtils.formatMoney(invoiceEntity.price))
                .setText(R.id.tv_name, invoiceEntity.buyer)
                .setText(R.id.tv_time, invoiceEntity.time)
                .setText(R.id.tv_invoice_type_name, invoiceEntity.serviceType);
        TextView tv_order_id = holder.getView(R.id.tv_order_id);
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        LinearLayout ll_order_list = holder.getView(R.id.ll_order_list);
        RecyclerView rv_order = holder.getView(R.id.rv_order);
        // orderCodes must not be null. "A,B,C" splits into three codes, while "A," gives just one,
        // because split drops trailing empty strings.
        String[] codes = invoiceEntity.orderCodes.split(",");
        tv_order_id.setText(codes[0]);
        // With a single code there is nothing to expand, so the header and list are hidden. This
        // has to be set explicitly because rows are recycled.
        if (codes.length == 1) {
            ll_order_list.setVisibility(View.GONE);
            rv_order.setVisibility(View.GONE);
        } else {
            // For "A,B,C" the list becomes [B, C] once the first code is removed, since that code
            // is already shown in tv_order_id.
            List<String> list = new ArrayList<>();
            for (String key : codes) {
                list.add(key);
            }
            list.remove(0);
            OrderIdAdapter orderIdAdapter = new OrderIdAdapter(context, list);
            rv_order.setLayoutManager(new LinearLayoutManager(context));
            rv_order.setAdapter(orderIdAdapter);
            // Every bind starts collapsed with the down arrow, even if a recycled row had been
            // expanded before.
            rv_order.setVisibility(View.GONE);
            iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_down));
            ll_order_list.setVisibility(View.VISIBLE);
            // A new listener replaces any earlier one on this recycled view. It captures this
            // row's views, flips the nested list's visibility, and shows the up arrow when open
            // and the down arrow when closed.
            ll_order_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rv_order.setVisibility(rv_order.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    iv_arrow.setImageDrawable(rv_order.getVisibility() == View.VISIBLE ?
                            context.getResources().getDrawable(R.drawable.ic_arrow_up) :
                            context.getResources().getDrawable(R.drawable.ic_arrow_down));
                }
            });
        }
    }

}
