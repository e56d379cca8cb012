/*
 * Shows one record per row of item_attendance_out_detail: the check-in time as stored, a place
 * name decoded from the record's position JSON, and the remark.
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

public class AttendanceOutDetailAdapter extends CommonAdapter<RecordEntity> {

    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;

    public AttendanceOutDetailAdapter(Context context, List<RecordEntity> datas) {
        super(context, R.layout.item_attendance_out_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, RecordEntity item, int position) {
        // The adapter's own fields are pointed at this row's views before use.
        ButterKnife.bind(this, holder.getConvertView());
        Gson gson = new Gson();
        // position holds a JSON object that maps onto SignPlanPosition, and only its name is
        // shown. It must decode to a non-null object, because name is read from the result
        // directly.
        SignPlanPosition position_js = gson.fromJson(item.position, new TypeToken<SignPlanPosition>() {
        }.getType());
        tvTime.setText(item.checkInTime);
        tvCompany.setText(position_js.name);
        tvRemark.setText(item.remark);
    }
}
