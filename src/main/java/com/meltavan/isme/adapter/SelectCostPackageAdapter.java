/*
 * Lists cost packages the user can pick from, showing each owner name, the remaining count with a
 * 份 unit suffix, and a check icon whose selected state follows the entry's isSelect flag.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.UserSurplusEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectCostPackageAdapter extends CommonAdapter<UserSurplusEntity> {
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_count)
    public TextView tvCount;

    public SelectCostPackageAdapter(Context context, List<UserSurplusEntity> datas) {
        super(context, R.layout.item_select_cost_package, datas);
    }

    @Override
    public void convert(ViewHolder holder, UserSurplusEntity data, int position) {
        // Rebinding redirects the shared fields to this row.
        ButterKnife.bind(this, holder.getConvertView());
        ivSelect.setSelected(data.isSelect);
        tvName.setText(data.belongToName);
        // The count is concatenated as text, so a surplus of 3 shows as "3份".
        tvCount.setText(data.surplus+"份");
    }
}
