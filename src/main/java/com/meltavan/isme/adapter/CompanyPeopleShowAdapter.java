/*
 * Shows selected company contacts, one name per row. It wires each row's delete button to the
 * adapter's shared click listener. The name field is rebound to the current row before it is set.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.isme.R;

import java.util.List;

public class CompanyPeopleShowAdapter extends CommonAdapter<ActiveContactEntity> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_photo)
    public ImageView ivPhoto;

    public CompanyPeopleShowAdapter(Context context, List<ActiveContactEntity> datas) {
        super(context, R.layout.item_company_people_show, datas);
    }

    @Override
    public void convert(ViewHolder holder, ActiveContactEntity activeContactEntity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // Only the name is written. The photo view is bound but left as the layout provides it.
        tvName.setText(activeContactEntity.trueName);
        // The delete button on every row reports to the same listener from getOnClickListener,
        // which must tell rows apart itself.
        holder.setOnClickListener(R.id.iv_delete, getOnClickListener());
    }


}
