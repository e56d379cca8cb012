/*
 * Lists visitor registration forms, showing title, real-name badge, a status action, the owner's
 * name, and creation and validity times. A switch on the status decides the action text and
 * whether the action is selected and enabled. The action view is attached to the shared click
 * listener on every bind.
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

public class VisitorCheckListAdapter extends CommonAdapter<VisitorCheckEntity> {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_real_name)
    public ImageView ivRealName;
    @BindView(R.id.tv_check)
    public TextView tvCheck;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;

    public VisitorCheckListAdapter(Context context, List<VisitorCheckEntity> datas) {
        super(context, R.layout.item_visitor_check_list, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder viewHolder, VisitorCheckEntity visitorCheckEntity, int position) {
        ButterKnife.bind(this, viewHolder.getConvertView());
        tvTitle.setText(visitorCheckEntity.visit_table_name);
        // The badge shows only when real_name_flag is exactly 1; INVISIBLE keeps its space
        // otherwise.
        ivRealName.setVisibility(visitorCheckEntity.real_name_flag == 1 ? View.VISIBLE : View.INVISIBLE);
        String checkStr = "";
        boolean selected = false;
        // Status 1 gives a selected, enabled action label and 2 and 3 give disabled labels. Any
        // other value leaves empty text and a disabled view.
        switch (visitorCheckEntity.visit_table_status) {
            case 1:
                checkStr = "登记";
                selected = true;
                break;
            case 2:
                checkStr = "已停用";
                break;
            case 3:
                checkStr = "已过期";
                break;
            default:
                break;
        }
        tvCheck.setText(checkStr);
        tvCheck.setSelected(selected);
        // The listener is attached on every row, but setEnabled(false) just below keeps a disabled
        // action from delivering clicks.
        viewHolder.setOnClickListener(R.id.tv_check, mOnClickListener);
        tvCheck.setEnabled(selected);

        // For user_type "2" the enterprise name follows the true name after one space; other types
        // show the true name alone.
        if (visitorCheckEntity.user_type.equals("2")) {
            tvName.setText(visitorCheckEntity.user_true_name + " " + visitorCheckEntity.enterprise_name);
        } else {
            tvName.setText(visitorCheckEntity.user_true_name);
        }
        tvCreateTime.setText("创建时间 " + visitorCheckEntity.create_time);
        // When effective_flag is 1 a fixed label replaces end_time in the validity text.
        tvEndTime.setText("有效期：" + (visitorCheckEntity.effective_flag == 1 ? "长期" : visitorCheckEntity.end_time));
    }
}
