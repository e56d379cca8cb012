/*
 * Lists enterprise seals to choose from, each with its name, type and a picture decoded from
 * Base64 text via BitmapUtil.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectEnterpriseSealAdapter extends CommonAdapter<MyEnterpriseSealEntity> {
    @BindView(R.id.iv_seal)
    public ImageView ivSeal;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_type)
    public TextView tvType;

    public SelectEnterpriseSealAdapter(Context context, List<MyEnterpriseSealEntity> datas) {
        super(context, R.layout.item_select_enterprise_seal, datas);
    }

    @Override
    public void convert(ViewHolder holder, MyEnterpriseSealEntity data, int position) {
        // Fields are shared by all rows and re-pointed to this row's views on every bind, so they
        // must be bound before the writes below.
        ButterKnife.bind(this, holder.getConvertView());

        tvName.setText(data.sealName);  //印章名称
        tvType.setText(data.sealType);   //印章类型

        Bitmap bitmap = BitmapUtil.base64ToBitmap(data.sealPic);
        // When the Base64 picture cannot be turned into a bitmap, the image view is cleared.
        if (bitmap != null) {
            ivSeal.setImageBitmap(bitmap);
        } else {
            // Clearing matters on recycled rows: without it the previous seal's picture would stay
            // visible for an entry whose picture fails to decode.
            ivSeal.setImageDrawable(null);
        }
    }
}
