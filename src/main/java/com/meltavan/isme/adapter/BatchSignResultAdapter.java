/*
 * Lists the documents of a batch signing, one per row. Each row shows the document name and a
 * result icon whose selected state encodes the outcome.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.DocumentSealPosition;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 批量签署 签署结果
 */

public class BatchSignResultAdapter extends CommonAdapter<DocumentSealPosition> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_result)
    public ImageView ivResult;

    public BatchSignResultAdapter(Context context, List<DocumentSealPosition> datas) {
        super(context, R.layout.item_batch_sign_result, datas);
    }

    @Override
    public void convert(ViewHolder holder, DocumentSealPosition data, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvName.setText(data.documentName);
        // Only batchStatus 1 selects the icon. Any other status leaves it unselected, so a reused
        // row never keeps an earlier selected state.
        ivResult.setSelected(1 == data.batchStatus);
    }
}
