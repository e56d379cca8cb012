/*
 * Binds one filter tag into a list row. The tag's name becomes the row text, and its isSelected
 * flag sets the text view's selected state, which the layout can style. isForViewType accepts
 * every item.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.base.BaseItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.DocumentFilterTagEntity;
import com.meltavan.isme.R;

public class DocumentFilterItem extends BaseItemViewDelegate<DocumentFilterTagEntity> {

    @BindView(R.id.tv_name)
    public TextView tvName;

    private Context context;

    @Override
    public boolean isForViewType(DocumentFilterTagEntity documentFilterTagEntity, int position) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_document_filter;
    }

    @Override
    public void convert(ViewHolder holder, DocumentFilterTagEntity entity, int p) {
        context = holder.getConvertView().getContext();
        // One delegate instance serves every row, so each call points tvName at this row's view
        // before it is used.
        ButterKnife.bind(this, holder.getConvertView());
        tvName.setSelected(entity.isSelected);
        tvName.setText(entity.name);
    }
}
