/*
 * Binds one submitted item to each row of item_advice, showing its company, type, submit time, a
 * status line and content text, with colors chosen from the status name. The submit time is shown
 * in the YEAR_RAIL pattern, followed by a fixed suffix. The status line puts the last handling
 * time in front of the status when a handling time exists. Rows with status '已解决' are greyed, and
 * the status text takes one of three colors.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.AdviceEntity;
import com.meltavan.isme.R;

import java.util.List;
import java.util.Objects;

public class AdviceListAdapter extends CommonAdapter<AdviceEntity> {

    public AdviceListAdapter(Context context, List<AdviceEntity> datas) {
        super(context, R.layout.item_advice, datas);
    }

    @Override
    public void convert(ViewHolder holder, AdviceEntity item, int position) {
        TextView tvCompany = holder.getView(R.id.tv_company);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTimeState = holder.getView(R.id.tv_time_state);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvContent = holder.getView(R.id.tv_content);
        tvCompany.setText(item.adviceCompanyName);
        tvType.setText(item.adviceTypeName);
        // createTime is converted from DF_ENGLISH to YEAR_RAIL and placed before the literal
        // suffix in the format string.
        tvTimeState.setText(String.format("%s 提交", TimeUtil.convertPattern(item.createTime, TimeUtil.TimePattern.DF_ENGLISH, TimeUtil.TimePattern.YEAR_RAIL)));
        // With no last handling time, the status line is just the status name. Otherwise it is the
        // converted time, a space, and then the name.
        if (StringUtils.isEmpty(item.lastDealTime)) {
            tvStatus.setText(item.adviceStatusName);
        } else {
            tvStatus.setText(String.format("%s %s", TimeUtil.convertPattern(item.lastDealTime, TimeUtil.TimePattern.DF_ENGLISH, TimeUtil.TimePattern.YEAR_RAIL), item.adviceStatusName));
        }
        // Company and content use color_999999 for '已解决' and color_333333 for every other status,
        // including null.
        tvCompany.setTextColor(Objects.equals(item.adviceStatusName, "已解决") ? mContext.getResources().getColor(R.color.color_999999) : mContext.getResources().getColor(R.color.color_333333));
        tvContent.setTextColor(Objects.equals(item.adviceStatusName, "已解决") ? mContext.getResources().getColor(R.color.color_999999) : mContext.getResources().getColor(R.color.color_333333));
        // The status color is color_28b23c for '已解决', pay_self for '处理中', and notice_unread for
        // anything else.
        tvStatus.setTextColor(Objects.equals(item.adviceStatusName, "已解决") ? mContext.getResources().getColor(R.color.color_28b23c) : Objects.equals(item.adviceStatusName, "处理中") ? mContext.getResources().getColor(R.color.pay_self) : mContext.getResources().getColor(R.color.notice_unread));
    }
}
