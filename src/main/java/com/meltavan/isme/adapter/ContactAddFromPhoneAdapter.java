/*
 * Lists phone contacts for adding, with name, phone and an add button per row. The button's
 * selected state and label reflect the contact's selected flag, and its clicks go to the adapter's
 * shared listener.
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
 * 打开通讯录 item
 */

public class ContactAddFromPhoneAdapter extends CommonAdapter<ContactEntity> {

    /**
     * Kept to read the add and have-add string resources in convert.
     */
    private Context context;

    public ContactAddFromPhoneAdapter(Context context, List<ContactEntity> datas) {
        super(context, R.layout.item_contact_add_from_phone, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ContactEntity contactEntity, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPhone = holder.getView(R.id.tv_phone);
        TextView tvAdd = holder.getView(R.id.tv_add);

        // Every row's add button shares one listener, so that listener must work out which contact
        // was tapped.
        holder.setOnClickListener(R.id.tv_add, getOnClickListener());

        tvName.setText(contactEntity.contact_name);
        tvPhone.setText(contactEntity.contact_phone);
        // Both the button's selected look and its label follow the same flag, keeping them in step
        // on reused rows.
        tvAdd.setSelected(contactEntity.selected);
        if (contactEntity.selected) {
            tvAdd.setText(context.getString(R.string.have_add));
        } else {
            tvAdd.setText(context.getString(R.string.add));
        }
    }
}
