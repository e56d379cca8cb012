/*
 * Lists sign packages, filling each row with the package name, special price, copy count and a
 * validity text. It also connects the row's tv_confirm view to the adapter's shared click
 * listener. The view fields are rebound to the current row at the start of convert, so they point
 * at the row being filled.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SignPackageEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.enumeration.PackageValidityUnit;

import java.util.List;

public class SignPackageAdapter extends CommonAdapter<SignPackageEntity> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_validity)
    public TextView tvValidity;

    public SignPackageAdapter(Context context, List<SignPackageEntity> datas) {
        super(context, R.layout.item_sign_package, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, SignPackageEntity signPackageEntity, int position) {
        ButterKnife.bind(this, viewHolder.getConvertView());
        tvName.setText(signPackageEntity.packageName);
        tvPrice.setText(signPackageEntity.specialPrice);
        // String.valueOf turns the count into text whatever its type; a bare int passed to setText
        // would be read as a resource id instead.
        tvCount.setText(String.valueOf(signPackageEntity.packageCopies));
        // The validity text is periodValidity followed directly by the unit name that
        // PackageValidityUnit maps from unitValidity, with no space between them.
        tvValidity.setText(signPackageEntity.periodValidity + PackageValidityUnit.getNameByValue(signPackageEntity.unitValidity));

        viewHolder.setOnClickListener(R.id.tv_confirm, mOnClickListener);
    }
}
