/*
 * Lists banks by their short name in item_select_bank rows.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SelectBankEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectBankAdapter extends CommonAdapter<SelectBankEntity.BankEntity> {
    public SelectBankAdapter(Context context, List<SelectBankEntity.BankEntity> datas) {
        super(context, R.layout.item_select_bank, datas);
    }

    @Override
    public void convert(ViewHolder holder, SelectBankEntity.BankEntity data, int position) {
        // Surrounding whitespace is trimmed before display; a null short name would make trim
        // throw, so every entry needs one.
        holder.setText(R.id.tv_bank_name,data.bank_shortname.trim());
    }
}
