/*
 * Renders one row of a document verification timeline from a VerifyDocumentDetailEntity. For each
 * row, convert uses ButterKnife to bind that row's views into the adapter's public fields, so
 * those fields point at the row most recently bound and are meaningful only during that call. The
 * isDistort flag sets the result icon's selected state and the reason icon's visibility. The
 * connector below a row is hidden on the last item.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentDetailEntity;
import com.meltavan.isme.R;

import java.util.List;

public class DocumentCheckResultAdapter extends CommonAdapter<VerifyDocumentDetailEntity> {

    private static final String STATUS_DISTORTED = "1";// 篡改
    private static final String STATUS_NORMAL = "0";   // 正常


    @BindView(R.id.iv_result)
    public ImageView ivResult;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_reason)
    public ImageView ivReason;
    @BindView(R.id.iv_time_flow)
    public ImageView ivTimeFlow;
    @BindView(R.id.ll_cert_info)
    public LinearLayout llCertInfo;

    private Context context;
    /**
     * Holds the list given to the constructor and is read only for its size, to find the last row.
     */
    private List<VerifyDocumentDetailEntity> datas;

    public DocumentCheckResultAdapter(Context context, List<VerifyDocumentDetailEntity> datas) {
        super(context, R.layout.item_document_check_result, datas);
        this.datas = datas;
    }

    @Override
    public void convert(ViewHolder holder, VerifyDocumentDetailEntity entity, int position) {
        // Points the shared view fields at this row's views; without it the setters below would
        // act on the previous row's views.
        ButterKnife.bind(this, holder.getConvertView());

        context = holder.getConvertView().getContext();
        // Only the exact string "0" counts as normal. "1", null or any other value takes the else
        // branch, which shows the reason icon and leaves the result unselected.
        if (STATUS_NORMAL.equals(entity.isDistort)) {
            ivResult.setSelected(true);
            ivReason.setVisibility(View.INVISIBLE);
        } else {
            ivResult.setSelected(false);
            ivReason.setVisibility(View.VISIBLE);
        }

        tvDate.setText(entity.time);
        tvName.setText(entity.name);

        // With 3 items, positions 0 and 1 show the downward connector and position 2 hides it.
        // INVISIBLE rather than GONE keeps the space the icon occupies.
        if (position + 1 == datas.size()) {
            ivTimeFlow.setVisibility(View.INVISIBLE);
        } else {
            ivTimeFlow.setVisibility(View.VISIBLE);
        }

        // Clicks on the certificate block and on the reason icon both go to the listener returned
        // by getOnClickListener.
        holder.setOnClickListener(R.id.ll_cert_info, getOnClickListener());
        holder.setOnClickListener(R.id.iv_reason, getOnClickListener());
    }

}
