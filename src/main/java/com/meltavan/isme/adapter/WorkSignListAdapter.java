/*
 * Lists ActiveContactEntity rows with true name, phone number and sign-in time. The first row is
 * drawn in color_919191 and every other row in color_343434.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.isme.R;

import java.util.List;

public class WorkSignListAdapter extends CommonAdapter<ActiveContactEntity> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_sign_time)
    public TextView tvSignTime;
    @BindView(R.id.tv_dw)
    public TextView tvDw;
    @BindView(R.id.tv_zw)
    public TextView tvZw;
    @BindView(R.id.tv_bz)
    public TextView tvBz;

    public WorkSignListAdapter(Context context, List<ActiveContactEntity> datas) {
        super(context, R.layout.item_work_sign_list, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, ActiveContactEntity activeContactEntity, int position) {
        // The context comes from the row view and is used only to resolve the two text colors.
        Context context = viewHolder.getConvertView().getContext();
        ButterKnife.bind(this, viewHolder.getConvertView());

        // The color is set on every bind, not just at position 0, so a view recycled from the
        // first row does not keep its color elsewhere. Only the three views filled here receive
        // it.
        int color = position == 0 ? context.getResources().getColor(R.color.color_919191) : context.getResources().getColor(R.color.color_343434);
        tvName.setTextColor(color);
        tvPhone.setTextColor(color);
        tvSignTime.setTextColor(color);
        tvName.setText(activeContactEntity.trueName);
        tvPhone.setText(activeContactEntity.phoneNumber);
        tvSignTime.setText(activeContactEntity.signInTime);
    }
}
