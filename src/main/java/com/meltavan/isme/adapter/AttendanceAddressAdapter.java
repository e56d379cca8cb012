/*
 * Shows one address name per row of item_attendance_address. convert first rebinds the adapter's
 * own tvAddress field to the current row's view through ButterKnife and then sets the text, so the
 * field only ever points at the row most recently converted.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.isme.R;

import java.util.List;

public class AttendanceAddressAdapter extends CommonAdapter<AddressEntity> {

    @BindView(R.id.tv_address)
    public TextView tvAddress;

    public AttendanceAddressAdapter(Context context, List<AddressEntity> datas) {
        super(context, R.layout.item_attendance_address, datas);
    }

    @Override
    public void convert(ViewHolder holder, AddressEntity item, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvAddress.setText(item.name);
    }
}
