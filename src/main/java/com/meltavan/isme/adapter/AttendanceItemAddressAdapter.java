/*
 * Lists the address names of one plan, one per row of item_attendance_item_address. It serves as
 * the nested list inside each plan row of AttendanceListAdapter.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.isme.R;

import java.util.List;

public class AttendanceItemAddressAdapter extends CommonAdapter<AddressEntity> {

    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.view_space)
    public View viewSpace;


    public AttendanceItemAddressAdapter(Context context, List<AddressEntity> datas) {
        super(context, R.layout.item_attendance_item_address, datas);
    }

    @Override
    public void convert(ViewHolder holder, AddressEntity item, int position) {
        // The fields live on the adapter, so they are rebound to this row's views before use.
        ButterKnife.bind(this, holder.getConvertView());
        // The spacer is hidden on the first row and shown on every later one, so gaps appear only
        // between addresses. For example, rows 0, 1 and 2 give GONE, VISIBLE and VISIBLE.
        viewSpace.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        tvAddress.setText(item.name);
    }
}
