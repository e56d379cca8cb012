/*
 * Renders a personal seal row as either an add-seal placeholder or a seal detail, chosen by isAdd.
 * The isDefault code then picks between a default badge and the operation controls, and sealPic is
 * decoded from Base64 into the image. One delegate instance is shared by every row, so all three
 * steps run after ButterKnife points the fields at this row's views.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.isme.R;

public class MyPersonSealItem implements ItemViewDelegate<MyPersonSealEntity> {

    /**
     * These are compared against isDefault with equals, so null or any other value matches neither
     * constant.
     */
    public static final String DEFAULT_YES ="1";
    public static final String DEFAULT_NO ="2";

    @BindView(R.id.ll_add_seal)
    public LinearLayout llAddSeal;
    @BindView(R.id.ll_seal_detail)
    public LinearLayout llSealDetail;

    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;
    @BindView(R.id.tv_default)
    public TextView tvDefault;
    @BindView(R.id.iv_seal)
    public ImageView ivSeal;

    @Override
    public boolean isForViewType(MyPersonSealEntity myPersonSealEntity, int position) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_person_seal;
    }

    @Override
    public void convert(ViewHolder holder, MyPersonSealEntity item, int position) {
        ButterKnife.bind(this, holder.getConvertView());

        // Exactly one of the two containers is visible for each item.
        if(item.isAdd){
            llAddSeal.setVisibility(View.VISIBLE);
            llSealDetail.setVisibility(View.GONE);
        }else{
            llAddSeal.setVisibility(View.GONE);
            llSealDetail.setVisibility(View.VISIBLE);
        }
        // With "1" the badge shows and the operation row hides, and with "2" it is the reverse.
        // Any other value leaves both views as the recycled row had them.
        if(DEFAULT_YES.equals(item.isDefault)){
            tvDefault.setVisibility(View.VISIBLE);
            llOperate.setVisibility(View.GONE);
        }else if(DEFAULT_NO.equals(item.isDefault)){
            tvDefault.setVisibility(View.GONE);
            llOperate.setVisibility(View.VISIBLE);
        }

        // If decoding fails, the view is cleared so no recycled row's seal shows.
        Bitmap bitmap = BitmapUtil.base64ToBitmap(item.sealPic);
        if (bitmap != null) {
            ivSeal.setImageBitmap(bitmap);
        } else {
            ivSeal.setImageDrawable(null);
        }
    }
}
