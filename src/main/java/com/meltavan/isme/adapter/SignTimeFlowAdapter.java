/*
 * Draws a signing timeline with one row per signatory entry: name, optional enterprise name, sign
 * date, a status label and connector icons. convert rebinds the shared view fields to the current
 * row and stores that row's Context. It then sends position 0 through bindFirstItem and every
 * other row through bindOtherItem. Finally updateFlowIcons sets the line and marker icons from
 * position and status. The helpers read the context field set in convert, so they depend on
 * convert running first.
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
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.entity.SignTimeFlowStatusEnum;
import com.meltavan.isme.R;

import java.util.List;

public class SignTimeFlowAdapter extends CommonAdapter<CheckDetailSignatoryEntity> {
    @BindView(R.id.iv_begin_flow)
    public ImageView ivBeginFlow;
    @BindView(R.id.iv_flow_pic)
    public ImageView ivFlowPic;
    @BindView(R.id.iv_flow_circle)
    public ImageView ivFlowCircle;
    @BindView(R.id.iv_end_flow)
    public ImageView ivEndFlow;
    @BindView(R.id.tv_enterprise_name)
    public TextView tvEnterpriseName;
    @BindView(R.id.tv_signer_name)
    public TextView tvSignerName;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_copy)
    public TextView tvCopy;
    @BindView(R.id.tv_status)
    public TextView tvStatus;

    /**
     * Context of the row being bound; set at the start of every convert and read by the color
     * lookups in the helpers.
     */
    private Context context;
    /**
     * The same list reference given to the base adapter; only its size is read, to detect the last
     * row.
     */
    private List<CheckDetailSignatoryEntity> datas;

    public SignTimeFlowAdapter(Context context, List<CheckDetailSignatoryEntity> datas) {
        super(context, R.layout.item_sign_time_flow, datas);
        this.datas = datas;
    }

    @Override
    public void convert(ViewHolder viewHolder, CheckDetailSignatoryEntity detailSignatoryEntity, int position) {
        context = viewHolder.getConvertView().getContext();
        ButterKnife.bind(this, viewHolder.getConvertView());

        // The enterprise name shows only when isEnterprise is the string "0", and in that case the
        // signer line shows handleByOther instead of signatoryTrueName. A null isEnterprise takes
        // the other branch because the literal is the receiver of equals.
        tvEnterpriseName.setVisibility("0".equals(detailSignatoryEntity.isEnterprise) ? View.VISIBLE : View.GONE);
        tvEnterpriseName.setText(detailSignatoryEntity.signatoryEnterpriseName);
        tvSignerName.setText("0".equals(detailSignatoryEntity.isEnterprise) ? detailSignatoryEntity.handleByOther : detailSignatoryEntity.signatoryTrueName);
        // A blank signDate hides the date view, but the text is still set on every bind.
        tvDate.setVisibility(StringUtils.isBlank(detailSignatoryEntity.signDate) ? View.GONE : View.VISIBLE);
        tvDate.setText(detailSignatoryEntity.signDate);
        // Only the first entry can show tv_copy; bindOtherItem hides it on every other row.
        if (position == 0) {
            bindFirstItem(detailSignatoryEntity);
        } else {
            bindOtherItem(detailSignatoryEntity);
        }

        updateFlowIcons(position, detailSignatoryEntity);
        viewHolder.setOnClickListener(R.id.tv_copy, mOnClickListener);
    }

    /**
     * On the first row, tv_copy is hidden when contractType is "5", "6" or "7" and shown for any
     * other value, null included. The status label appears only for STATER_REVOKE, in color_919191
     * with a fixed label; any other status hides it.
     */
    private void bindFirstItem(CheckDetailSignatoryEntity detailSignatoryEntity) {
        if ("5".equals(detailSignatoryEntity.contractType) || "6".equals(detailSignatoryEntity.contractType) || "7".equals(detailSignatoryEntity.contractType)) {
            tvCopy.setVisibility(View.GONE);
        } else {
            tvCopy.setVisibility(View.VISIBLE);
        }
        if (SignTimeFlowStatusEnum.STATER_REVOKE.getValue().equals(detailSignatoryEntity.status)) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_919191));
            tvStatus.setText("已撤回");
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Rows after the first hide the status label for STATER_REVOKE and CREATE_QR_CODE. Otherwise
     * they show the name SignTimeFlowStatusEnum gives for the status, colored by applyStatusColor.
     */
    private void bindOtherItem(CheckDetailSignatoryEntity detailSignatoryEntity) {
        tvCopy.setVisibility(View.GONE);
        if (SignTimeFlowStatusEnum.STATER_REVOKE.getValue().equals(detailSignatoryEntity.status) ||
                SignTimeFlowStatusEnum.CREATE_QR_CODE.getValue().equals(detailSignatoryEntity.status)) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            // Color is applied before the text; for a status no branch matches, the view keeps the
            // text color it already had.
            applyStatusColor(detailSignatoryEntity);
            tvStatus.setText(SignTimeFlowStatusEnum.getNameByValue(detailSignatoryEntity.status));
        }
    }

    /**
     * Maps AGREE_SIGN, NOT_SIGN, REFUSE_SIGN and STATER_REVOKE to their colors, testing in that
     * order. The enum value is the receiver of equals, so a null status matches none.
     */
    private void applyStatusColor(CheckDetailSignatoryEntity detailSignatoryEntity) {
        if (SignTimeFlowStatusEnum.AGREE_SIGN.getValue().equals(detailSignatoryEntity.status)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_80c269));
        } else if (SignTimeFlowStatusEnum.NOT_SIGN.getValue().equals(detailSignatoryEntity.status)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_b26a08));
        } else if (SignTimeFlowStatusEnum.REFUSE_SIGN.getValue().equals(detailSignatoryEntity.status)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_343434));
        } else if (SignTimeFlowStatusEnum.STATER_REVOKE.getValue().equals(detailSignatoryEntity.status)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_919191));
        }
    }

    /**
     * Both connectors are made visible first and then hidden case by case, so a recycled row does
     * not keep an earlier row's hidden connector. Example with three entries: position 0 shows the
     * picture and hides the begin connector; position 2 (2 + 1 == 3) shows the circle and hides
     * the end connector; position 1 takes the middle branch. With one entry, position 0 matches
     * before the size test, so the first-row layout wins.
     */
    private void updateFlowIcons(int position, CheckDetailSignatoryEntity entity) {
        ivBeginFlow.setVisibility(View.VISIBLE);
        ivEndFlow.setVisibility(View.VISIBLE);
        if (position == 0) {
            ivFlowPic.setVisibility(View.VISIBLE);
            ivFlowCircle.setVisibility(View.GONE);
            ivBeginFlow.setVisibility(View.INVISIBLE);
            ivEndFlow.setSelected(true);
        } else if (position + 1 == datas.size()) {
            ivFlowPic.setVisibility(View.GONE);
            ivFlowCircle.setVisibility(View.VISIBLE);
            // On the last row the circle is selected only for AGREE_SIGN, while middle rows also
            // accept CREATE_QR_CODE.
            ivFlowCircle.setSelected(SignTimeFlowStatusEnum.AGREE_SIGN.getValue().equals(entity.status));
            ivEndFlow.setVisibility(View.INVISIBLE);
        } else {
            ivFlowPic.setVisibility(View.GONE);
            ivFlowCircle.setVisibility(View.VISIBLE);
            ivFlowCircle.setSelected(SignTimeFlowStatusEnum.AGREE_SIGN.getValue().equals(entity.status)
                    || SignTimeFlowStatusEnum.CREATE_QR_CODE.getValue().equals(entity.status));
            // Only position 1 gets a selected begin connector, matching position 0, whose end
            // connector is always set selected.
            ivBeginFlow.setSelected(position == 1);
            ivEndFlow.setSelected(false);
        }
    }
}
