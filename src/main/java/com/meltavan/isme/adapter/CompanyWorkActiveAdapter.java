/*
 * Lists company activities. Each row shows name, address, a colored status label, the activity
 * time span and the sign-in time span. A display mode chosen at construction hides the sign-in
 * block, the status label, or both parts as listed. Every call rebinds the shared view fields to
 * the current row, applies the mode's visibility and then fills the texts from the entity.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ShowActivityListEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 企业活动item
 */

public class CompanyWorkActiveAdapter extends CommonAdapter<ShowActivityListEntity> {
    /**
     * 隐藏签到，显示状态
     */
    public static final int MODE_ALL = 0;
    /**
     * 隐藏状态
     */
    public static final int MODE_HIDE_STATUS = 1;

    /**
     * 隐藏签到
     */
    public static final int MODE_HIDE_SIGN = 2;

    /**
     * 显示方式
     */
    private int mode = -1;

    @BindView(R.id.tv_work_name)
    public TextView tvWorkName;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_work_time)
    public TextView tvWorkTime;
    @BindView(R.id.ll_work_time)
    public LinearLayout llWorkTime;
    @BindView(R.id.tv_sign_time)
    public TextView tvSignTime;
    @BindView(R.id.ll_sign)
    public LinearLayout llSign;

    public CompanyWorkActiveAdapter(Context context, List<ShowActivityListEntity> datas) {
        super(context, R.layout.item_company_work_active, datas);
    }

    public CompanyWorkActiveAdapter(Context context, List<ShowActivityListEntity> datas, int type) {
        super(context, R.layout.item_company_work_active, datas);
        // Set only by this constructor. The two-argument constructor leaves mode at -1.
        mode = type;
    }

    @Override
    public void convert(ViewHolder holder, ShowActivityListEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // Mode -1, or any other value outside the three constants, matches no case and leaves
        // visibility as the layout defines it.
        switch (mode) {
            case MODE_ALL:
                // MODE_ALL also forces the status visible, so a reused row hidden by an earlier
                // setting shows it again.
                llSign.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case MODE_HIDE_STATUS:
                tvStatus.setVisibility(View.GONE);
                break;
            case MODE_HIDE_SIGN:
                llSign.setVisibility(View.GONE);
                break;
        }

        // Visibility is applied before this check, so a null entity still gets the mode's layout
        // but no texts.
        if (entity == null) {
            return;
        }
        tvWorkName.setText(entity.activity_name);
        tvAddress.setText(entity.activity_addr);
        // Codes "1" to "4" set both text and color. Any other code leaves both as they were on the
        // reused row.
        switch (entity.activity_status) {
            case "1":
                tvStatus.setTextColor(mContext.getResources()
                        .getColor(R.color.color_d0af7d));
                tvStatus.setText("未开始");
                break;
            case "2":
                tvStatus.setTextColor(mContext.getResources()
                        .getColor(R.color.color_919191));
                tvStatus.setText("已取消");
                break;
            case "3":
                tvStatus.setTextColor(mContext.getResources()
                        .getColor(R.color.color_80c269));
                tvStatus.setText("活动中");
                break;
            case "4":
                tvStatus.setTextColor(mContext.getResources()
                        .getColor(R.color.color_ff6174));
                tvStatus.setText("已结束");
                break;

        }
        // Start "S" and end "E" give "活动时间   S -  E". The sign-in line below uses the same layout.
        tvWorkTime.setText(String.format("活动时间   %s -  %s", formatTime(entity.time_start), formatTime(entity.time_end)));
        tvSignTime.setText(String.format("签到时间   %s -  %s", formatTime(entity.register_start_time), formatTime(entity.register_end_time)));

    }

    /**
     * Returns the time string as received, so both time lines show the raw values.
     */
    private String formatTime(String time) {
        return time;
    }
}
