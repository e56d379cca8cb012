/*
 * Shows one certificate record type name per row, writing typeName into the tv_type view through
 * the holder.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.CertRecordTypeEntity;
import com.meltavan.isme.R;

import java.util.List;

public class CertRecordTypeAdapter extends CommonAdapter<CertRecordTypeEntity>{

    public CertRecordTypeAdapter(Context context, List<CertRecordTypeEntity> datas) {
        super(context, R.layout.item_cert_record_type, datas);
    }

    @Override
    public void convert(ViewHolder holder, CertRecordTypeEntity certRecordTypeEntity, int position) {
        // The holder looks the view up by ID, so no adapter fields or binding are needed.
        holder
                .setText(R.id.tv_type,certRecordTypeEntity.typeName);
    }
}
