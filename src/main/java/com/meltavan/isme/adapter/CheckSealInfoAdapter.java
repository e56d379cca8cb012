/*
 * Shows seals one per row, with the seal name, its count and its last update time. The time line
 * is hidden when no update time exists.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SealEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 查看印章 item
 */

public class CheckSealInfoAdapter extends CommonAdapter<SealEntity> {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_time)
    public TextView tvTime;


    public CheckSealInfoAdapter(Context context, List<SealEntity> datas) {
        super(context, R.layout.item_check_seal_info, datas);
    }

    @Override
    public void convert(ViewHolder holder, SealEntity sealEntity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvName.setText(sealEntity.name);
        // Count is joined to a counting word, so a count of 3 shows "3个".
        tvCount.setText(sealEntity.count + "个");
        // Visibility is set in both branches so a row reused from one with a time does not keep
        // showing it.
        if (sealEntity.updateTime != null) {
            tvTime.setVisibility(View.VISIBLE);
            // updateTime is treated as milliseconds and formatted with the DF_ENGLISH pattern.
            tvTime.setText(TimeUtil.formatMillisPattern(sealEntity.updateTime, TimeUtil.TimePattern.DF_ENGLISH.getPattern()));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }
}
