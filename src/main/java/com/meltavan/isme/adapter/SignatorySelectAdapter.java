/*
 * Lists signatories for selection, showing the enterprise or personal name and a mark on selected
 * entries. Each row's background cycles through SignatoryBackground by row position.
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
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.enumeration.SignatoryBackground;

import java.util.List;

public class SignatorySelectAdapter extends CommonAdapter<SignerInfoEntity> {
    @BindView(R.id.ll_item)
    public LinearLayout llItem;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_selected)
    public ImageView ivSelected;

    public SignatorySelectAdapter(Context context, List<SignerInfoEntity> datas) {
        super(context, R.layout.item_signatory_select, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, SignerInfoEntity signerInfoEntity, int position) {
        ButterKnife.bind(this, viewHolder.getConvertView());
        // mContext is the inherited context field; it is overwritten with the row view's context
        // on every bind.
        mContext = viewHolder.getConvertView().getContext();
        // The modulo wraps the position into the enum's range so backgrounds repeat in order; for
        // example, with four values, position 5 uses index 1.
        int resId = SignatoryBackground.getBackgroundByIndex(position % SignatoryBackground.values().length);
        llItem.setBackgroundResource(resId);
        // Padding is zeroed after the background is set, because setBackgroundResource can apply
        // the drawable's own padding to the view.
        llItem.setPadding(0, 0, 0, 0);
        // isSignatoryEnterprise equal to the string "0" selects the enterprise name; any other
        // value, null included, selects the true name.
        tvName.setText("0".equals(signerInfoEntity.isSignatoryEnterprise) ? signerInfoEntity.signatoryEnterpriseName : signerInfoEntity.signatoryTrueName);
        // INVISIBLE rather than GONE keeps the mark's space in the row whether or not the entry is
        // selected.
        ivSelected.setVisibility(signerInfoEntity.isSelected ? View.VISIBLE : View.INVISIBLE);
    }
}
