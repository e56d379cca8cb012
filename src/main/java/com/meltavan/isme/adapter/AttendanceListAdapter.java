/*
 * Shows each attendance plan as a row with its name, its working hours, and an expandable details
 * area that holds a nested list of its addresses. Tapping the content area flips the plan's
 * isSelect flag and redraws the whole list, which shows or hides the details and sets the arrow's
 * selected state. On every bind, the addresses are parsed from the plan's positions JSON into a
 * new AttendanceItemAddressAdapter. Taps on the join button go to the listener held by the base
 * adapter.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.isme.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AttendanceListAdapter extends CommonAdapter<AttendancePlanEntity> {

    /**
     * Replaced on every convert call, so it holds only the nested adapter of the row bound most
     * recently.
     */
    private AttendanceItemAddressAdapter itemAddressAdapter;

    public AttendanceListAdapter(Context context, List<AttendancePlanEntity> datas) {
        super(context, R.layout.item_attendance_list, datas);
    }

    @Override
    public void convert(ViewHolder holder, AttendancePlanEntity item, int position) {
        Context context = holder.getConvertView().getContext();
        TextView tvPlanName = holder.getView(R.id.tv_plan_name);
        TextView tvPlanTime = holder.getView(R.id.tv_plan_time);
        RecyclerView rvAddress = holder.getView(R.id.rv_address);
        LinearLayout llContent = holder.getView(R.id.ll_content);
        LinearLayout llDes = holder.getView(R.id.ll_des);
        LinearLayout llRoot = holder.getView(R.id.ll_root);
        TextView tvJoinPlan = holder.getView(R.id.tv_join_plan);
        ImageView ivArrow = holder.getView(R.id.iv_arrow);
        // The expanded state lives on the data item, not on the view, so a recycled view takes on
        // the state of whichever plan is now bound to it.
        llDes.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
        ivArrow.setSelected(item.isSelect);

        itemAddressAdapter = new AttendanceItemAddressAdapter(context, new ArrayList<>());
        Gson gson = new Gson();
        // positions is a JSON array of address objects. It is decoded through a TypeToken so that
        // Gson yields a typed list of AddressEntity.
        List<AddressEntity> list = gson.fromJson(item.positions, new TypeToken<List<AddressEntity>>() {
        }.getType());
        itemAddressAdapter.setData(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setAdapter(itemAddressAdapter);
        tvPlanName.setText(item.name);
        tvPlanTime.setText(String.format("上班时间　%s      下班时间　%s", item.startTime, item.endTime));
        // An empty handler on the root consumes taps that land outside the content area, so those
        // taps do nothing.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 拦截点击，不做处理
            }
        });
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled on the item captured for this bind. notifyDataSetChanged
                // then rebinds every row, not just this one.
                item.isSelect = !item.isSelect;
                AttendanceListAdapter.this.notifyDataSetChanged();
            }
        });
        // The join button uses mOnClickListener from CommonAdapter, so its clicks reach whatever
        // listener was set on this adapter.
        holder.setOnClickListener(R.id.tv_join_plan, mOnClickListener);
    }
}
