/*
 * Shows one seal entry per row of item_agent_check_task_seal_info: the seal name, its time, and a
 * status label taken from AgentCheckTaskSealStatusEnum and colored by status. The view fields
 * belong to the adapter itself, not to a row, so convert rebinds them to the current row's views
 * before it uses them.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskSealInfoEntity;
import com.meltavan.hbhx.couple.entity.AgentCheckTaskSealStatusEnum;
import com.meltavan.isme.R;

import java.util.List;

public class AgentCheckTaskSealInfoAdapter extends CommonAdapter<AgentCheckTaskSealInfoEntity> {

    @BindView(R.id.tv_seal_name)
    public TextView tvSealName;
    @BindView(R.id.tv_seal_status)
    public TextView tvSealStatus;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    public AgentCheckTaskSealInfoAdapter(Context context, List<AgentCheckTaskSealInfoEntity> datas) {
        super(context, R.layout.item_agent_check_task_seal_info, datas);
    }

    @Override
    public void convert(ViewHolder holder, AgentCheckTaskSealInfoEntity item, int position) {
        Context context = holder.getConvertView().getContext();
        // ButterKnife.bind points the three fields at this row's views; after convert returns,
        // they still refer to the last row converted.
        ButterKnife.bind(this, holder.getConvertView());
        tvSealName.setText(item.sealName);
        tvTime.setText(item.sealTime);
        // The label is the enum's name for the status value, but it survives only for the agree
        // and refuse values.
        tvSealStatus.setText(AgentCheckTaskSealStatusEnum.getNameByValue(item.sealStatus));
        if (AgentCheckTaskSealStatusEnum.AGREE_ADD_SEAL.getValue().equals(item.sealStatus)) {
            tvSealStatus.setTextColor(context.getResources().getColor(R.color.color_80c269));
        } else if (AgentCheckTaskSealStatusEnum.REFUSED_ADD_SEAL.getValue().equals(item.sealStatus)) {
            tvSealStatus.setTextColor(context.getResources().getColor(R.color.color_919191));
        } else {
            // Any status other than AGREE_ADD_SEAL or REFUSED_ADD_SEAL replaces the label set
            // above with an empty string, and the text color stays whatever the reused view
            // already had.
            tvSealStatus.setText("");
        }

    }
}
