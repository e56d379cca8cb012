/*
 * Shows contacts read-only, writing each contact's name and phone into the row's two text views.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 列表展示联系人
 */

public class ContactShowAdapter extends CommonAdapter<ContactEntity> {

    public ContactShowAdapter(Context context, List<ContactEntity> datas) {
        super(context, R.layout.item_contact_show, datas);
    }

    @Override
    public void convert(ViewHolder holder, ContactEntity contactEntity, int p) {
        // Views are fetched through the holder per call, so no shared adapter fields are involved.
        TextView textName = holder.getView(R.id.tv_name);
        TextView textPhone = holder.getView(R.id.tv_number);
        textName.setText(contactEntity.contact_name);
        textPhone.setText(contactEntity.contact_phone);
    }
}
