/*
 * Lists identities the user can switch to. Each row shows the creator's name, adding the
 * transferring user when there is one. It also marks the auth icon as verified when the audit
 * status matches the success code for that identity type.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;
import com.meltavan.isme.R;

import java.util.List;

public class ChangeIdentityAdapter extends CommonAdapter<ChangeIdentityEntity> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_auth)
    public ImageView ivAuth;

    public ChangeIdentityAdapter(Context context, List<ChangeIdentityEntity> datas) {
        super(context, R.layout.item_change_identity, datas);
    }

    @Override
    public void convert(ViewHolder holder, ChangeIdentityEntity changeIdentityEntity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // Takes mContext from the row view so later resource lookups use the context the row was
        // inflated in.
        mContext = holder.getConvertView().getContext();
        // With creator "A" and transfer user "B" the label reads "A(转交人B)". A blank transfer name
        // shows only "A".
        if(!StringUtils.isBlank(changeIdentityEntity.transfer_user_name)){
            tvName.setText(changeIdentityEntity.createName + "(转交人"+ changeIdentityEntity.transfer_user_name + ")");
        }else{
            tvName.setText(changeIdentityEntity.createName);
        }
        // The type is compared as a string, so any value other than "1", null included, uses the
        // second success code.
        if("1".equals(changeIdentityEntity.type)){
            //2 代表认证成功
            ivAuth.setSelected("2".equals(changeIdentityEntity.auditStatus));
        }else{
            //7 代表认证成功
            ivAuth.setSelected("7".equals(changeIdentityEntity.auditStatus));
        }

    }
}
