/*
 * Lists meal usage records: document name, deducted count, launch and use times, order code, and a
 * label for the kind of order.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.MealRecordEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 记录
 */

public class MealRecordAdapter extends CommonAdapter<MealRecordEntity.ListDTO> {
    public MealRecordAdapter(Context context, List<MealRecordEntity.ListDTO> datas) {
        super(context, R.layout.item_meal_record, datas);
    }

    @Override
    public void convert(ViewHolder holder, MealRecordEntity.ListDTO listDTO, int position) {
        // The order label is 实扣企业 only when the current user is an enterprise user and the
        // record's isEnterpriseOrder is not 1. A personal user, or a record whose value is 1, gets
        // 实扣订单.
        holder.setText(R.id.tv_document_name, listDTO.documentName)
                .setText(R.id.tv_use_num, "实扣 " + listDTO.useNum)
                .setText(R.id.tv_create_time, listDTO.launchTime)
                .setText(R.id.tv_use_time, listDTO.useTime)
                //判断是否实扣订单 不匹配直接就是 实扣订单
                .setText(R.id.tv_order_name, UserManager.getInstance().isEnterpriseUser() && 1 != listDTO.isEnterpriseOrder ? "实扣企业" : "实扣订单")
                .setText(R.id.tv_order, listDTO.orderCode);
    }
}
