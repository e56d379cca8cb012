/*
 * Lists work sign-in records, putting the activity name, a prefixed sign-in time and the activity
 * address into each row. convert first rebinds the shared view fields to the row being drawn, then
 * writes to them.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.WorkSignRecord;
import com.meltavan.isme.R;

import java.util.List;

public class WorkSignRecordAdapter extends CommonAdapter<WorkSignRecord> {

    @BindView(R.id.tv_work_name)
    public TextView tvWorkName;
    @BindView(R.id.tv_sign_time)
    public TextView tvSignTime;
    @BindView(R.id.ll_sign)
    public LinearLayout llSign;
    @BindView(R.id.tv_address)
    public TextView tvAddress;

    public WorkSignRecordAdapter(Context context, List<WorkSignRecord> datas) {
        super(context, R.layout.item_work_sign_record, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, WorkSignRecord workSignRecord, int position) {
        ButterKnife.bind(this, viewHolder.getConvertView());
        tvWorkName.setText(workSignRecord.activity_name);
        // The prefix is joined to the time with two spaces; a null sign_in_time shows as the text
        // null.
        String signTimeStr = "签到时间  " + workSignRecord.sign_in_time;
        tvSignTime.setText(signTimeStr);
        tvAddress.setText(workSignRecord.activity_addr);
    }
}
