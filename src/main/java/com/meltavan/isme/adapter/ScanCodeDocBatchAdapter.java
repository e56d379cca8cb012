/*
 * Shows one batch document per row: its document name, the launching person and the signatory
 * text, all copied straight from the DocumentSealPosition fields.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.DocumentSealPosition;
import com.meltavan.isme.R;

import java.util.List;

public class ScanCodeDocBatchAdapter extends CommonAdapter<DocumentSealPosition> {
    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;
    @BindView(R.id.tv_laugh_man)
    public TextView tvLaughMan;
    @BindView(R.id.tv_signatory)
    public TextView tvSignatory;

    public ScanCodeDocBatchAdapter(Context context, List<DocumentSealPosition> datas) {
        super(context, R.layout.item_scan_code_doc_batch, datas);
    }

    @Override
    public void convert(ViewHolder holder, DocumentSealPosition data, int position) {
        // Binding on every call points the shared view fields at this row's views before they are
        // written; without it they would still hold the previous row.
        ButterKnife.bind(this, holder.getConvertView());
        tvPdfName.setText(data.documentName);
        tvLaughMan.setText(data.launchMan);
        tvSignatory.setText(data.signatoryList);
    }
}
