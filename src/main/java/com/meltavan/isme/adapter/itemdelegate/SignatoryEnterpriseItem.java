/*
 * Renders a signer as an enterprise row when isSignatoryEnterprise is "0"; SignatoryPersonItem
 * takes "1", and other values match neither. convert points the annotated fields at the row and
 * sets the enterprise auth icon. It then shows one of three status views from signatoryStatus,
 * fills the names and reads the whole adapter list to show a role count. The adapter passed to the
 * constructor is what the base class exposes as adapter, and it supplies both getData and the
 * shared click listener.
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

public class SignatoryEnterpriseItem extends BaseItemViewDelegate<SignerInfoEntity> {

    @BindView(R.id.ll_enterprise)
    public LinearLayout llEnterprise;

    @BindView(R.id.ll_role_b_hint)
    public LinearLayout llRoleBHint;
    @BindView(R.id.tv_role_b_count)
    public TextView tvRoleBCount;

    @BindView(R.id.tv_enterprise_name)
    public TextView tvEnterpriseName;
    @BindView(R.id.tv_agent_name)
    public TextView tvAgentName;
    @BindView(R.id.tv_agent_phone)
    public TextView tvAgentPhone;
    @BindView(R.id.iv_enterprise_auth)
    public ImageView ivEnterpriseAuth;
    @BindView(R.id.ll_mismatch_info)
    public LinearLayout llMismatchInfo;
    @BindView(R.id.tv_unregistered)
    public TextView tvUnregistered;
    @BindView(R.id.iv_verified)
    public ImageView ivVerified;

    private Context context;

    /**
     * The adapter must be supplied here, because convert reads its data and its click listener.
     */
    public SignatoryEnterpriseItem(MultiItemTypeAdapter<SignerInfoEntity> multiItemTypeAdapter) {
        super(multiItemTypeAdapter);
    }

    @Override
    public boolean isForViewType(SignerInfoEntity entity, int p) {
        return "0".equals(entity.isSignatoryEnterprise);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_signatory_enterprise;
    }

    @Override
    public void convert(ViewHolder holder, SignerInfoEntity entity, int p) {
        // The context is taken from the row on each call, to resolve the string and colors below.
        context = holder.getConvertView().getContext();
        ButterKnife.bind(this, holder.getConvertView());

        // Only enterpriseStatus "2" selects the icon; null or any other value deselects it.
        ivEnterpriseAuth.setSelected("2".equals(entity.enterpriseStatus));
        // A null signatoryStatus is handled like an unlisted value, which leaves the three status
        // views as the recycled row had them.
        switch (entity.signatoryStatus == null ? "" : entity.signatoryStatus) {
            // 未注册
            case "-1":
                // Only the "2" and "1" cases set ivVerified's selected state. In the other cases
                // it is hidden, so its stale state never shows.
                ivVerified.setVisibility(View.GONE);
                llMismatchInfo.setVisibility(View.GONE);
                tvUnregistered.setVisibility(View.VISIBLE);
                break;
            // 已认证
            case "2":
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.VISIBLE);
                ivVerified.setSelected(true);
                llMismatchInfo.setVisibility(View.GONE);
                break;
            // 未认证
            case "1":
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.VISIBLE);
                ivVerified.setSelected(false);
                llMismatchInfo.setVisibility(View.GONE);
                break;
            // 信息不匹配
            case "4":
                tvUnregistered.setVisibility(View.GONE);
                ivVerified.setVisibility(View.GONE);
                llMismatchInfo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        tvEnterpriseName.setText(entity.signatoryEnterpriseName);
        tvAgentPhone.setText(entity.handleByOtherUserName);
        tvAgentName.setText(entity.handleByOther);
        // flagMan "0" shows the hint; null or any other value hides it. The same test picks the
        // background below.
        llRoleBHint.setVisibility("0".equals(entity.flagMan) ? View.VISIBLE : View.GONE);
        // The count is taken over every signer in the adapter's list, not just this entity. For
        // example, if countSignersByRole returns 3 for the list, every row shows 3.
        tvRoleBCount.setText(context.getString(R.string.signatory_role_b_count, String.valueOf(SignatoryUtil.countSignersByRole(adapter.getData(), "1"))));
        // 含有处于待签的乙方时，item的背景颜色为#fff9f0e4
        llEnterprise.setBackgroundColor("0".equals(entity.flagMan) ? context.getResources().getColor(R.color.color_fff9f0e4) : context.getResources().getColor(R.color.color_white));
        // Edit and delete share the adapter's single listener, so that listener must tell the two
        // clicks apart by the clicked view.
        holder.setOnClickListener(R.id.ll_edit_enterprise,adapter.getOnClickListener());
        holder.setOnClickListener(R.id.rl_delete_enterprise,adapter.getOnClickListener());
    }

}
