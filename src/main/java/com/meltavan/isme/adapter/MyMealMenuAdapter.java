/*
 * Shows meal menu titles from MineMenuEntity rows using the item_my_meal_menu layout. Only the
 * title is bound; the entity's image is not shown.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MineMenuEntity;
import com.meltavan.isme.R;

import java.util.List;

public class MyMealMenuAdapter extends CommonAdapter<MineMenuEntity>  {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public MyMealMenuAdapter(Context context, List<MineMenuEntity> datas) {
        super(context, R.layout.item_my_meal_menu, datas);
    }

    @Override
    public void convert(ViewHolder holder, MineMenuEntity mineMenuEntity, int position) {
        // Points the shared title field at this row's view before its text is set.
        ButterKnife.bind(this, holder.getConvertView());
        tvTitle.setText(mineMenuEntity.title);
    }
}
