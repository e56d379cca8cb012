/*
 * Renders a signer as a person row when isSignatoryEnterprise is "1", as the counterpart of
 * SignatoryEnterpriseItem. convert points the annotated fields at this row and fills the name and
 * phone. It then picks a status view from signatoryStatus. When flagMan is "0" it shows the role
 * hint and the tinted background, and it always sets the role count computed over the whole
 * adapter list. The adapter given to the constructor supplies both the data for that count and the
 * click listener for edit and delete.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.BaseItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.util.document.SignatoryUtil;
import com.meltavan.isme.R;

public class SignatoryPersonItem extends BaseItemViewDelegate<SignerInfoEntity>{
    @BindView(R.id.ll_person)
    public LinearLayout llPerson;

    @BindView(R.id.ll_role_b_hint)
    public LinearLayout llRoleBHint;
    @BindView(R.id.tv_role_b_count)
    public TextView tvRoleBCount;

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.ll_mismatch_info)
    public LinearLayout llMismatchInfo;
    @BindView(R.id.tv_unregistered)
    public TextView tvUnregistered;
    @BindView(R.id.iv_verified)
    public ImageView ivVerified;

    private Context context;

    /**
     * The adapter is required because convert reads adapter.getData() and
     * adapter.getOnClickListener().
     */
    public SignatoryPersonItem(MultiItemTypeAdapter<SignerInfoEntity> multiItemTypeAdapter) {
        super(multiItemTypeAdapter);
    }

    @Override
    public boolean isForViewType(SignerInfoEntity entity, int p) {
        return "1".equals(entity.isSignatoryEnterprise);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_signatory_person;
    }

    @Override
    public void convert(ViewHolder holder, SignerInfoEntity entity, int p) {
        context = holder.getConvertView().getContext();
        // Binding must come before any field is used; until then the fields still point at
        // whichever row was bound last.
        ButterKnife.bind(this, holder.getConvertView());
        tvName.setText(entity.signatoryTrueName);
        tvPhone.setText(entity.signatoryUserName);

        // The statuses match the enterprise row: "-1" unregistered, "2" verified, "1" not
        // verified, "4" mismatched info. A null status is handled like an unlisted value, which
        // keeps the recycled row's visibility.
        switch (entity.signatoryStatus == null ? "" : entity.signatoryStatus) {
            case "-1":
                ivVerified.setVisibility(View.GONE);
                llMismatchInfo.setVisibility(View.GONE);
                tvUnregistered.setVisibility(View.VISIBLE);
                break;
            // Verified and not verified use the same icon and differ only in its selected state:
            // true here, false for "1".
            case "2":
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.VISIBLE);
                ivVerified.setSelected(true);
                llMismatchInfo.setVisibility(View.GONE);
                break;
            case "1":
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.VISIBLE);
                ivVerified.setSelected(false);
                llMismatchInfo.setVisibility(View.GONE);
                break;
            case "4":
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.GONE);
                llMismatchInfo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Only flagMan "0" shows the hint; null or another value hides it, and the same test picks
        // the background below.
        llRoleBHint.setVisibility("0".equals(entity.flagMan) ? View.VISIBLE : View.GONE);
        // The number does not depend on entity: if countSignersByRole returns 3 for the adapter's
        // list, every person row shows 3.
        tvRoleBCount.setText(context.getString(R.string.signatory_role_b_count,
                String.valueOf(SignatoryUtil.countSignersByRole(adapter.getData(), "1"))));
        // 含有处于待签的乙方时，item的背景颜色为#fff9f0e4
        llPerson.setBackgroundColor("0".equals(entity.flagMan)
                ? context.getResources().getColor(R.color.color_fff9f0e4)
                : context.getResources().getColor(R.color.color_white));
        // Both targets get the same adapter listener, so it has to tell edit from delete by the
        // clicked view.
        holder.setOnClickListener(R.id.ll_edit_person,adapter.getOnClickListener());
        holder.setOnClickListener(R.id.rl_delete_person,adapter.getOnClickListener());
    }

}
