/*
 * Shows a meal package as a name, copy count, price and validity period. setEntity fills these in
 * from an entity and also keeps that entity for getEntity to return. Tapping the selectable label
 * routes to a meal selection page by path, and showSelectedState swaps the plain name for that
 * label. All three constructors end in the three-argument one, which inflates the layout and binds
 * the views before any setter can be used.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.SignPackageEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.enumeration.PackageValidityUnit;
import com.alibaba.android.arouter.launcher.ARouter;

public class MealInfoView extends LinearLayout {
    private Context context;
    @BindView(R.id.tv_meal_name)
    public TextView tvMealName;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_useable_time)
    public TextView tvUseableTime;
    @BindView(R.id.tv_select_meal)
    public TextView tvSelectMeal;

    //用于反向返回数据
    private SignPackageEntity entity;

    public MealInfoView(Context context) {
        this(context,null);
    }

    private void initView() {
        View itsmeView = LinearLayout.inflate(getContext(), R.layout.view_order_type, this);
        ButterKnife.bind(this, itsmeView);
    }

    public void showSelectedState(){
        tvMealName.setVisibility(GONE);
        tvSelectMeal.setVisibility(VISIBLE);
    }

    public SignPackageEntity getEntity() {
        return entity;
    }

    @OnClick(R.id.tv_select_meal)
    public void onViewClicked() {
        ARouter.getInstance().build("/meal/SelectMealActivity").navigation();
    }

    /**
     * entity must be non-null, and the views are bound in the constructor, so this can be called
     * at once. For example, packageCopies 3 shows as "3份" and specialPrice 99 as "¥ 99"; the
     * validity is the number followed by the unit name looked up from unitValidity.
     */
    public void setEntity(SignPackageEntity entity) {
        this.entity = entity;
        tvMealName.setText(entity.packageName);
        tvSelectMeal.setText(entity.packageName);
        tvNum.setText(entity.packageCopies + "份");
        tvPrice.setText("¥ " + entity.specialPrice);
        tvUseableTime.setText(entity.periodValidity + PackageValidityUnit.getNameByValue(entity.unitValidity));
    }

    public MealInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MealInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
