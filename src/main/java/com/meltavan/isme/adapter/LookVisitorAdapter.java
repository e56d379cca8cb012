/*
 * Lists registered visitors, numbering each row from 1 and formatting name, phone and check-in
 * time after fixed Chinese labels. convert uses ButterKnife to bind the row's views into shared
 * public fields before writing them.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.VisitorContactEntity;
import com.meltavan.isme.R;

import java.util.List;

public class LookVisitorAdapter extends CommonAdapter<VisitorContactEntity>{

    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_sign_time)
    public TextView tvSignTime;

    public LookVisitorAdapter(Context context, List<VisitorContactEntity> datas) {
        super(context, R.layout.item_look_visitor, datas);
    }

    @Override
    public void convert(ViewHolder holder, VisitorContactEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());

        // Position is 0-based, so the first row shows 1.
        tvCount.setText(String.valueOf(position + 1));
        // A null field is rendered by %s as the text null.
        tvName.setText(String.format("姓名    %s", entity.userTrueName));
        tvPhone.setText(String.format("手机号    %s", entity.userPhoneNumber));
        tvSignTime.setText(String.format("登记时间    %s", entity.checkInTime));
    }
}
