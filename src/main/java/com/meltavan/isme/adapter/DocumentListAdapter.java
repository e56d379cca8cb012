/*
 * Shows documents in a list, each row with text fields, a status label and an optional selection
 * icon. convert uses ButterKnife to bind the row's views into shared public fields. It then
 * derives the status color and text from the status code, and for documents waiting to be signed
 * it picks between two labels using isCanSign. setShowCheckBox sets a flag that convert reads only
 * when a row is bound, so rows already on screen keep their old icon visibility until they are
 * bound again.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.entity.DocumentEntity;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.isme.R;

import java.util.List;

public class DocumentListAdapter extends CommonAdapter<DocumentEntity> {

    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_document_name)
    public TextView tvDocumentName;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_laugh_man)
    public TextView tvLaughMan;
    @BindView(R.id.tv_signatory_list)
    public TextView tvSignatoryList;

    /**
     * Off by default, so the selection icon stays GONE until a caller enables it.
     */
    private boolean showCheckBox = false;

    public DocumentListAdapter(Context context, List<DocumentEntity> datas) {
        super(context, R.layout.item_document_list, datas);
    }

    /**
     * Only the waiting-to-sign status takes its label from DocumentConditionEnum; every other
     * status value goes through DocumentStatusEnum.getNameByValue.
     */
    private void bindStatusText(DocumentEntity entity) {
        if (!DocumentStatusEnum.WAIT_SIGN.getValue().equals(entity.status)) {
            tvStatus.setText(DocumentStatusEnum.getNameByValue(entity.status));
        } else {
            // isCanSign true gives the wait-for-me label; false gives the wait-for-others label.
            tvStatus.setText((entity.isCanSign ? DocumentConditionEnum.WAIT_ME_SIGN : DocumentConditionEnum.WAIT_OTHER_SIGN).getName());
        }
    }

    /**
     * Resets the color on each bind because the TextView is reused across rows and would otherwise
     * keep a color set for an earlier item.
     */
    private void bindStatusColor(DocumentEntity entity) {
        // A blank or unknown status returns early and keeps the default text color set here.
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        if (StringUtils.isBlank(entity.status)) {
            return;
        }
        DocumentStatusEnum status = DocumentStatusEnum.getDocumentStatus(entity.status);
        if(status == null) {
            return;
        }
        // REFUSED falls through to REFUSE_ADD_SEAL, so both refusal states share the grey color.
        // WAIT_SIGN and any other recognised status share the default branch.
        switch (status) {
            case REFUSED:
                // 已拒签
            case REFUSE_ADD_SEAL:
                // 已拒盖
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_919191));
                break;
            case FINISHED:
                // 已完成
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_80c269));
                break;
            case WAIT_SIGN:
                // 待签署
            default:
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_d0af7d));
        }
    }

    @Override
    public void convert(ViewHolder holder, DocumentEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvDocumentName.setText(entity.documentName);
        // Color and text are set independently, so their order here does not matter.
        bindStatusColor(entity);
        bindStatusText(entity);
        tvDate.setText(entity.startTime);
        tvLaughMan.setText(entity.laughMan);
        tvSignatoryList.setText(entity.signatoryList);
        // GONE takes the icon out of the layout, so it occupies no space when selection is off.
        ivSelect.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        ivSelect.setSelected(entity.isSelect);
    }

    /**
     * Applies only to rows bound after this call.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

}
