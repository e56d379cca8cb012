/*
 * Shows one enterprise seal in a list row: its sealName as text, and its Base64 sealPic decoded
 * into a bitmap. The fields point at a row's views only after ButterKnife binds them, so the bind
 * in convert must run before either view is touched. isForViewType accepts every item.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.isme.R;

public class MyCompanySealItem implements ItemViewDelegate<MyEnterpriseSealEntity> {
    @BindView(R.id.tv_company_name)
    public TextView tvCompanyName;
    @BindView(R.id.iv_seal)
    public ImageView ivSeal;

    @Override
    public boolean isForViewType(MyEnterpriseSealEntity myEnterpriseSealEntity, int position) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_company_seal;
    }

    @Override
    public void convert(ViewHolder holder, MyEnterpriseSealEntity myEnterpriseSealEntity, int position) {
        // The delegate instance is shared by all rows, so the fields are pointed again at this
        // row's views on each call.
        ButterKnife.bind(this, holder.getConvertView());

        tvCompanyName.setText(myEnterpriseSealEntity.sealName);

        // sealPic holds a Base64 image. If decoding returns null, the ImageView is cleared
        // so it does not keep whatever the recycled row showed.
        Bitmap bitmap = BitmapUtil.base64ToBitmap(myEnterpriseSealEntity.sealPic);
        if (bitmap != null) {
            ivSeal.setImageBitmap(bitmap);
        } else {
            ivSeal.setImageDrawable(null);
        }
    }
}
