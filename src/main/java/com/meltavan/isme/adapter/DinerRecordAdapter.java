/*
 * Lists meal records. Each row shows the destination company, meal type, a reformatted creation
 * time and the price. It also shows a payment tag whose text, text color and background all depend
 * on whether selfPay equals "是".
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.DinerRecordEntity;
import com.meltavan.isme.R;

import java.util.List;
import java.util.Objects;

/**
 * 就餐记录
 */

public class DinerRecordAdapter extends CommonAdapter<DinerRecordEntity> {

    public DinerRecordAdapter(Context context, List<DinerRecordEntity> datas) {
        super(context, R.layout.item_diner_record, datas);
    }

    @Override
    public void convert(ViewHolder holder, DinerRecordEntity dinerRecordEntity, int position) {
        TextView tvCompany = holder.getView(R.id.tv_company);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvCost = holder.getView(R.id.tv_cost);
        TextView tvCostType = holder.getView(R.id.tv_cost_type);

        tvCompany.setText(dinerRecordEntity.destinationCompanyName);
        tvType.setText(dinerRecordEntity.mealTypeName);
        // createTime is read using the DF_ENGLISH pattern and rewritten with DATE_TO_MINUTE. It
        // must therefore arrive in the first format.
        tvTime.setText(TimeUtil.convertPattern(dinerRecordEntity.createTime, TimeUtil.TimePattern.DF_ENGLISH, TimeUtil.TimePattern.DATE_TO_MINUTE));
        // Price is shown as received, with no formatting.
        tvCost.setText(dinerRecordEntity.price);
        // Only the exact value "是" counts as self-paid and shows "自付". Any other value, null
        // included through Objects.equals, shows "非自付".
        tvCostType.setText(Objects.equals(dinerRecordEntity.selfPay, "是") ? "自付" : "非自付");
        // The same test picks the text color, so tag text and color always agree.
        tvCostType.setTextColor(Objects.equals(dinerRecordEntity.selfPay, "是") ? mContext.getResources().getColor(R.color.pay_self) : mContext.getResources().getColor(R.color.pay_not_self));
        // The background follows the same test: bg_cost_type_1 for self-paid and bg_cost_type_2
        // otherwise.
        tvCostType.setBackground(Objects.equals(dinerRecordEntity.selfPay, "是") ? mContext.getResources().getDrawable(R.drawable.bg_cost_type_1) : mContext.getResources().getDrawable(R.drawable.bg_cost_type_2));

    }
}
