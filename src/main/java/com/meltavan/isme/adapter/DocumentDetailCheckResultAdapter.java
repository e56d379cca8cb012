/*
 * Renders a verification timeline row with separate upper and lower connector lines. convert uses
 * ButterKnife to bind the row's views into shared public fields. It marks the result icon selected
 * when isDistort is "0". It hides the upper connector on the first row and the lower one on the
 * last, so a single-item list shows neither.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentDetailEntity;
import com.meltavan.isme.R;

import java.util.List;

public class DocumentDetailCheckResultAdapter extends CommonAdapter<VerifyDocumentDetailEntity> {
    private static final String STATUS_DISTORTED = "1";// 篡改
    private static final String STATUS_NORMAL = "0";   // 正常

    @BindView(R.id.iv_result)
    public ImageView ivResult;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_begin_flow)
    public ImageView ivBeginFlow;
    @BindView(R.id.iv_end_flow)
    public ImageView ivEndFlow;

    /**
     * The constructor's list, read only for its size when deciding which row is last.
     */
    private List<VerifyDocumentDetailEntity> datas;

    public DocumentDetailCheckResultAdapter(Context context, List<VerifyDocumentDetailEntity> datas) {
        super(context, R.layout.item_document_detail_check_result, datas);
        this.datas = datas;
    }

    @Override
    public void convert(ViewHolder holder, VerifyDocumentDetailEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());

        // Any value other than "0", including null, leaves the icon unselected.
        ivResult.setSelected(STATUS_NORMAL.equals(entity.isDistort));
        tvName.setText(entity.name);
        tvDate.setText(entity.time);

        // For a list of 4, row 0 hides the top line, rows 1 and 2 show both lines, and row 3 hides
        // the bottom line.
        ivBeginFlow.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        ivEndFlow.setVisibility(position + 1 == datas.size() ? View.INVISIBLE : View.VISIBLE);
    }
}
