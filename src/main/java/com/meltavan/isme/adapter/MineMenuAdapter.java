/*
 * Shows menu rows, each with an icon loaded from a resource id and a title. convert uses
 * ButterKnife to bind the row's views into the adapter's shared public fields, so those fields
 * refer to the row most recently bound.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MineMenuEntity;
import com.meltavan.isme.R;

import java.util.List;

public class MineMenuAdapter extends CommonAdapter<MineMenuEntity> {

    @BindView(R.id.iv_menu)
    public ImageView ivMenu;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public MineMenuAdapter(Context context, List<MineMenuEntity> datas) {
        super(context, R.layout.item_mine_menu, datas);
    }

    @Override
    public void convert(ViewHolder holder, MineMenuEntity mineMenuEntity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // img is loaded by setImageResource and must be a drawable resource id.
        ivMenu.setImageResource(mineMenuEntity.img);
        tvTitle.setText(mineMenuEntity.title);
    }
}
