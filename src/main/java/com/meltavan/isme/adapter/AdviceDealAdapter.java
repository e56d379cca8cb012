/*
 * Binds one handling record to each row of item_advice_deal. Each row shows the status name, the
 * handling time converted from the DF_ENGLISH to the DATE_TO_MINUTE pattern, the content text, and
 * an icon chosen from the status name.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.AdviceDealEntity;
import com.meltavan.isme.R;

import java.util.List;
import java.util.Objects;

public class AdviceDealAdapter extends CommonAdapter<AdviceDealEntity> {

    public AdviceDealAdapter(Context context, List<AdviceDealEntity> datas) {
        super(context, R.layout.item_advice_deal, datas);
    }

    @Override
    public void convert(ViewHolder holder, AdviceDealEntity item, int position) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvRemark = holder.getView(R.id.tv_remark);
        ImageView ivStatus = holder.getView(R.id.iv_status);
        tvStatus.setText(item.dealStatusName);
        tvTime.setText(TimeUtil.convertPattern(item.dealTime, TimeUtil.TimePattern.DF_ENGLISH, TimeUtil.TimePattern.DATE_TO_MINUTE));
        tvRemark.setText(item.dealContent);
        // The icon is picked by exact match on the status name: '已解决' gives ic_done, '处理中' gives
        // ic_doing, and any other value, including null, gives ic_undo. Objects.equals keeps a
        // null name from throwing.
        if (Objects.equals(item.dealStatusName, "已解决")) {
            ivStatus.setImageResource(R.drawable.ic_done);
        } else if (Objects.equals(item.dealStatusName, "处理中")) {
            ivStatus.setImageResource(R.drawable.ic_doing);
        } else {
            ivStatus.setImageResource(R.drawable.ic_undo);
        }
    }
}
