/*
 * Shows contacts one row per ContactEntity, with name, phone and a selection marker taken from the
 * entity's selected flag. The three view fields are shared by all rows, so each convert call first
 * rebinds them to the row being drawn and only then writes to them.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectPersonSignerAdapter extends CommonAdapter<ContactEntity> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;

    public SelectPersonSignerAdapter(Context context, List<ContactEntity> datas) {
        super(context, R.layout.item_select_person_signer, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, ContactEntity contactEntity, int position) {
        // ButterKnife.bind points the shared fields at this row's children; the setters below must
        // run after it, or they would write into whichever row was bound last.
        ButterKnife.bind(this, viewHolder.getConvertView());
        tvName.setText(contactEntity.contact_name);
        tvPhone.setText(contactEntity.contact_phone);
        // The selected state is set from the flag on every bind, so a recycled row takes the
        // current value instead of keeping an earlier one.
        ivSelect.setSelected(contactEntity.selected);
    }
}
