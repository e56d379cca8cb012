package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.isme.R;

import java.util.List;

public class AttendanceDetailAdapter extends CommonAdapter<RecordEntity> {

    @BindView(R.id.tv_weekend)
    public TextView tvWeekend;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_hour)
    public TextView tvHour;
    @BindView(R.id.tv_address)
    public TextView tvAddress;

    public AttendanceDetailAdapter(Context context, List<RecordEntity> datas) {
        super(context, R.layout.item_attendance_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, RecordEntity item, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvWeekend.setText(item.dayNameInWeek);
        // checkInTime is split on spaces. The first part goes to the date, and the second part, if
        // there is one, goes to the hour. A value without a space clears the hour.
        String[] days = item.checkInTime.split(" ");
        tvDate.setText(item.checkInTime.split(" ")[0]);
        if (days.length > 1) {
            tvHour.setText(item.checkInTime.split(" ")[1]);
        } else {
            tvHour.setText("");
        }
        tvAddress.setText(item.position);
    }
}
