/*
 * Lists personal seals for selection, marking the default one with a label and showing each seal
 * picture decoded from Base64.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectPersonSealAdapter extends CommonAdapter<MyPersonSealEntity> {

    /**
     * Values of isDefault that convert understands: "1" shows the default label, "2" hides it.
     */
    public static final String DEFAULT_FLAG = "1";
    public static final String NOT_DEFAULT_FLAG = "2";
    @BindView(R.id.iv_seal)
    public ImageView ivSeal;
    @BindView(R.id.tv_default)
    public TextView tvDefault;

    public SelectPersonSealAdapter(Context context, List<MyPersonSealEntity> datas) {
        super(context, R.layout.item_select_person_seal, datas);
    }

    @Override
    public void convert(ViewHolder holder, MyPersonSealEntity data, int position) {
        ButterKnife.bind(this, holder.getConvertView());

        // Any value other than the two flags, including null, leaves the label's visibility
        // untouched, so a recycled row keeps whatever the previous entry set.
        if (DEFAULT_FLAG.equals(data.isDefault)) {
            tvDefault.setVisibility(View.VISIBLE);
        } else if (NOT_DEFAULT_FLAG.equals(data.isDefault)) {
            tvDefault.setVisibility(View.GONE);
        }

        // A picture that decodes to null clears the image view.
        Bitmap bitmap = BitmapUtil.base64ToBitmap(data.sealPic);
        if (bitmap != null) {
            ivSeal.setImageBitmap(bitmap);
        } else {
            // Without this, a recycled row would keep the previous seal's picture when this one
            // fails to decode.
            ivSeal.setImageDrawable(null);
        }
    }
}
