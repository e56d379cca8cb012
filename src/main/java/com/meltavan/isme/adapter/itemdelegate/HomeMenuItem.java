/*
 * Fills a home menu row from a HomeMenuEntity: title text, an image resource id and a count badge.
 * convert first binds the annotated fields to the row's views, then writes the entity into them.
 * isForViewType accepts every item.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.HomeMenuEntity;
import com.meltavan.isme.R;

public class HomeMenuItem implements ItemViewDelegate<HomeMenuEntity> {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.tv_mark)
    public TextView tvMark;

    @Override
    public int getLayoutId() {
        return R.layout.item_home_menu;
    }

    @Override
    public boolean isForViewType(HomeMenuEntity item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, HomeMenuEntity homeMenuEntity, int p) {
        ButterKnife.bind(this, holder.getConvertView());
        // A null entity writes nothing, so the row keeps what the recycled view last showed.
        if (homeMenuEntity != null) {
            tvName.setText(homeMenuEntity.title);
            ivImg.setImageResource(homeMenuEntity.img);
            if(homeMenuEntity.todo > 0){
                tvMark.setText(homeMenuEntity.todo + "");
                tvMark.setVisibility(View.VISIBLE);
            }else {
                tvMark.setVisibility(View.GONE);
            }
        }
    }
}
