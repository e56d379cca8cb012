/*
 * Shows meal balances as cards, each titled with its order code and holding a nested list of
 * detail rows. For every bound entity, buildDetailItems turns its fields into four KeyValueEntity
 * pairs. convert hands those pairs to a fresh KeyValueAdapter on the card's inner RecyclerView.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.KeyValueEntity;
import com.meltavan.hbhx.couple.entity.mealentity.MealBalanceEntity;
import com.meltavan.isme.R;

import java.util.ArrayList;
import java.util.List;

public class MealOutBalanceAdapter extends CommonAdapter<MealBalanceEntity> {
    /**
     * Kept so the nested adapter and layout manager can be built on each bind.
     */
    private Context context;

    public MealOutBalanceAdapter(Context context, List<MealBalanceEntity> datas) {
        super(context, R.layout.item_meal_out_item, datas);
        this.context = context;
    }

    /**
     * Always returns four rows in a fixed order: the package name with its quantity, then surplus,
     * withheld count and actually deducted count. For example, number 3 and surplus 10 give the
     * rows (packageName, 数量 3) and (剩余可用总量, 10).
     */
    private List<KeyValueEntity> buildDetailItems(MealBalanceEntity mealBalanceEntity) {
        List<KeyValueEntity> keyValueEntityList = new ArrayList<>();
        //套餐名称 + 数量
        keyValueEntityList.add(new KeyValueEntity(mealBalanceEntity.packageName, "数量 " + mealBalanceEntity.number));
        //剩余可用总量
        keyValueEntityList.add(new KeyValueEntity("剩余可用总量", "" + mealBalanceEntity.surplus));
        //预扣份数
        keyValueEntityList.add(new KeyValueEntity("预扣份数", "" + mealBalanceEntity.orderWithholding));
        //实扣份数
        keyValueEntityList.add(new KeyValueEntity("实扣份数", "" + mealBalanceEntity.orderActualDeduct));
        return keyValueEntityList;
    }

    @Override
    public void convert(ViewHolder holder, MealBalanceEntity mealBalanceEntity, int position) {
        RecyclerView rv_child = holder.getView(R.id.rv_child);
        // A new adapter and layout manager are created on every bind, so a recycled card never
        // shows the previous entity's rows.
        KeyValueAdapter keyValueAdapter = new KeyValueAdapter(context, R.layout.item_meal_balance, buildDetailItems(mealBalanceEntity));
        rv_child.setLayoutManager(new LinearLayoutManager(context));
        rv_child.setAdapter(keyValueAdapter);
        holder.setText(R.id.tv_meal_name, mealBalanceEntity.orderCode);
    }
}
