/*
 * Lists certificate use records, one per row. It shows the use date as received and a category
 * label resolved from the record's category code.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.CertRecordEnum;
import com.meltavan.hbhx.couple.entity.CertRecordEntity;
import com.meltavan.isme.R;

import java.util.List;

public class CertUseRecordAdapter extends CommonAdapter<CertRecordEntity.CertRecord>{

    public CertUseRecordAdapter(Context context, List<CertRecordEntity.CertRecord> datas) {
        super(context, R.layout.item_cert_record, datas);
    }

    @Override
    public void convert(ViewHolder holder, CertRecordEntity.CertRecord certRecordEntity, int position) {
        // The date string is shown unchanged. use_category is turned into a readable name by
        // CertRecordEnum.getRecordName, not shown raw.
        holder
                .setText(R.id.tv_date,certRecordEntity.use_date)
                .setText(R.id.tv_type, CertRecordEnum.getRecordName(certRecordEntity.use_category));
    }
}
