/*
 * Lists visitor check-in records. Each row shows the form title, a real-name badge when
 * real_name_flag is 1, and the check-in time after a fixed prefix. The view fields are shared
 * across rows and rebound to the current row at the start of convert.
 */
package com.meltavan.isme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.VisitorCheckEntity;
import com.meltavan.isme.R;

import java.util.List;

public class VisitorCheckRecordAdapter extends CommonAdapter<VisitorCheckEntity> {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_real_name)
    public ImageView ivRealName;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;

    public VisitorCheckRecordAdapter(Context context, List<VisitorCheckEntity> datas) {
        super(context, R.layout.item_visitor_check_record, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder viewHolder, VisitorCheckEntity visitorCheckEntity, int position) {
        ButterKnife.bind(this, viewHolder.getConvertView());
        tvTitle.setText(visitorCheckEntity.visit_table_name);
        // INVISIBLE keeps the badge's space so titles stay aligned whether or not it is shown.
        ivRealName.setVisibility(visitorCheckEntity.real_name_flag == 1 ? View.VISIBLE : View.INVISIBLE);
        // This row shows check_in_time, where VisitorCheckListAdapter shows create_time for the
        // same entity type.
        tvCreateTime.setText("登记时间 " + visitorCheckEntity.check_in_time);
    }
}
