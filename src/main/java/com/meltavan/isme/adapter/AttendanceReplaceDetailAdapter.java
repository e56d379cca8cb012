/*
 * Binds one check-in record per row of an attendance list. Each call to convert first attaches the
 * adapter's view fields to the current row. It then parses the record's position JSON into a
 * SignPlanPosition and fills the name, plan and check-in time views.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignPlanPosition;
import com.meltavan.isme.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AttendanceReplaceDetailAdapter extends CommonAdapter<RecordEntity> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_plan)
    public TextView tvPlan;
    @BindView(R.id.tv_time)
    public TextView tvTime;


    public AttendanceReplaceDetailAdapter(Context context, List<RecordEntity> datas) {
        super(context, R.layout.item_attendance_replace_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, RecordEntity recordEntity, int position) {
        // The view fields belong to the adapter, not the row, so they must be rebound to this row
        // before any setText call.
        ButterKnife.bind(this, holder.getConvertView());
        // Expects position to hold a JSON object whose name field is the plan name shown below.
        SignPlanPosition position1 = new Gson().fromJson(recordEntity.position, new TypeToken<SignPlanPosition>() {
        }.getType());
        // Name and phone go into one label, so name "A" with phone "123" shows "A(123)".
        tvName.setText(String.format("%s(%s)", recordEntity.name, recordEntity.phoneNumber));
        tvPlan.setText(position1.name);
        tvTime.setText(String.format("打卡时间    %s", recordEntity.checkInTime));
    }
}
